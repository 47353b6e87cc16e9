/*
 * Clears the console screen. It takes no arguments, so clone ignores args and returns a fresh
 * instance, and execute calls the console directly, with no check for a loaded executable.
 */
package com.velvenex.xta.core.console.commands.clear;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Clear extends Command {
	private static final String[] COMMAND_NAMES = {"clear"};

	public Clear() {
		super(COMMAND_NAMES);
	}

    @Override
	public int numArgs() {
		return 0;
	}

	@Override
	public String commandLine() {
		return name();
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+": Clears the screen (Gui mode only)";
	}
	
	@Override
	public Command clone(String [] args, int cmdIndex) {
		return new Clear();
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		console.clearScreen();
	}
}
