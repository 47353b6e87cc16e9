/*
 * Console command that sets the iteration count for a path identified by a reference on a route.
 * clone parses the route id and the iteration count in separate steps, each returning null on a
 * NumberFormatException. The reference token goes straight into the new instance. execute needs a
 * loaded executable and a valid route id. It then resolves the reference to a node where it can,
 * selecting the route and passing the node; otherwise it passes the route id and the reference
 * text.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

/**
 * Set the number of iterations for the identified path.
 */
public class LoopPath extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"looppath"};

    private int m_routeId;
    private String m_refString;
    private int m_iterations;

    public LoopPath() {
        super(COMMAND_NAMES);
        m_routeId = 0;
        m_refString = "";
        m_iterations = 0;
    }

    public LoopPath(int routeId, String refString, int iterations) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_refString = refString;
        m_iterations = iterations;
    }

    @Override
    public int numArgs() {
        // Arguments are route id, reference and iterations, read from tokens toks+1 through
        // toks+3.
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
        return name() + " "
                + " " + getRouteId(m_routeId)
                + " " + m_refString
                + " " + m_iterations;
    }

    @Override
    public String description(Engine engine, boolean verbose) {
        return name() + " <route id> <ANY> <iterations>: Sets the number of iterations for the path identified";
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // With toks 0 and three arguments, a 3-token line gives 0 + 3 >= 3 and returns null.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        int routeId = 0;
        try {
            routeId = getRouteId(tokens[toks + 1]);
        } catch (NumberFormatException nfe) {
            return null;
        }

        int iterations = 0;

        // Iterations valid integer?
        try {
            // Integer.parseInt rejects non-numeric text and values outside int range; for example
            // "12" gives 12 and "1e3" returns null.
            iterations = Integer.parseInt(tokens[toks + 3]);
        } catch (NumberFormatException ex) {
            return null;
        }

        // The reference at toks+2 is taken unchecked; whether it names anything is decided only in
        // execute.
        return new LoopPath(routeId, tokens[toks + 2], iterations);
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

        // Reference resolves to a node in the route?
        Node node = getReferencedNode(engine, m_routeId, m_refString);
        if (node != null) {

            // The route is selected first because the node form of setLoopPath receives no route
            // id.
            engine.setSelectedRouteId(getSrc(), m_routeId);
            engine.setLoopPath(getSrc(), node, m_iterations);

        } else {
            // No node found: the engine gets the route id and raw reference instead.
            engine.setLoopPath(getSrc(), m_routeId, m_refString, m_iterations);
        }

    }

}
