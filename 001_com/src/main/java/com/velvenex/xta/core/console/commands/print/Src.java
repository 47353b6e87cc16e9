/*
 * Shows annotated source for a route or for one of its nodes. clone reads a required route id and
 * an optional node id, and the node-id flag it sets decides both numArgs and what execute
 * validates and displays. execute checks in order that an executable is loaded, that the route id
 * is valid and, only when a node id was given, that the node id is valid. It stops at the first
 * failed check, then hands each matching route's node and core to a single SrcDisplayer.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;

public class Src extends Command {
  
  private static final String [] COMMAND_NAMES = {"src"};
  private int m_routeId;
  private int m_nodeId;
  /**
   * True only when a node id was typed; otherwise m_nodeId stays 0 and is ignored.
   */
  private boolean m_nodeIdSet;
    
  public Src()  {
    super(COMMAND_NAMES);
    m_routeId = 0;
    m_nodeId = 0;
    m_nodeIdSet = false;
  }

  public Src(int routeId, int nodeId, boolean nodeIdSet)  { 
    super(COMMAND_NAMES);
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

  public String description(Engine engine, boolean isWaiting) {
    return name() + " <route id> [node id]: Display annotated source file(s) for given route/node";
  }

  public Command clone(String[] commands, int i) {
    if (i+numArgs() >= commands.length) {
      return null;
    }
    
    // We have at least one argument
    try {
      int routeId = getRouteId(commands[i+1]);
      // With no third token the node defaults to 0 and the flag is false; with {"src","2","7"} the
      // result targets route 2, node 7.
      return areArgsDone(commands, i+2) ?
           new Src(routeId, 0, false) :
           new Src(routeId, getNodeId(commands[i+2]), true);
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

    SrcDisplayer srcDisplayer = new SrcDisplayer(engine, console);

    
    for (Route route : engine.getRoute(m_routeId)) {
      CoreId core = route.parentRouteCoreContainer().getCoreId();
      if (m_nodeIdSet) {
        srcDisplayer.display(route.getNode(m_nodeId), core);
      } else {
        srcDisplayer.display(route.getNode(), core);
      }
    }   

  }

}
