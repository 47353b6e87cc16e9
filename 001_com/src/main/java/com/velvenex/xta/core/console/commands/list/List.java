/*
 * Defines the list container command, which holds one prototype of each listing subcommand and
 * leaves the choice among them to CommandContainer. Each prototype's clone(tokens, index) builds a
 * configured subcommand. clone(Command) here wraps the chosen subcommand in a new List.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

/**
 ** This class implements the list command.
 **
 **/
public class List extends CommandContainer
{
    private static final String[] COMMAND_NAMES =
        {"list"};

    /**
     * This array is static, so it is shared by every List instance. The prototypes are created
     * once at class load, and getSubCommands hands out this same array rather than a copy.
     */
    private static Command[] m_options =
        {new Labels(),
         new Calls(),
         new AllCalls(),
         new SrcLabels(),
         new AllSrcLabels(),
         new LoopLabels(),
         new AllLoopLabels(),
         new Endpoints(),
         new AllEndpoints(),
         new Branches(),
         new Cores(),
         new Exclusions(),
         new Functions(),
         new FunctionTimes(),
         new InstructionTimes(),
         new Knowns(),
         new Unknowns(),
         new Loops(),
         new LoopPaths(),
         new LoopScopes(),
         new PathTimes(),
         new Sources(),
         new SrcCommands(),
         new SrcLoops(),
         new ThreadStartPoints(),
         new ThreadStopPoints()};

    public List()
    {
        super(COMMAND_NAMES);
    }

    /**
     * Passes the chosen subcommand to CommandContainer together with the list name.
     */
    public List(Command arg)
    {
        super(COMMAND_NAMES, arg);
    }

    @Override
    public Command[] getSubCommands()
    {
        return m_options;
    }

    @Override
    protected String getDescription()
    {
        return "Lists the given set of items";
    }

    @Override
    protected Command clone(Command arg)
    {
        return new List(arg);
    }
}
