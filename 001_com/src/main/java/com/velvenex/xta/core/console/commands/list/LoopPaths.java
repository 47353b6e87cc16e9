/*
 * Prints each loop path define held by the engine on its own line, using the define's toString,
 * after checking that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.LoopPathInfo;

public class LoopPaths extends Command
{
    private static final String[] COMMAND_NAMES =
        {"looppaths"};

    public LoopPaths()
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
        return name() + ": Displays the loop path defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // This bounds test only fails for an index at or beyond tokens.length, since the command
        // takes no arguments.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new LoopPaths();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Defines print in the engine's iteration order, and an empty collection leaves the
        // console untouched.
        for (LoopPathInfo loopPathInfo : engine.getLoopPathDefines())
        {
            console.display(loopPathInfo + "\n");
        }
    }
}
