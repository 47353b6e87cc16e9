/*
 * Sets how many high-priority tasks run on a given tile, under four alias names. clone parses the
 * tile reference and an integer count. execute resolves the reference to a CoreId through
 * getCoreId and updates the engine only when that lookup returns one.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class HighPriorityThreads extends Command {
    private static final String[] COMMAND_NAMES = {
            "highprioritytasks",
            "hightasks",
            "highprioritythreads",
            "highthreads"
    };

    private String m_coreReference;
    private int m_numHighThreads;
    
    public HighPriorityThreads() {
        super(COMMAND_NAMES);
        m_coreReference = "";
        m_numHighThreads = 0;
    }

    public HighPriorityThreads(String coreRef, int numHighThreads) {
        super(COMMAND_NAMES);
        m_coreReference = coreRef;
        m_numHighThreads = numHighThreads;
    }

    @Override
    public int numArgs() { return 2; }

    @Override
    public String commandLine() {
        // The result is "name ref count", the same form clone parses, so it can be read back.
        return name() + String.format(" %s %d", m_coreReference, m_numHighThreads);
    }

    @Override
    public String description(Engine engine, boolean showAll) {
        return name() + " <tile id> <num tasks>: Sets number of high priority tasks currently executing on the given tile";
    }

    @Override
    public Command clone(String [] args, int cmdIndex) {
        // Two tokens must follow the command; for cmdIndex 0, args needs a length of at least 3.
        if(cmdIndex+numArgs()>=args.length) return null;
        
        int numHighThreads;
        try {
            // Integer.parseInt rejects text such as "2.5" or values beyond the int range, and
            // either case makes clone return null; a negative count such as "-1" parses and is
            // passed on.
            numHighThreads=Integer.parseInt(args[cmdIndex+2]);
        } catch (NumberFormatException e) {
            return null;
        }

        return new HighPriorityThreads(args[cmdIndex+1], numHighThreads);
    }

    @Override
    public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;
        
        CoreId coreId = getCoreId(engine, m_coreReference);

        // With a null CoreId the update is skipped, and this method itself prints nothing.
        if (coreId != null) {
            engine.setNumHighPriorityThreads(getSrc(), coreId, m_numHighThreads);
        }
    }
}
