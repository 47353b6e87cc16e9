/*
 * Console command that sets a timing requirement for a named function on a route. clone reads four
 * tokens after the command word: route id, function name, value and mode. It rejects the line
 * unless value and mode form a valid TimeUnit. execute checks that an executable is loaded and the
 * route id is valid, then rebuilds the TimeUnit from the stored strings and passes it to the
 * engine. Value and mode are kept as strings so commandLine can echo them as typed.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * Set timing information on a function.
 */
public class FunctionTime extends Command {

    private static final String[] COMMAND_NAMES = new String[]{"functiontime"};

    private int m_routeId;
    private String m_functionName;
    private String m_value;
    private String m_mode;

    /**
     * m_value and m_mode are left null here; clone builds the instance that carries real values.
     */
    public FunctionTime() {
        super(COMMAND_NAMES);
        m_routeId = 0;
        m_functionName = "";
    }

    public FunctionTime(int routeId, String functionName, String value, String mode) {
        super(COMMAND_NAMES);
        m_routeId = routeId;
        m_functionName = functionName;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs() {
        return 4;
    }

    @Override
    public ArgType[] getArgTypes() {
        // Types are given for the route id and the function name only; value and mode have no
        // entry.
        return new ArgType[] {
            ArgType.IGNORE,
            ArgType.FUNCTION,
        };
    }

    @Override
    public String commandLine() {
        return name() + " " + getRouteId(m_routeId) + " " + m_functionName + " " + m_value + " " + m_mode;
    }

    @Override
    public String description(Engine engine, boolean verbose) {

        String description = name() + " <route id> <FUNCTION> <value> <MODE>: Set timing requirement for the given function on the given route";
        if (verbose) {
            // Verbose output appends TimeUnit's own help text after the usage line.
            description += "\n" + TimeUnit.getHelp();
        }

        return description;
    }

    @Override
    public Command clone(String[] tokens, int toks) {

        // With toks 0, the line needs at least 5 tokens, the command word plus four arguments; a
        // 4-token line gives 0 + 4 >= 4 and returns null.
        if (toks + numArgs() >= tokens.length) {
            return null;
        }

        try {
            int routeId = getRouteId(tokens[toks + 1]);
            String functionName = tokens[toks + 2];
            String value = tokens[toks + 3];
            String mode = tokens[toks + 4];

            // Building the TimeUnit here rejects a malformed value or mode when the line is
            // parsed, not when it runs.
            TimeUnit timeUnit = new TimeUnit(value, mode);
            if (!timeUnit.isValid()) {
                return null;
            }

            return new FunctionTime(routeId, functionName, value, mode);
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

        engine.setFunctionTime(getSrc(), m_routeId, m_functionName, timeUnit);
    }

}
