/*
 * Sets the loop point by reference without analyzing it: clone reads one token, and execute
 * forwards it to the engine's loop points once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class LoopPoint extends Command {
	private static final String[] COMMAND_NAMES = {"looppoint"};

	private String m_ref;
	
	public LoopPoint() {
		super(COMMAND_NAMES);
		m_ref = "";
	}

	public LoopPoint(String ref) {
		super(COMMAND_NAMES);
		m_ref = ref;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		return name()+String.format(" %s", m_ref);
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <ANY>: Sets the loop point";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		return new LoopPoint(args[cmdIndex+1]);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;
		// The boolean from setLoop is ignored here; only the loop analysis command turns a false
		// result into ERROR status.
		engine.getLoopPoints().setLoop(getSrc(), m_ref);
	}
}
