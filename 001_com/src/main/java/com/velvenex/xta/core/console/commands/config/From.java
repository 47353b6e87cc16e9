/*
 * Sets the from endpoint of the path points without running an analysis. clone takes the next
 * token as the reference, and execute passes it to the engine after checking that an executable is
 * loaded.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class From extends Command {
	private static final String[] COMMAND_NAMES = {"from"};

	private String m_fromRef;
	
	public From() {
		super(COMMAND_NAMES);
		m_fromRef = "";
	}

	public From(String fromRef) {
		super(COMMAND_NAMES);
		m_fromRef = fromRef;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		return name()+String.format(" %s", m_fromRef);
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <ENDPOINT>: Sets the from endpoint";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		return new From(args[cmdIndex+1]);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;
		// The Result from setFrom is discarded, so unlike the endpoints analysis command, this one
		// records no analysis status from it.
		engine.getPathPoints().setFrom(getSrc(), m_fromRef);
	}
}
