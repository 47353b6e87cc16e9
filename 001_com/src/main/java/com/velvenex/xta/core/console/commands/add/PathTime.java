/*
 * Implements the console command that records the time for a path between two endpoints in the
 * engine's list of defines. clone reads the from and to references plus a value and mode, and
 * builds the command only if TimeUnit accepts that value and mode pair. execute rebuilds the
 * TimeUnit from the stored strings and passes it with both references to the engine, after
 * confirming an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * <p>
 * This class represents the command that adds the given path time to the
 * defines list.
 *
 */
public class PathTime extends Command
{
    private static final String[] COMMAND_NAMES = { "pathtime" }; //$NON-NLS-1$

    private String            m_fromRef;
    private String            m_toRef;
    private String            m_value;
    /**
     * Value and mode are kept as text so commandLine echoes the operands unchanged.
     */
    private String            m_mode;
    
    @SuppressWarnings(
    { "nls" })
    public PathTime(){
        super(COMMAND_NAMES);
    }

    @SuppressWarnings(
    { "nls" })
    public PathTime(final String fromRef, final String toRef, final String value, final String mode){
        super(COMMAND_NAMES);
        m_fromRef = fromRef;
        m_toRef = toRef;
        m_value = value;
        m_mode = mode;
    }

    @Override
    public int numArgs(){
        // There must be at least four operand in addition to the command name
        return 4;
    }

    @Override
    public ArgType[] getArgTypes(){
        return new ArgType[] { Command.ArgType.ENDPOINT, Command.ArgType.ENDPOINT
            };
    }

    @Override
    public String commandLine(){
        return name() + " " + m_fromRef + " " + m_toRef + " " + m_value + " " + m_mode; //$NON-NLS-1$
    }

    @Override
    public String description(Engine engine, boolean detail){
        String msg = name() + " <from ENDPOINT> <to ENDPOINT> <value> <MODE>: Adds the given path time to the list of defines"; //$NON-NLS-1$
        if(detail){
            // TimeUnit help is appended only when detail is requested.
            msg += '\n' + TimeUnit.getHelp();
        }
        return msg;
    }

    @Override
    public Command clone(final String[] args, final int start){
        // Four operands are read at start+1 to start+4. For example, start 0 with five tokens
        // passes because 4 >= 5 is false, and four tokens return null.
        if(start + numArgs() >= args.length){
            return null;
        }
        // Only the third and fourth operands form the TimeUnit. The two endpoint references are
        // not checked here.
        TimeUnit unit = new TimeUnit(args[start+3], args[start+4]);
        // A rejected value and mode pair means no PathTime is created, so execute's assertion
        // relies on this check.
        if (unit.isValid()) {
            return new PathTime(args[start + 1], args[start + 2], args[start + 3], args[start + 4]);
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
        engine.addPathTime(getSrc(), m_fromRef, m_toRef, tu);
   }
}
