/*
 * Prints each function time define held by the engine on its own line, using the define's
 * toString, once an executable is confirmed loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.FunctionTimeInfo;

public class FunctionTimes extends Command
{
    private static final String[] COMMAND_NAMES =
        {"functiontimes"};

    public FunctionTimes()
    {
        super(COMMAND_NAMES);
    }

    public int numArgs()
    {
        return 0;
    }

    @Override
    public ArgType[] getArgTypes()
    {
        return super.getArgTypes();
    }

    @Override
    public String commandLine()
    {
        return name();
    }

    @Override
    public String description(Engine engine, boolean verbose)
    {
        return name() + ": Displays the function time defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // With no arguments, this returns null only for an index at or beyond tokens.length;
        // tokens of length 2 with index 1 still yield a new instance.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new FunctionTimes();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Defines appear in the order the engine's collection yields them, and an empty collection
        // prints nothing.
        for (FunctionTimeInfo functionTimeInfo : engine.getFunctionTimeDefines())
        {
            console.display(functionTimeInfo + "\n");
        }
    }
}
