/*
 * Console command that takes one route id and prints every unknown still in the UNKNOWN state for
 * each route the engine returns under that id, giving its level, description, start pc and
 * backtrace. The no-argument constructor leaves the route id at 0, and clone builds the instance
 * that carries a parsed id.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;

import java.util.Collection;

/**
 * The Class Unknowns.
 */
public class Unknowns extends Command {

  private static final String[] COMMAND_NAMES = { "unknowns" };

  /**
   * Route id parsed from the command line; it is checked against the engine only in execute.
   */
  private int m_routeId;

  /**
   * Instantiates a new Unknowns.
   */
  public Unknowns() {
    super(COMMAND_NAMES);
  }

  /**
   * Instantiates a new Unknowns.
   *
   * @param routeId
   *          the route id
   */
  public Unknowns(int routeId) {
    super(COMMAND_NAMES);
    m_routeId = routeId;
  }

  @Override
  public int numArgs() {
    return 1;
  }

  @Override
  public String commandLine() {
    return name() + " " + getRouteId(m_routeId);
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + " <route id>: Displays the list of unknowns for the given route";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // One argument is required. For args {"unknowns","2"} at idx 0, 0 + 1 >= 2 is false, so
    // parsing goes ahead; for args {"unknowns"} null is returned.
    if (idx + numArgs() >= args.length) {
      return null;
    }

    try {
      return new Unknowns(getRouteId(args[idx + 1]));
    } catch (NumberFormatException e) {
      return null;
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

    // getRoute yields a collection, so one id can produce output from several routes.
    for (Route route : engine.getRoute(m_routeId)) {
      Collection<Unknown> unknowns = route.getRouteUnknowns().getUnknowns(Unknown.State.UNKNOWN);
      if (unknowns.size() > 0) {
        for (Unknown unknown : unknowns) {
          console.display(String.format("%s: %s, pc: 0x%x, backtrace: %s\n", unknown.getLevel().toString(), unknown.getDescription(),
              unknown.getNode().getStartPc(), unknown.getNode().getBackTrace("")));
        }
      }
    }
  }
}
