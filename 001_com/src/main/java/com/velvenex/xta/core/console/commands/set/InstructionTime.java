/*
 * Console command that sets how long the instruction at a referenced endpoint takes on a route.
 * clone takes four tokens: route id, endpoint reference, value and mode. It returns null when the
 * route id fails to parse or the value and mode do not form a valid TimeUnit. execute requires a
 * loaded executable and a valid route id, then forwards the endpoint text and a freshly built
 * TimeUnit to the engine. The endpoint stays unresolved text throughout.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * Set the time taken by a particular instruction.
 */
public class InstructionTime extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"instructiontime"};

    private int m_routeId;
    private String m_refString;
    private String m_value;
    private String m_mode;

    /**
     * No fields are set here, so all four stay at their defaults (0 and null) until the
     * four-argument constructor is used.
     */
    public InstructionTime() {
        super(COMMAND_NAMES);
    }

    public InstructionTime(int routeId, String refString, String value, String mode) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_refString = refString;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs() {
        return 4;
    }

    @Override
    public ArgType[] getArgTypes() {
        // Only the route id and the endpoint have an argument type; value and mode follow without
        // one.
        return new ArgType[] {
            ArgType.IGNORE,
            ArgType.ENDPOINT,
        };
    }

    @Override
    public String commandLine() {
        return name() + String.format(" %s %s %s %s", getRouteId(m_routeId), m_refString,m_value, m_mode);
    }

    @Override
    public String description(Engine engine, boolean verbose) {

        String description = name() + " <route id> <ENDPOINT> <value> <MODE>: Sets the time taken for the instruction at the given pc";

        if (verbose) {
            description += "\n";
            description += TimeUnit.getHelp();
        }

        return description;
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // Four arguments follow the command word, so a line must be longer than toks + 4; with
        // toks 0 a 4-token line returns null.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        int routeId = 0;
        try {
            routeId = getRouteId(tokens[toks + 1]);
        } catch (NumberFormatException nfe) {
            return null;
        }

        String refString = tokens[toks + 2];
        String value = tokens[toks + 3];
        String mode = tokens[toks + 4];

        // Value and mode are checked together at parse time; either being invalid drops the whole
        // command.
        TimeUnit timeUnit = new TimeUnit(value, mode);
        if (!timeUnit.isValid()) {
            return null;
        }

        return new InstructionTime(routeId, refString, value, mode);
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

        // Valid time unit (we should still check though)
        TimeUnit timeUnit = new TimeUnit(m_value, m_mode);
        assert timeUnit.isValid();

        // The reference is not resolved to a node here; the engine receives the route id and the
        // raw text.
        engine.setInstructionTime(getSrc(), m_routeId, m_refString, timeUnit);
    }

}
