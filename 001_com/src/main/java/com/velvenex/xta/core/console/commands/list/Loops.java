/*
 * Prints each loop define held by the engine on its own line, using the define's toString, after
 * checking that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.LoopInfo;

public class Loops extends Command
{
    private static final String[] COMMAND_NAMES =
        {"loops"};

    public Loops()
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
        return name() + ": Displays the loop defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Because numArgs() is 0, null results only when index is not a valid position in tokens.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new Loops();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Loop defines appear in the engine's iteration order, and an empty collection prints
        // nothing.
        for (LoopInfo loopInfo : engine.getLoopDefines())
        {
            console.display(loopInfo + "\n");
        }
    }
}
