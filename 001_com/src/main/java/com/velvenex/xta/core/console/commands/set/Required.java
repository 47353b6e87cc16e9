/*
 * Console command that sets the maximum allowed time for a whole route. clone reads the route id,
 * value and mode, and returns null if the route id fails to parse or the value and mode do not
 * form a valid TimeUnit. execute requires a loaded executable and a valid route id, then passes
 * the route id and a rebuilt TimeUnit to the engine. No getArgTypes override is shown, so the one
 * from Command applies.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * Set the maximum allowed time for the given route.
 */
public class Required extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"required"};

    private int m_routeId;
    private String m_value;
    private String m_mode;

    /**
     * m_value and m_mode stay null here; the three-argument constructor supplies them.
     */
    public Required() {
        super(COMMAND_NAMES);
        m_routeId = 0;
    }

    public Required(int routeId, String value, String mode) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs() {
        return 3;
    }

    @Override
    public String commandLine() {
        return name() + String.format(" %s %s %s", getRouteId(m_routeId), m_value, m_mode);
    }

    @Override
    public String description(Engine engine, boolean verbose) {

        String description = name() + " <route id> <value> <MODE>: Sets the maximum allowed time taken for the given route";

        if (verbose) {
            description += "\n";
            description += TimeUnit.getHelp();
        }

        return description;
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // Three arguments follow the command word; with toks 0, a 3-token line (0 + 3 >= 3)
        // returns null.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        int routeId = 0;

        try {
            routeId = getRouteId(tokens[toks + 1]);
        } catch (NumberFormatException nfe) {
            return null;
        }

        String value = tokens[toks + 2];
        String mode = tokens[toks + 3];

        // Checking value and mode together at parse time rejects a malformed time before execute.
        TimeUnit timeUnit = new TimeUnit(value, mode);
        if (!timeUnit.isValid()) {
            return null;
        }

        return new Required(routeId, value, mode);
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

        engine.setRequiredTime(getSrc(), m_routeId, timeUnit);
    }

}
