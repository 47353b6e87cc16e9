/*
 * Console command that takes a route id and a node id and prints the timing details of that node,
 * taken from the first route under the route id that contains it. If no route does, an error is
 * sent through the engine's notify.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

/**
 * The Class NodeInfo.
 */
public class NodeInfo extends Command {

  private static final String[] COMMAND_NAMES = { "nodeinfo" };

  private int m_routeId;
  private int m_nodeId;

  /**
   * Instantiates a new NodeInfo.
   */
  public NodeInfo() {
    super(COMMAND_NAMES);

    m_routeId = 0;
    m_nodeId = 0;
  }

  /**
   * Instantiates a new NodeInfo.
   *
   * @param routeId
   *          the route id
   * @param nodeId
   *          the node id
   */
  public NodeInfo(int routeId, int nodeId) {
    super(COMMAND_NAMES);

    m_routeId = routeId;
    m_nodeId = nodeId;
  }

  @Override
  public int numArgs() {
    return 2;
  }

  @Override
  public String commandLine() {
    return name() + " " + getRouteId(m_routeId) + " " + getNodeId(m_nodeId);
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + " <route id> <node id>: Show detailed information for the given node in the given route";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // Both ids must be present. For args {"nodeinfo","1","4"} at idx 0, 0 + 2 >= 3 is false; a
    // missing node id makes the test true and returns null.
    if (idx + numArgs() >= args.length) {
      return null;
    }
    try {
      return new NodeInfo(getRouteId(args[idx + 1]), getNodeId(args[idx + 2]));
    } catch (NumberFormatException e) {
      // An id that fails to parse in either position yields null instead of a command.
      return null;
    }
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }
    if (!validateNodeId(engine, console, m_routeId, m_nodeId)) {
      return;
    }
    displayNodeSummary(engine, console);
  }

  private void displayNodeSummary(Engine engine, Console console) {
    for (Route route : engine.getRoute(m_routeId)) {
      Node node = route.getNode(m_nodeId);
      // Routes without the node are skipped. The first match prints and ends the search, so the
      // error below is reached only when no route has the node.
      if (node != null) {
        console.display(node.getAttributes(false).getTimingDetails());
        return;
      }
    }
    engine.notify(getSrc(), "Error", String.format("node id: %d not found", m_nodeId));
  }
}
