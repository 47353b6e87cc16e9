/*
 * Console command with no arguments that, once an executable is loaded, has the engine's debugger
 * write to the console the pcs that the exclusions have resolved to.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class DumpActiveExclusions extends Command {

	private static final String[] COMMAND_NAMES = { "dumpactiveexclusions" };

	public DumpActiveExclusions() {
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
				+ ": Dump a list of pcs that the exclusions have resolved to";
	}

	/**
	 * The command reads no tokens, so args and index are ignored and each parse yields a fresh
	 * instance.
	 */
	@Override
	public Command clone(
			String[] args,
			int index) {
		return new DumpActiveExclusions();
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		// Stops before touching the debugger when isExecutableLoaded returns false.
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// display the information
		g.getDebugger().dumpActiveExclusions(getSrc(), con);
	}
}
