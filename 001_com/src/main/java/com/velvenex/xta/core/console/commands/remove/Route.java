/*
 * Removes one route, picked by numeric id, from the current analysis. clone turns the single
 * argument into an id. execute checks that an executable is loaded and that the id is valid before
 * asking the engine to remove the route.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Route extends Command
{
  private static final String[] COMMAND_NAMES = {"route"};

  private int m_routeId;

  public Route()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
    m_routeId = 0;
  }

  public Route(int id)
  {
    super(COMMAND_NAMES);
    m_routeId = id;
  }

  @Override
  public int numArgs()
  {
    return 1;
  }

  @Override
  public String commandLine()
  {
    return name() + " " + getRouteId(m_routeId);
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + " <route id>: "
        + "Removes the route with the given id from the current analysis";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    if (offset + numArgs() >= args.length)
      return null;

    // Text that is not a number ends in a NumberFormatException and a null command, the same
    // result as a missing argument.
    try {
      return new Route(getRouteId(args[offset + 1]));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    // Stops without touching the engine when the id fails validation.
    if (!validateRouteId(e, cons, m_routeId)) {
      return;
    }

    e.removeRoute(getSrc(), m_routeId);
  }

}
