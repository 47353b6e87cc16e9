/*
 * Implements the warnings command, which takes no arguments and checks every route the engine
 * holds. It raises a warning when a route has no timing requirement, fails it, or still has
 * unknowns in the UNKNOWN state. Warnings go through engine.notify under the command source
 * recorded on the route's timing, not to the console passed to execute.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteTiming;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;

public class Warnings extends Command
{

   private static final String[] COMMAND_NAMES =
   {
      "warnings"
   };

   public Warnings()
   {
      super(COMMAND_NAMES);
   }

   @Override
   public int numArgs()
   {
      return 0;
   }

   @Override
   public String commandLine()
   {
      return name();
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + ": Print all timing warnings";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // No arguments are parsed, so the tokens are ignored and a fresh instance is returned.
      return new Warnings();
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      for (Route route : engine.getRoutes())
      {
         displayRouteSummary(engine, console, route);
      }
   }

   private void displayRouteSummary(Engine engine, Console console, Route route)
   {
      RouteTiming routeTiming = route.getRouteTiming();
      CommandSource commandSource = routeTiming.getCommandSource();
      
      if (!routeTiming.isTimingSpecified() || !routeTiming.passed() || route.getRouteUnknowns()
            .getUnknowns(Unknown.State.UNKNOWN).size() > 0)
      {
         String message = routeTiming.getDescription(RouteTiming.Level.DETAILED);
         // The last character of the detailed description is dropped before it is prefixed with
         // the route id, so the description must be non-empty.
         final String content = message.substring(
                  0, 
                  message.length() - 1);
         
         engine.notify(commandSource, "Warning", String.format("route(%d) %s",
               route.getRouteId(), content));
      }
   }

}
