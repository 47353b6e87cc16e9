/*
 * Prints every label the engine records for each active core, together with the set of pcs
 * carrying that label. The pc set is formatted by Conversion.pcSetToString. Output is one line per
 * label per core. The command takes no arguments, so clone only checks that the command index lies
 * inside the token array.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;
import java.util.Set;

public class Labels extends Command
{
    private static final String[] COMMAND_NAMES =
        {"labels"};

    public Labels()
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
        return name() + ": Lists the labels";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Returns null for an index at or past tokens.length, because numArgs() is 0.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new Labels();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        listLabels(engine, console);
    }

    private void listLabels(Engine engine,
                            Console console)
    {
        for (CoreId coreId : engine.getActiveCores()) {
            // Lines follow the iteration order of the map the engine returns for the core, and a
            // label held at several pcs still gets a single line.
            for (Map.Entry<String, Set<Long>> entry : engine.getLabels(coreId).entrySet()) {
                console.display(String.format("%s, label: %s, pcs: %s\n",
                                              coreId.toString(),
                                              entry.getKey(),
                                              Conversion.pcSetToString(entry.getValue())));
            }
        }
    }
}
