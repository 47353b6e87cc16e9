/*
 * Switches whether errors are treated as warnings. clone accepts exactly "on" or "off" and returns
 * null for anything else, and execute passes the flag to the engine.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class ErrorAsWarn extends Command {
	private static final String[] COMMAND_NAMES = {"Ewarning"};

	private boolean m_warningOn;
	
	public ErrorAsWarn() {
		super(COMMAND_NAMES);
		m_warningOn = false;
	}

	public ErrorAsWarn(boolean isOn) {
		super(COMMAND_NAMES);
		m_warningOn = isOn;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		if(m_warningOn) {
			return name()+" on";
		} else {
			return name()+" off";
		}
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	com.velvenex.xta.core.engine.Config config = engine.getConfig();
    	// This shows the engine's current setting, not this instance's flag, which on the
    	// prototype is just the false default.
    	return name()+String.format(" <on/off>: treat errors as warnings or not (currently: %s)", config.getErrorsAsWarnings() ? "on" : "off");
	}
	
	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		// The comparison is case-sensitive, so "On" or "ON" makes clone return null.
		if(args[cmdIndex+1].equals("on")) {
			return new ErrorAsWarn(true);
		} else if(args[cmdIndex+1].equals("off")) {
			return new ErrorAsWarn(false);
		}
		
		return null;
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		engine.setErrorsAsWarnings(m_warningOn);		
	}
}
