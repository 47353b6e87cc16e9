/*
 * Prints the time distribution of a route or of one node in it. clone reads a required route id
 * and an optional node id. execute checks that an executable is loaded, that the route id is valid
 * and, when a node id was given, that it is valid too. It then passes each matching route's
 * selected node to one TimeDistributionDisplayer.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;

public class TimeDistribution extends Command {

  private static final String [] COMMAND_NAMES = {"distribution"}; 
  private int m_routeId;
  private int m_nodeId;   
  private boolean m_nodeIdSet;

  public TimeDistribution () {
    super (COMMAND_NAMES);
    m_routeId = 0;
    m_nodeId = 0;
    m_nodeIdSet = false;  
  }

  public TimeDistribution (int routeId, int nodeId, boolean nodeIdSet) {
    super (COMMAND_NAMES);
    m_routeId = routeId;
    m_nodeId = nodeId;
    m_nodeIdSet = nodeIdSet;
  }

  public int numArgs() {
    return (m_nodeIdSet ? 2 : 1);
  }

  public String commandLine () {
    return name() + (m_nodeIdSet ? " " + getRouteId(m_routeId) + " " + m_nodeId : " " + getRouteId(m_routeId));
  }

  public String description (Engine engine, boolean isWaiting) {
    return name() + " <route id> [node id]: Display time distribution for the given route/node";
  }

  public Command clone (String [] commands, int i) {
    // Needs at least the route id token; a missing or unparsable route id, or an unparsable node
    // id, gives null rather than a command.
    if (i+numArgs() >= commands.length) {
      return null;
    }
    try {
      int routeId = getRouteId(commands[i+1]);
      return (areArgsDone(commands, i+2)) ?
        new TimeDistribution(routeId, 0, false) :
          new TimeDistribution(routeId, getNodeId(commands[i+2]), true);
    }
    catch(NumberFormatException e) {
      return null;
    }
  }

  public void execute (Shell shell, Engine engine, Console console) {
    boolean ok = isExecutableLoaded(engine, console) && 
                 validateRouteId(engine, console, m_routeId) &&
                 (!m_nodeIdSet || validateNodeId(engine, console, m_routeId, m_nodeId));
    if (!ok)
      return;

    TimeDistributionDisplayer displayer = new TimeDistributionDisplayer(engine, console);

    for (Route route : engine.getRoute(m_routeId)) {
      if (m_nodeIdSet) {
        // The console goes both to the displayer's constructor and to this call; the header is
        // written to the first and the distribution to the second.
        displayer.display(route.getNode(m_nodeId), console);
      } else {
        displayer.display(route.getNode(), console);
      }
    }
  }

}
