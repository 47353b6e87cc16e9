/*
 * Analyzes a loop and can select it by reference first. The bare form "loop" analyzes the loop
 * point already set in the engine. With a reference, execute sets the loop point first and records
 * ERROR status, skipping the analysis, when that fails.
 */
package com.velvenex.xta.core.console.commands.analyze;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.Analyzer;

public class Loop extends Command {
	private static final String[] COMMAND_NAMES = {"loop"};

	/**
	 * Empty means no reference was given, so the existing loop point is reused.
	 */
	private String m_loopRef;
	
	public Loop() {
		super(COMMAND_NAMES);
		m_loopRef = "";
	}

	public Loop(String loopRef) {
		super(COMMAND_NAMES);
		m_loopRef = loopRef;
	}

    @Override
	public int numArgs() {
		if(hasLoopPoint()) {
			return 1;
		}
		return 0;
	}

    @Override
    public ArgType[] getArgTypes() {
    	return new ArgType[] { ArgType.ALLREFS };
    }

	@Override
	public String commandLine() {
		if(hasLoopPoint()) {
			return name()+" "+m_loopRef;
		}
		return name();
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <ANY>: Analyze the given loop";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		// If nothing follows the command name, the bare form is returned; otherwise the next token
		// becomes the loop reference.
		if(areArgsDone(args, cmdIndex+1)) {
			return new Loop();
		}

		if(cmdIndex+1>=args.length) return null;
		
		String loopRef = args[cmdIndex+1];
		
		return new Loop(loopRef);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;

		// Thanks to short-circuit evaluation, setLoop is called only when a reference was given,
		// and a false return marks the last analysis as ERROR.
		if(hasLoopPoint() && !engine.getLoopPoints().setLoop(getSrc(), m_loopRef)) {
			engine.setLastAnalysisStatus(Analyzer.Status.ERROR);
			return;
		}
		
		engine.analyzeLoop(getSrc());				
	}

	// Helper methods
	//
	private boolean hasLoopPoint() {
		return !m_loopRef.isEmpty();
	}
}
