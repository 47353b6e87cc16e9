/*
 * Console command that sets a timing requirement on a path between two endpoints of a route. clone
 * reads five tokens: route id, from endpoint, to endpoint, value and mode. It returns null unless
 * the route id parses and value and mode form a valid TimeUnit. execute requires a loaded
 * executable and a valid route id, rebuilds the TimeUnit from the stored strings and passes both
 * endpoint references to the engine as text. Unlike the other commands in this package, it
 * overrides name().
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * Set timing information on a path.
 */
public class PathTime extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"pathtime"};

    private int m_routeId;
    private String m_fromRef;
    private String m_toRef;
    private String m_value;
    private String m_mode;

    /**
     * Fields stay at their defaults (0 and null); only the five-argument constructor fills them.
     */
    public PathTime() {
        super(COMMAND_NAMES);
    }

    public PathTime(int routeId, String fromRef, String toRef, String value, String mode) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_fromRef = fromRef;
        m_toRef = toRef;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs() {
        return 5;
    }

    @Override
    public ArgType[] getArgTypes() {
        // The route id and both endpoints have argument types; value and mode have none.
        return new ArgType[] {
            ArgType.IGNORE,
            ArgType.ENDPOINT,
            ArgType.ENDPOINT,
        };
    }

    @Override
    public String name() {
        // Returns the first and only alias, "pathtime".
        return COMMAND_NAMES[0];
    }

    @Override
    public String commandLine() {
        return name() + " " + getRouteId(m_routeId) + " " + m_fromRef + " " + m_toRef + " " + m_value + " " + m_mode;
    }

    @Override
    public String description(Engine engine, boolean verbose) {

        String description = name() + " <route id> <from ENDPOINT> <to ENDPOINT> <value> <MODE>: Set timing requirement for the given path on the given route";
        if (verbose) {
            description += "\n" + TimeUnit.getHelp();
        }

        return description;
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // With toks 0, the line needs at least 6 tokens, the command word plus five arguments; 0 +
        // 5 >= 5 rejects a 5-token line.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        try {
            int routeId = getRouteId(tokens[toks + 1]);
            String fromRef = tokens[toks + 2];
            String toRef = tokens[toks + 3];
            String value = tokens[toks + 4];
            String mode = tokens[toks + 5];

            // Value and mode are validated together at parse time so a bad time never becomes a
            // command.
            TimeUnit timeUnit = new TimeUnit(value, mode);
            if (!timeUnit.isValid()) {
                return null;
            }

            return new PathTime(routeId, fromRef, toRef, value, mode);
        }
        catch (NumberFormatException ex) {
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

        // Valid time unit (we should still check though)
        TimeUnit timeUnit = new TimeUnit(m_value, m_mode);
        assert timeUnit.isValid();

        // Neither endpoint is resolved here; both references reach the engine as text.
        engine.setPathTime(getSrc(), m_routeId, m_fromRef, m_toRef, timeUnit);
    }

}
