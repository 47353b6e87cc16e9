/*
 * Prints the description of each active core, one per line, under either the name "tiles" or
 * "cores". Unlike the listing commands, it runs without checking that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Cores extends Command {
    private static final String[] COMMAND_NAMES = { "tiles", "cores" };
	
	public Cores(){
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
	public String description(Engine e, boolean addUsage) {
		return name() + ": Lists the active tiles";
	}

	/**
	 * Takes no arguments, so the command array is never read.
	 */
	@Override
	public Command clone(String[] commandArray, int offset) {
		return new Cores();
	}

	@Override
	public void execute(Shell shell, Engine e, Console c) {
		for (CoreId core : e.getActiveCores()) {
			c.display(core.getDescription() + "\n");
		}
	}
	
}
