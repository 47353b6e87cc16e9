/*
 * Prints each path time define held by the engine on its own line, using the define's toString,
 * once an executable is confirmed loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.PathTimeInfo;

public class PathTimes extends Command
{
    private static final String[] COMMAND_NAMES =
        {"pathtimes"};

    public PathTimes()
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
        return name() + ": Displays the path time defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // The command takes no arguments, so this rejects only an index at or past tokens.length;
        // index 2 of two tokens gives null.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new PathTimes();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Output follows the engine's collection order, and no defines means no lines.
        for (PathTimeInfo pathTimeInfo : engine.getPathTimeDefines())
        {
            console.display(pathTimeInfo + "\n");
        }
    }
}
