/*
 * Lists the endpoints of every active core once an executable is loaded. For each core it takes a
 * sorted copy of that core's endpoints from the engine. Each endpoint is printed on one line with
 * its label, hex pc, compilation directory, file name, line number and exists flag. The command
 * takes no arguments, so clone only checks that the command index lies inside the token array.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

import java.util.Collections;
import java.util.LinkedList;

public class Endpoints extends Command
{
    private static final String[] COMMAND_NAMES =
        {"endpoints"};

    public Endpoints()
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
        return name() + ": Lists the endpoints";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Because numArgs() is 0, this rejects only an index at or past the end of tokens. For
        // example, tokens of length 2 with index 2 give null, while index 1 gives a new instance.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        return new Endpoints();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        listEndpoints(engine, console);
    }

    private void listEndpoints(Engine engine,
                               Console console)
    {
        for (CoreId coreId : engine.getActiveCores()) {
            // Copying into a new list means the sort below reorders only this copy, not the
            // collection the engine returned; Collections.sort needs CodePointInfo to be
            // Comparable.
            LinkedList<CodePointInfo> endpoints = new LinkedList<>();

            endpoints.addAll(engine.getEndpoints(coreId));

            Collections.sort(endpoints);

            for (CodePointInfo endpoint : endpoints) {
                // One endpoint line is assembled from several display calls and ended by the
                // newline below; a pc of 1024 prints as 0x400.
                console.display(String.format("%s, label: %s, pc: 0x%x", coreId.toString(), 
                                                                         endpoint.getLabel(), 
                                                                         endpoint.getPc()));

                console.display(", compilation dir: " + endpoint.getCompilationDir());
                console.display(", filename: " + endpoint.getFileName());
                console.display(", line number: " + endpoint.getLineNumber());
                console.display(", exists: " + endpoint.exists());

                console.display("\n");
            }
        }
    }
}
