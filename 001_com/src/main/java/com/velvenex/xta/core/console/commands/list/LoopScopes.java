/*
 * Prints each loop scope define held by the engine on its own line, using the define's toString,
 * after the loaded-executable check.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.LoopScopeInfo;

public class LoopScopes extends Command
{
    private static final String[] COMMAND_NAMES =
        {"loopscopes"};

    public LoopScopes()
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
        return name() + ": Displays the loop scope defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // With numArgs() at 0, only an index outside the token array produces null; index 1 of two
        // tokens gives a new instance.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new LoopScopes();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Nothing is printed when the engine holds no loop scope defines, and the order is that of
        // its collection.
        for (LoopScopeInfo loopScopeInfo : engine.getLoopScopeDefines())
        {
            console.display(loopScopeInfo + "\n");
        }
    }
}
