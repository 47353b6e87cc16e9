/*
 * Console command that sets the iteration count of a loop picked by a reference on a route. clone
 * parses the route id and the iteration count as integers and keeps the reference as text. execute
 * checks for a loaded executable and a valid route id, then tries to resolve the reference to a
 * node in that route. A resolved node is passed directly after selecting the route; otherwise the
 * engine gets the route id and the reference text.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

/**
 * Set the number of iterations for the identified loop.
 */
public class Loop extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"loop"};

    private int m_routeId;
    private String m_refString;
    private int m_iterations;

    public Loop() {
        super(COMMAND_NAMES);
        m_routeId = 0;
        m_refString = "";
        m_iterations = 0;
    }

    public Loop(int routeId, String refString, int iterations) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_refString = refString;
        m_iterations = iterations;
    }

    @Override
    public int numArgs() {
        // Three arguments: route id, reference and iteration count.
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
        return name() + " " + getRouteId(m_routeId) + " " + m_refString + " " + m_iterations;
    }

    @Override
    public String description(Engine engine, boolean verbose) {
        return name() + " <route id> <ANY> <iterations>: Sets the number of iterations for the loop identified";
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // With toks 0, a line needs at least 4 tokens; 0 + 3 >= 3 returns null for a 3-token line.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        try {
            int routeId = getRouteId(tokens[toks + 1]);
            String refString = tokens[toks + 2];
            // Integer.parseInt accepts negatives such as "-1" but throws on "10.5" or on
            // "3000000000", which is beyond int range; a throw makes clone return null.
            int iterations = Integer.parseInt(tokens[toks + 3]);

            return new Loop(routeId, refString, iterations);
        }
        catch (NumberFormatException e) {
            return null;
        }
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

            // The node overload of setLoop takes no route id, so the route is selected before it
            // is called.
            engine.setSelectedRouteId(getSrc(), m_routeId);
            engine.setLoop(getSrc(), node, m_iterations);

        } else {
            // Unresolved references still reach the engine, keyed by route id and the reference
            // text.
            engine.setLoop(getSrc(), m_routeId, m_refString, m_iterations);
        }

    }

}
