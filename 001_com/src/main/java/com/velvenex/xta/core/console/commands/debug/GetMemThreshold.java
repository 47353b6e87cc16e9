/*
 * Console command with no arguments that prints the engine memory monitor's current threshold to
 * two decimal places; it needs no loaded executable.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class GetMemThreshold extends Command {

	private static final String[] COMMAND_NAMES = { "getmemthreshold" };

	public GetMemThreshold() {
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
	public String description(
			Engine g,
			boolean cont) {
		return name()
				+ ": Display the current memory usage threshold";
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		return new GetMemThreshold();
	}

	/**
	 * With %.2f a threshold of 0.8 prints as 0.80. getThreashold must return a float or double for
	 * this format to accept it.
	 */
	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		// display the information
		con.display(String.format("%.2f\n", g.getMemoryMonitor().getThreashold()) );
	}
}
