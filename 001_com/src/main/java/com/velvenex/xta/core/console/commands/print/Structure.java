/*
 * Prints the node tree of a route, or of one node in it, as indented text. clone parses a route id
 * and an optional node id. execute runs the same checks as the other per-route print commands and
 * calls displayRouteTree only when they pass. That method builds one StructureDisplayer with the
 * engine's current verbosity and feeds it a collection made from the selected node of each route
 * matching the id.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Collection;

public class Structure extends Command {

  private static final String [] COMMAND_NAMES = {"structure"};

  private int m_routeId;  
  private int m_nodeId;
  private boolean m_nodeIdSet;
  
  public Structure ()  {
    super(COMMAND_NAMES);
    m_routeId = 0;
    m_nodeId = 0;
    m_nodeIdSet = false;
  }

  public Structure (int routeId, int nodeId, boolean nodeIdSet) {
    super(COMMAND_NAMES);
    m_routeId = routeId;
    m_nodeId =  nodeId;
    m_nodeIdSet = nodeIdSet;
  }

  public int numArgs() {
    return (m_nodeIdSet ? 2 : 1);
  }

  public String commandLine () {
    return name() + (m_nodeIdSet ? " " + getRouteId(m_routeId) + " " + m_nodeId : " " + getRouteId(m_routeId));
  }

  public String description(Engine engine, boolean isWaiting) {
    return name() + " <route id> [node id]: Display the structure for given route/node (verbosity 0|1)";
  }  

  public Command clone(String[] commands, int i) {
    // numArgs is 1 on an instance without a node id, so this check only requires the route id
    // token; a missing or non-numeric route id, or a non-numeric node id, yields null.
    if (i+numArgs() >= commands.length) {
      return null;
    }
    try {
      int routeId = getRouteId(commands[i+1]);
      return (areArgsDone(commands, i+2)) ? 
          new Structure(routeId, 0, false) :
          new Structure(routeId, getNodeId(commands[i+2]), true);
    }
    catch(NumberFormatException e) {
      return null;
    }    
  }

  public void execute (Shell shell, Engine engine, Console console) {
    boolean ok = isExecutableLoaded(engine, console) && 
                 validateRouteId(engine, console, m_routeId) &&
                 (!m_nodeIdSet || validateNodeId(engine, console, m_routeId, m_nodeId));

    if (ok)
      displayRouteTree(engine, console);
  }

  private void displayRouteTree(Engine engine, Console console) {

    // Verbosity is read once here, so every route printed by this call uses the same level.
    StructureDisplayer structureDisplayer = new StructureDisplayer(console, engine.getVerbosity());
    
    Collection<Node> nodes = null;
    
    for (Route route : engine.getRoute(m_routeId)) {
      if (m_nodeIdSet) {
        nodes = getCollection(route.getNode(m_nodeId));        
      } else {
        nodes = getCollection(route.getNode());
      }
      structureDisplayer.display(nodes);
    }
  }

}
