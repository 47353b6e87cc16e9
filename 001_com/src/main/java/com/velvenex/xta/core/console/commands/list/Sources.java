/*
 * Lists every source file known to the engine's source mapper, showing its debug file's
 * compilation directory and file name. A source whose debug file returns no file is marked " (File
 * not found)" on the same line. The command takes no arguments, and its clone ignores the tokens.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.dwarfhandler.DebugFile;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sourcemapper.SourceFile;

public class Sources extends Command
{
    private static final String[] COMMAND_NAMES =
        {"sources"};

    public Sources()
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
        return name() + ": Lists the source files";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // There is no bounds check here, so any tokens and index produce a new instance.
        return new Sources();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        for (SourceFile sourceFile : engine.getSourceMapper().getSourceFiles()) {
            DebugFile debugFile = sourceFile.getDebugFile();

            console.display(String.format("compilation dir: %s, filename: %s", debugFile.getBaseDir(),
                                                                                debugFile.getFileName()));

            // When getFile() returns null the source is reported as not found, and the note joins
            // the line before the newline below.
            if (debugFile.getFile() == null) {
                console.display(" (File not found)");
            }

            console.display("\n");
        }
    }
}
