/*
 * Implements the console command that defines a loop's scope as relative or absolute in the
 * engine's list of defines. clone reads a reference and a scope token, and Scope's tests turn the
 * token into a boolean or reject it. execute passes the reference and that flag to the engine once
 * an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.Scope;

/**
 * <p>
 * This class represents the command that adds the given loop scope
 * (relative or absolute) to the defines list.
 *
 *
 */
public class LoopScope extends Command
{
    private static final String[] COMMAND_NAMES = { "loopscope" }; //$NON-NLS-1$

    private String  m_refString;
    /**
     * True for the absolute scope and false for relative. commandLine writes it back using the
     * Scope strings, not the token originally typed.
     */
    private boolean m_absolute;
    
    @SuppressWarnings(
    { "nls" })
    public LoopScope(){
        super(COMMAND_NAMES);
    }

    @SuppressWarnings(
    { "nls" })
    public LoopScope(final String ref, boolean absolute){
        super(COMMAND_NAMES);
        m_refString = ref;
        m_absolute = absolute;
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
        return name() + " " + " " + m_refString + " " + (m_absolute ? Scope.getAbsoluteStr() : Scope.getRelativeStr()); //$NON-NLS-1$
    }
    
    @Override
    public String description(Engine engine, boolean detail){
        String msg = name() + " <ANY> <SCOPE>: Adds the given loop scope define to the list of defines"; //$NON-NLS-1$
        if(detail){
            // Scope help is appended only for the detailed description.
            msg = msg + '\n' + Scope.getHelp();
        }
        return msg;
    }
    
    @Override
    public Command clone(final String[] args, final int start){
        // Two operands are needed. For example, start 0 with three tokens passes because 2 >= 3 is
        // false, and two tokens give null.
        if(start + numArgs() >= args.length){
            return null;
        }
        boolean absolute;
        // Relative is tested first, so a token accepted by both Scope checks is treated as
        // relative. A token accepted by neither returns null.
        if(Scope.isRelative(args[start + 2])) {
            absolute = false;
        } else if(Scope.isAbsolute(args[start + 2])) {
            absolute = true;
        } else {
            return null;
        }
        
        return new LoopScope(args[start + 1], absolute);
    }

    @Override
    public void execute(final Shell shell, final Engine engine, final Console console){
        if (!isExecutableLoaded(engine, console)) {
            return;
        }
        engine.addLoopScope(getSrc(), m_refString, m_absolute);
   }
}
