/*
 * Implements the console command that records a time for a named function in the engine's list of
 * defines. clone takes three operands, the function name, a value and a mode, and keeps them only
 * if TimeUnit accepts the value and mode pair. execute rebuilds the TimeUnit from the stored
 * strings and passes it to the engine with the function name. The pair is therefore checked at
 * parse time and converted again at run time.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * <p>
 * This class represents the command that adds the given function time to the
 * defines list.
 *
 */
public class FunctionTime extends Command
{
    private static final String[] COMMAND_NAMES = { "functiontime" }; //$NON-NLS-1$

    private String            m_functionName;
    /**
     * Value and mode are kept as text so commandLine can echo them exactly as typed.
     */
    private String            m_value;
    private String            m_mode;
    
    @SuppressWarnings(
    { "nls" })
    public FunctionTime(){
        super(COMMAND_NAMES);
    }

    @SuppressWarnings(
    { "nls" })
    public FunctionTime(final String functionName, final String value, final String mode){
        super(COMMAND_NAMES);
        m_functionName = functionName;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs(){
        // There must be at least three operand in addition to the command name
        return 3;
    }

    @Override
    public ArgType[] getArgTypes(){
        return new ArgType[] { Command.ArgType.FUNCTION 
            };
    }

    @Override
    public String commandLine(){
        return name() + " " + m_functionName + " " + m_value + " " + m_mode; //$NON-NLS-1$
    }
        
    @Override
    public String description(Engine engine, boolean detail){
        String msg = name() + " <FUNCTION> <value> <MODE>: Adds the given function time to the list of defines"; //$NON-NLS-1$
        // TimeUnit help is appended only when the detailed description is requested.
        if(detail){
            msg += '\n' + TimeUnit.getHelp();
        }
        return msg;
    }
    
    @Override
    public Command clone(final String[] args, final int start){
        // Reads indices start+1 to start+3. For example, start 0 with four tokens passes because 3
        // >= 4 is false, while three tokens give null.
        if(start + numArgs() >= args.length){
            return null;
        }
        TimeUnit unit = new TimeUnit(args[start+2], args[start+3]);
        // An invalid value and mode pair yields null instead of a command, which is why execute
        // can assert validity later.
        if (unit.isValid()) {
            return new FunctionTime(args[start + 1], args[start + 2], args[start + 3]);
        }
        return null;
    }

    @Override
    public void execute(final Shell shell, Engine engine, final Console console){
        if (!isExecutableLoaded(engine, console)) {
            return;
        }
        TimeUnit tu = new TimeUnit(m_value, m_mode);
        assert(tu.isValid());
        engine.addFunctionTime(getSrc(), m_functionName, tu);
   }
}
