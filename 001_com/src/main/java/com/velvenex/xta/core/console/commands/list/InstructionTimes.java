/*
 * Prints each instruction time define held by the engine on its own line, using the define's
 * toString, after the loaded-executable check.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.InstructionTimeInfo;

public class InstructionTimes extends Command
{
    private static final String[] COMMAND_NAMES =
        {"instructiontimes"};

    public InstructionTimes()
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
        return name() + ": Displays the instruction time defines";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Since numArgs() is 0, the test reduces to index >= tokens.length. For example, index 3
        // on three tokens gives null, and index 2 gives a new instance.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new InstructionTimes();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        // Output follows the engine's iteration order, and no defines means no output.
        for (InstructionTimeInfo instructionTimeInfo : engine.getInstructionTimeDefines()) {
            console.display(instructionTimeInfo + "\n");
        }
    }
}
