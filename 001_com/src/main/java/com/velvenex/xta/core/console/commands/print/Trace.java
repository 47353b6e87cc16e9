/*
 * Parses and runs the trace console command, which takes a route id and an optional node id and
 * prints an instruction-by-instruction trace for each route that engine.getRoute returns. clone
 * builds a configured Trace from the parsed tokens, and commandLine renders it back to text.
 * execute first checks that an executable is loaded and that the ids are valid. It then hands each
 * route's node, with the engine's current case, to one shared TraceDisplayer.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;

public class Trace extends Command
{

   private static final String[] COMMAND_NAMES =
   {
      "trace"
   };
   
   private int m_routeId;
   private int m_nodeId;
   /**
    * Records whether a node id was given; numArgs, commandLine and execute all branch on this
    * flag, so m_nodeId is ignored unless it is true.
    */
   private boolean m_nodeIdSet;

   public Trace()
   {
      super(COMMAND_NAMES);
      
      m_routeId = 0;
      m_nodeId = 0;
      m_nodeIdSet = false;
   }
   
   public Trace(int routeId, int nodeId, boolean nodeIdSet)
   {
      super(COMMAND_NAMES);
      
      m_routeId = routeId;
      m_nodeId = nodeId;
      m_nodeIdSet = nodeIdSet;
   }

   @Override
   public int numArgs()
   {
      if (m_nodeIdSet)
      {
         return 2;
      }
      
      return 1;
   }

   @Override
   public String commandLine()
   {
      if (m_nodeIdSet)
      {
         return name() + " " + getRouteId(m_routeId) + " " + m_nodeId;
      }
      else
      {
         return name() + " " + getRouteId(m_routeId);         
      }
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + " <route id> [node id]: Display instruction trace for the worst case path of the given route/node";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // A prototype built by the no-argument constructor reports one argument, so this rejects a
      // line with no route id: tokens {"trace"} at pos 0 give 0 + 1 >= 1 and return null.
      if (pos + this.numArgs() >= tokens.length)
      {
         return null;
      }

      int routeId = 0;

      try
      {
         routeId = getRouteId(tokens[pos + 1]);
      }
      catch (final NumberFormatException e)
      {
         return null;
      }

      // With no token at pos + 2 the node id is treated as absent; a non-numeric node id, like a
      // bad route id, makes the whole parse return null.
      if (areArgsDone(tokens, pos + 2))
      {
         return new Trace(routeId, 0, false);
      }
      else
      {
         try
         {
            return new Trace(routeId, getNodeId(tokens[pos + 2]), true);
         }
         catch (final NumberFormatException e)
         {
            return null;
         }
      }
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      // Check we have an executable loaded
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }

      // Check the intended route ID exists
      if (!validateRouteId(engine, console, m_routeId))
      {
         return;
      }
      
      // If we've been passed a id, check the intended node ID and route ID exists
      if (m_nodeIdSet)
      {
         if (!validateNodeId(engine, console, m_routeId, m_nodeId))
         {
            return;
         }
      }
      
      TraceDisplayer displayer = new TraceDisplayer(console);
      
      // Each route returned for the id is traced in turn; the shared displayer resets its running
      // time on every display call.
      for(Route route: engine.getRoute(m_routeId))
      {
         if (m_nodeIdSet)
         {
            displayer.display(route.getNode(m_nodeId), engine.getCase());
         }
         else
         {
            displayer.display(route.getNode(), engine.getCase());
         }
      }
   }

}
