/*
 * Console command that prints annotated assembly for a route, or for one node of it when a node id
 * is also given. For each route the engine returns under the route id, it hands the node to
 * AsmDisplayer together with that route's core id.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;

/**
 * The Class Asm.
 */
public class Asm extends Command {

  private static final String[] COMMAND_NAMES = { "asm" };

  private int m_routeId;
  private int m_nodeId;
  /**
   * Records whether a node id was given; it drives numArgs, commandLine and which node execute
   * displays.
   */
  private boolean m_nodeIdSet;

  /**
   * Instantiates a new Asm.
   */
  public Asm() {
    super(COMMAND_NAMES);

    m_routeId = 0;
    m_nodeId = 0;
    m_nodeIdSet = false;
  }

  /**
   * Instantiates a new Asm.
   *
   * @param routeId
   *          the route id
   * @param nodeId
   *          the node id
   * @param nodeIdSet
   *          the node id set
   */
  public Asm(int routeId, int nodeId, boolean nodeIdSet) {
    super(COMMAND_NAMES);
    m_routeId = routeId;
    m_nodeId = nodeId;
    m_nodeIdSet = nodeIdSet;
  }

  @Override
  public int numArgs() {
    // The no-argument instance reports 1, so clone demands only the route id; an instance built
    // with a node id reports 2.
    if (m_nodeIdSet) {
      return 2;
    } else {
      return 1;
    }
  }

  @Override
  public String commandLine() {
    if (m_nodeIdSet) {
      return name() + " " + getRouteId(m_routeId) + " " + m_nodeId;
    } else {
      return name() + " " + getRouteId(m_routeId);
    }
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + " <route id> [node id]: Display annotated assembly for the given route/node";
  }

  @Override
  public Command clone(String[] args, int idx) {
    if (idx + numArgs() >= args.length) {
      return null;
    }
    int routeId;
    try {
      routeId = getRouteId(args[idx + 1]);
    } catch (NumberFormatException e) {
      return null;
    }
    // if only <route id> is given, then no need to validate node id's.
    if (!areArgsDone(args, idx + 2)) {
      try {
        return new Asm(routeId, getNodeId(args[idx + 2]), true);
      } catch (NumberFormatException e) {
        return null;
      }
    } else {
      return new Asm(routeId, 0, false);
    }
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }
    if (!validateRouteId(engine, console, m_routeId)) {
      return;
    }
    // The node id is checked only when one was given.
    if (m_nodeIdSet && !validateNodeId(engine, console, m_routeId, m_nodeId)) {
      return;
    }

    AsmDisplayer asmDisplayer = new AsmDisplayer(engine, console);

    for (Route route : engine.getRoute(m_routeId)) {
      // Each route supplies its own core id, which selects the memory image, symbol table and
      // function mapper used for its listing.
      CoreId coreId = route.parentRouteCoreContainer().getCoreId();

      if (m_nodeIdSet) {
        asmDisplayer.display(route.getNode(m_nodeId), coreId);
      } else {
        asmDisplayer.display(route.getNode(), coreId);
      }
    }
  }
}
