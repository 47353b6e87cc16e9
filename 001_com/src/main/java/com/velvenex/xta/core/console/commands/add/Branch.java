package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>
 * This class represents the command that adds the given from/to references
 * to the branches list.
 *
 */
public class Branch extends Command
{
    private static final String[] COMMAND_NAMES = { "branch" };
    
    private String            m_fromRefString;
    /**
     * Targets in command-line order. On the prototype from the default constructor this list is
     * empty and the from reference is null.
     */
    private Collection<String> m_toRefStrings;

    @SuppressWarnings(
    { "nls" })
    public Branch(){
        super(COMMAND_NAMES);
        m_toRefStrings = new ArrayList<String>();
    }

    /**
     * Constructor
     * @param from Starting instruction reference
     * @param toRefs One or more reference for the end instructions
     */
    @SuppressWarnings(
    { "nls" })
    public Branch(String from, Collection<String> toRefs){
        super(COMMAND_NAMES);
        m_fromRefString = from;
        m_toRefStrings = toRefs;
    }

    /**
     * The count depends on the instance. The prototype has no targets, so it reports 1, and clone
     * then requires only a from reference at args[start + 1].
     */
    @Override
    public int numArgs()
    {
        // There must be at least one operand in addition to the command name;
        // the number of to-references is not limited.
        return 1 + m_toRefStrings.size();
    }

    @Override
    public Command.ArgType[] getArgTypes(){
        return new Command.ArgType[] {
                /* cmd args */
                Command.ArgType.LABEL, Command.ArgType.LABEL, Command.ArgType.LABEL,
                Command.ArgType.LABEL, Command.ArgType.LABEL, Command.ArgType.LABEL,
                Command.ArgType.LABEL, Command.ArgType.LABEL, Command.ArgType.LABEL, Command.ArgType.LABEL
            };
    }

    @Override
    public String commandLine(){
        // Writes the name, the from reference, then each target, each separated by one space. For
        // example, from "a" with targets "b" and "c" gives "<name> a b c".
        StringBuffer buffer = new StringBuffer();
        buffer.append(name());
        buffer.append(" "); //$NON-NLS-1$
        buffer.append(m_fromRefString);
        for(String ref : m_toRefStrings){
            buffer.append(" "); //$NON-NLS-1$
            buffer.append(ref);
        }
        return buffer.toString();
    }

    @Override
    public String description(Engine engine, boolean detail){
        return name() + " <from BRANCH> [<to INSTRUCTION>]+: Adds the given from/to references to the branches list"; //$NON-NLS-1$
    }
   
    @Override
    public Command clone(final String[] args, final int start){
        // With numArgs() of 1 on the prototype, this rejects input that has nothing after the
        // command name.
        if(start + numArgs() >= args.length){
            return null;
        }
        
        Collection<String> refs = new ArrayList<String>();
        
        // The from reference is at start + 1. Every argument from start + 2 on is taken as a
        // target until areArgsDone reports the end.
        for(int i = 2; !areArgsDone(args, start + i); i++){
            refs.add(args[start + i]);
        }
        
        return new Branch(args[start + 1], refs);
    }

    @Override
    public void execute(final Shell shell, final Engine engine, final Console console){
        // Adds nothing unless an executable is loaded.
        if(!isExecutableLoaded(engine, console)){
            return;
        }
        engine.addBranch(getSrc(), m_fromRefString, m_toRefStrings);
    }
}
