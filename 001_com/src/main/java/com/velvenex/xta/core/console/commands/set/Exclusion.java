/*
 * Console command that records an exclusion on a route from a route id and a reference string.
 * clone turns the tokens after the command word into a new instance. execute stops early unless an
 * executable is loaded and the route id is valid. It then hands the exclusion to the engine,
 * either as a resolved node or as the raw route id and reference text.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

/**
 * Set an exclusion on a node or on a reference string.
 */
public class Exclusion extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"exclusion"};

    private int m_routeId;
    private String m_refString;

    public Exclusion() {
        super(COMMAND_NAMES);
        m_routeId = 0;
        m_refString = "";
    }

    public Exclusion(int routeId, String refString) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_refString = refString;
    }

    @Override
    public int numArgs() {
        return 2;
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
        return name() + String.format(" %s %s", getRouteId(m_routeId), m_refString);
    }

    @Override
    public String description(Engine engine, boolean verbose) {
        return name() + " <route id> <ANY>: Sets an exclusion on the given reference";
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // Reads tokens at toks+1 and toks+2, so with toks 0 a line of fewer than 3 tokens (0 + 2
        // >= 2) returns null instead of indexing past the end.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        int routeId = 0;

        try {
            // If getRouteId throws NumberFormatException, the whole line is rejected with null.
            routeId = getRouteId(tokens[toks + 1]);
        } catch (NumberFormatException nfe) {
            return null;
        }

        // The reference is kept as text and is resolved only when execute runs, against whatever
        // is loaded then.
        String refString = tokens[toks + 2];

        return new Exclusion(routeId, refString);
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

            // The node-based setExclusion takes no route id, so the route is made the selected one
            // first.
            engine.setSelectedRouteId(getSrc(), m_routeId);
            engine.setExclusion(getSrc(), node);

        } else {
            // A reference that resolves to no node is passed to the engine as the route id plus
            // the unchanged text.
            engine.setExclusion(getSrc(), m_routeId, m_refString);
        }

    }

}
