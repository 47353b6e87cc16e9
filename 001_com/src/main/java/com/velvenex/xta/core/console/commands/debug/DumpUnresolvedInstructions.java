/*
 * Console command with no arguments that, once an executable is loaded, has the engine's debugger
 * write the list of unresolved instructions to the console.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class DumpUnresolvedInstructions extends Command {

	private static final String[] COMMAND_NAMES = { "dumpunresolvedinstructions" };

	public DumpUnresolvedInstructions() {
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
				+ ": Dump a list of instructions that are unresolved";
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		return new DumpUnresolvedInstructions();
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		// With no executable loaded, the command returns before the debugger is reached.
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// display the information
		g.getDebugger().dumpUnresolvedInstructions(getSrc(), con);
	}
}
