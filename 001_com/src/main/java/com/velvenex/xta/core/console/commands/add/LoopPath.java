/*
 * Implements the console command that defines an iteration count for a loop path given by any
 * reference. clone reads the reference and parses the count with Integer.parseInt, rejecting the
 * command if parsing fails. execute hands both values to the engine's loop path define only after
 * an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

/**
 * <p>
 * This class represents the command that adds the given loop path count to the
 * defines list.
 *
 */
public class LoopPath extends Command
{
    private static final String[] COMMAND_NAMES = { "looppath" }; //$NON-NLS-1$

    private String m_refString;
    /**
     * Already an int when stored, since clone does the parsing.
     */
    private int    m_iterations;
    
    @SuppressWarnings(
    { "nls" })
    public LoopPath(){
        super(COMMAND_NAMES);
    }

    @SuppressWarnings(
    { "nls" })
    public LoopPath(final String ref, final int iterations){
        super(COMMAND_NAMES);
        m_refString = ref;
        m_iterations = iterations;
    }
   
    @Override
    public int numArgs(){
        // There must be at least two operand in addition to the command name
        return 2;
    }

    @Override
    public ArgType[] getArgTypes(){
        return new Command.ArgType[] { Command.ArgType.ALLREFS
            };
    }

    @Override
    public String commandLine(){
        return name() + " " + " " + m_refString + " " + m_iterations; //$NON-NLS-1$
    }
    
    @Override
    public String description(Engine engine, boolean detail){
        return name() + " <ANY> <iterations>: Adds the given loop path count define to the list of defines"; //$NON-NLS-1$
    }
    
    @Override
    public Command clone(final String[] args, final int start){
        // Two operands follow the command word. With start 0 and args {"looppath", ref, "4"}, 2 >=
        // 3 is false and parsing proceeds.
        if(start + numArgs() >= args.length){
            return null;
        }
        
        try{
            // For example, "4" becomes 4, while "4x" throws NumberFormatException and the catch
            // below returns null.
            int iterations = Integer.parseInt(args[start+2]);
            return new LoopPath(args[start + 1], iterations);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    @Override
    public void execute(final Shell shell, final Engine engine, final Console console){
        if (!isExecutableLoaded(engine, console)) {
            return;
        }
        engine.addLoopPath(getSrc(), m_refString, m_iterations);
   }
}
