/*
 * Prints detailed timing for one route. clone parses the route id typed after "routeinfo" into a
 * new instance. execute checks that an executable is loaded and that the id is valid before
 * printing anything. For each route the engine returns for that id, it shows the container
 * description, the endpoint PCs and the COMPLETE-level timing description.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteTiming;

public class RouteInfo extends Command {

  private static final String [] COMMAND_NAMES = {"routeinfo"};
  
  private int m_routeId;  
  
  public RouteInfo () {
    super(COMMAND_NAMES);
    m_routeId = 0;
  }

  public RouteInfo (int routeId) {
    super(COMMAND_NAMES);
    m_routeId = routeId;
  }
  
  public int numArgs() {
    return 1;
  }

  public String commandLine () {
    return name() + " " + getRouteId(m_routeId);
  }  

  public String description(Engine engine, boolean isWaiting) {
    return name() + " <route id>: Show detailed information for the given route";
  } 

  /**
   * Returns null when the route id argument is absent or is not a number, so the caller sees both
   * cases the same way; for commands {"routeinfo","4"} and i of 0, 0+1 is below the length 2, so
   * commands[1] is parsed.
   */
  public Command clone(String[] commands, int i) {
    if (i+numArgs() >= commands.length) {
      return null;
    }
    try {
      return new RouteInfo(getRouteId(commands[i+1]));
    }
    catch(NumberFormatException e) {
      return null;
    }
  }
  
  public void execute (Shell shell, Engine engine, Console console) {
    boolean ok = isExecutableLoaded(engine, console) &&
                 validateRouteId(engine, console, m_routeId);
    if (!ok)
      return;
    
    for (Route route : engine.getRoute(m_routeId)) {
        
      RouteTiming routeTiming = route.getRouteTiming();
      
      console.display(String.format("%s %s\n", route.parentRouteContainer().getDescription(),route.getEndpointsPcsString()));
              
      console.display(routeTiming.getDescription(RouteTiming.Level.COMPLETE));
    }
  }
}
