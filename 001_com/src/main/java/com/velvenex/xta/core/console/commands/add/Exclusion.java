/*
 * Implements the console command that adds a single reference of any kind to the engine's
 * exclusion list. clone builds an Exclusion from the operand after the command word. Once an
 * executable is loaded, execute hands that stored reference to the engine.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

/**
 * <p>
 * This class represents the command that adds the given reference to the
 * list of exclusions.
 *
 */
public class Exclusion extends Command
{
    
    private static final String[] COMMAND_NAMES = { "exclusion" };
    
    /**
     * Reference text exactly as typed. It stays null for an instance made by the no-argument
     * constructor.
     */
    private String m_reference;

    @SuppressWarnings(
    { "nls", "hiding" })
    public Exclusion(){
        super(COMMAND_NAMES);
    }

    @SuppressWarnings(
    { "nls", "hiding" })
    public Exclusion(final String reference){
        super(COMMAND_NAMES);
        m_reference = reference;
    }
   
    @Override
    public int numArgs(){
        // There must be at least one operand in addition to the command name
        return 1;
    }

    @Override
    public ArgType[] getArgTypes(){
        return new Command.ArgType[] { Command.ArgType.ALLREFS
            };
    }

    @Override
    public String commandLine(){
        return name() + " " + m_reference; //$NON-NLS-1$
    }
    
    @Override
    public String description(Engine engine, boolean detail){
        return name() + " <ANY>: Adds the given reference to the list of exclusions"; //$NON-NLS-1$
    }
    
    @Override
    public Command clone(final String[] args, final int start){
        // numArgs() is 1, so with start 0 and args {"exclusion","main"}, 1 >= 2 is false and
        // "main" is kept. A bare {"exclusion"} gives null.
        if(start + numArgs() >= args.length){
            return null;
        }
        return new Exclusion(args[start + 1]);
    }

    @Override
    public void execute(final Shell shell, final Engine engine, final Console console){
        // Without a loaded executable the command returns before calling the engine.
        if(!isExecutableLoaded(engine, console)){
            return;
        }
        engine.addExclusion(getSrc(), m_reference);
    }

}
