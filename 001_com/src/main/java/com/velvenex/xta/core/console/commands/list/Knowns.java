/*
 * Prints the unknowns in the KNOWN state for a route id given on the command line. clone parses
 * the id from the token after the command name. Once an executable is loaded and the id validates,
 * execute walks every route the engine returns for that id. For each known it prints the
 * description, hex start pc and backtrace, adding source and route id when engine verbosity is 50
 * or more.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;

import java.util.Collection;

public class Knowns extends Command
{
    private static final String[] COMMAND_NAMES =
        {"knowns"};

    /**
     * The no-argument prototype constructor leaves this at Java's default of 0; clone builds the
     * instance that carries a parsed id.
     */
    private int m_routeId;

    public Knowns()
    {
        super(COMMAND_NAMES);
    }

    public Knowns(int routeId)
    {
        super(COMMAND_NAMES);

        m_routeId = routeId;
    }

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
    public String description(Engine engine, boolean verbose)
    {
        return name() + " <route id>: Displays the list of knowns set for the given route";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // The route id is mandatory. For tokens list, knowns, 3 with index 1, 1 + 1 < 3, so
        // tokens[2] is parsed; without the 3 the length is 2 and null is returned.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        try
        {
            return new Knowns(getRouteId(tokens[index + 1]));
        }
        catch (NumberFormatException exception)
        {
            // An id that getRouteId cannot parse makes clone return null instead of passing the
            // exception on.
            return null;
        }
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Stops before any route lookup when validateRouteId rejects the id, and leaves any
        // message to that method.
        if (!validateRouteId(engine, console, m_routeId)) {
            return;
        }

        for (Route route : engine.getRoute(m_routeId)) {
            Collection<Unknown> knowns = route.getRouteUnknowns().getUnknowns(Unknown.State.KNOWN);

            if (knowns.size() > 0) {
                for (Unknown known : knowns) {
                    console.display(String.format("%s, pc: 0x%x, backtrace: %s",
                                                  known.getDescription(),
                                                  known.getNode().getStartPc(),
                                                  known.getNode().getBackTrace("")));

                    // At an engine verbosity of 50 or more, the known's source and owning route id
                    // are appended to the same line before its newline.
                    if (engine.getVerbosity() >= 50) {
                        console.display(String.format(", source: %s", known.getSource().toString()));
                        console.display(String.format(", routeId: %d", known.getRoute().getRouteId()));
                    }

                    console.display("\n");
                }
            }
        }
    }
}
