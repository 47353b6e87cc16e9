/*
 * Console command that marks a referenced loop on a route as relative or absolute. clone reads the
 * route id and the reference, then maps the scope token to a boolean using Scope's tests,
 * returning null for any token that neither test accepts. execute requires a loaded executable and
 * a valid route id. It then resolves the reference to a node, selecting the route and passing the
 * node when found, and otherwise passing the route id and the reference text.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.utils.Scope;

/**
 * Set whether a loop is relative or absolute.
 */
public class LoopScope extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"loopscope"};

    private int m_routeId;
    private String m_refString;
    /**
     * true for absolute, false for relative; the default instance is relative.
     */
    private boolean m_absolute;

    public LoopScope() {
        super(COMMAND_NAMES);
        m_routeId = 0;
        m_refString = "";
        m_absolute = false;
    }

    public LoopScope(int routeId, String refString, boolean absolute) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_refString = refString;
        m_absolute = absolute;
    }

    @Override
    public int numArgs() {
        return 3;
    }

    @Override
    public ArgType[] getArgTypes() {
        return new ArgType[] {
            ArgType.IGNORE,
            ArgType.ALLREFS,
        };
    }

    @Override
    public String commandLine() {
        // The boolean is written back using Scope.getAbsoluteStr or getRelativeStr, not the token
        // that was typed.
        return name() + " " + getRouteId(m_routeId) + " " + m_refString + " " + (m_absolute ? Scope.getAbsoluteStr() : Scope.getRelativeStr());
    }

    @Override
    public String description(Engine engine, boolean verbose) {

        String description = name() + " <route id> <ANY> <SCOPE>: Sets the scope of the referenced loop";

        if (verbose) {
            description += "\n";
            // Verbose output appends Scope's help text to the usage line.
            description += Scope.getHelp();
        }

        return description;
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // Three arguments follow the command word; a 3-token line with toks 0 (0 + 3 >= 3) returns
        // null.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        int routeId = 0;

        try {
            routeId = getRouteId(tokens[toks + 1]);
        } catch (NumberFormatException nfe) {
            return null;
        }

        boolean absolute;
        // The relative test runs first, so a token accepted by both tests would be treated as
        // relative.
        if (Scope.isRelative(tokens[toks + 3])) {
            absolute = false;
        } else if (Scope.isAbsolute(tokens[toks + 3])) {
            absolute = true;
        } else {
            // A scope token accepted by neither test drops the command.
            return null;
        }

        return new LoopScope(routeId, tokens[toks + 2], absolute);
    }

    @Override
    public void execute(Shell shell, Engine engine, Console console) {

        // Engine is loaded?
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Valid route id?
        if (!validateRouteId(engine, console, m_routeId)) {
            return;
        }

        // Node from in route?
        Node node = getReferencedNode(engine, m_routeId, m_refString);
        if (node != null) {

            engine.setSelectedRouteId(getSrc(), m_routeId);
            // setLoopScope with a node takes no route id, hence the route selection just before
            // it.
            engine.setLoopScope(getSrc(), node, m_absolute);

        } else {
            // When no node is found, the reference text and route id are forwarded as given.
            engine.setLoopScope(getSrc(), m_routeId, m_refString, m_absolute);
        }

    }

}
