/*
 * Lists loop labels for each active core once an executable is loaded. Each CodePointInfo the
 * engine gives for a core is printed on one line with the core id, label, hex pc, compilation
 * directory, file name, line number and exists flag. Unlike the endpoints listing, entries keep
 * the engine's order and are not sorted.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

public class LoopLabels extends Command
{
    private static final String[] COMMAND_NAMES =
        {"looplabels"};

    public LoopLabels()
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
        return name() + ": Lists the loop labels";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Because numArgs() is 0, the bounds test is index >= tokens.length; tokens of length 3
        // with index 3 give null.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new LoopLabels();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        listLoopLabels(engine, console);
    }

    private void listLoopLabels(Engine engine,
                                Console console)
    {
        for (CoreId coreId : engine.getActiveCores()) {
            for (CodePointInfo loopLabel : engine.getLoopLabels(coreId)) {
                // The line is built from several display calls and relies on the closing newline
                // below, so any change here must keep that newline. A pc of 255 shows as 0xff.
                console.display(String.format("%s, label: %s, pc: 0x%x", coreId.toString(), 
                                                                         loopLabel.getLabel(), 
                                                                         loopLabel.getPc()));

                console.display(", compilation dir: " + loopLabel.getCompilationDir());
                console.display(", filename: " + loopLabel.getFileName());
                console.display(", line number: " + loopLabel.getLineNumber());
                console.display(", exists: " + loopLabel.exists());

                console.display("\n");
            }
        }
    }
}
