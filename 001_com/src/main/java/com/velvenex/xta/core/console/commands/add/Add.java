package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

/**
 * <p>
 * This class represents the command that modifies XTA state (by adding
 * things that effect a timing run).
 *
 * <dl><dt>Syntax:</dt><dd>
 * <em>command</em> <strong>add</strong> <em>method</em></dd><dt>Where:</dt><dd>
 * <DL><DT><DD>
 * <B><U>Command</U></B>
 * </DT><DD>is the command that invokes this functionality</DD>
 * <DT><DD><B><U>Method</U></B>
 * </DT><DD>Is what to add, see below for details</DD></DL></DD>
 * </dl>
 */
public class Add extends CommandContainer
{
    /**
     * Name this container answers to. Both constructors pass it, so a clone answers to the same
     * word.
     */
    private static final String[] COMMAND_NAMES = { "add" };

    @SuppressWarnings(
    { "nls" })
    public Add(){
        super(COMMAND_NAMES);
    }


    @SuppressWarnings(
    { "nls" })
    public Add(Command add){   
        super(COMMAND_NAMES, add);
    }

    @Override
    public Command[] getSubCommands(){
        return m_options;
    }
    
    /**
     * Prototype instances of each add sub-command. They are built once, shared by every Add, and
     * handed out as-is by getSubCommands. Each clone(args, start) returns a new instance, so these
     * stay unchanged.
     */
    private static Command[] m_options =
        {
         new Branch(),
         new Core(),
         new Exclusion(),
         new FunctionTime(),
         new InstructionTime(),
         new Loop(),
         new LoopPath(),
         new LoopScope(),
         new PathTime()
        };    
        
    /**
     * @return the description for this command
     */
    @Override
    protected String getDescription(){
        return "Add item to given list"; //$NON-NLS-1$
    }    
      
    /**
     * Clones this command with the given sub-command
     */
    @Override
    protected Command clone(final Command command){        
        // Wraps the chosen sub-command in a new Add and leaves this instance unchanged.
        return new Add(command);
    }
}
