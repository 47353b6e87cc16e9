/*
 * Prints the source-level command strings the engine holds for each active core. Each string gets
 * its own line, prefixed by the core id and a comma. The command takes no arguments.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.SrcStringInfo;

public class SrcCommands extends Command
{
    private static final String[] COMMAND_NAMES =
        {"srccommands"};

    public SrcCommands()
    {
        super(COMMAND_NAMES);
    }

    public int numArgs()
    {
        return 0;
    }

    @Override
    public String commandLine()
    {
        return name();
    }

    @Override
    public String description(Engine engine, boolean verbose)
    {
        return name() + ": Displays the command list embedded in the loaded executable";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Returns a new instance whatever the tokens and index hold, with no bounds check.
        return new SrcCommands();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        for (CoreId coreId : engine.getActiveCores()) {
            // Strings are grouped by core in the order of getActiveCores and then in the order the
            // engine returns them for that core; a core with no strings prints nothing.
            for (SrcStringInfo srcStringInfo : engine.getSrcLevelCommands(coreId)) {
                console.display(String.format("%s, %s\n", coreId.toString(),
                                                          srcStringInfo.getString()));
            }
        }
    }
}
