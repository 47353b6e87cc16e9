/*
 * Groups the internal debug console commands under the single name "debug" and hands the shell a
 * fixed array of prototype sub-commands. The prototypes are built once, when the class loads.
 * clone passes the given command to the container constructor in a new Debug.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Debug extends CommandContainer {

	private static final String[] COMMAND_NAMES = { "debug" };

	/**
	 * This array is static, so every Debug, clones included, returns the same array from
	 * getSubCommands.
	 */
	private static Command[] m_options = { 
			new DumpActiveExclusions(),
			new DumpCachedFunction(),
			new DumpCallGraph(),
			new DumpControlFlow(),
			new DumpManual(),
			new DumpStackNodes(),
			new DumpUnresolvedInstructions(),
			new VerifyReference() ,
			new FromPoints(),
			new ToPoints(),
			new InstructionTime(),
			new Loop(),
			new LoopPath(),
			new LoopScope(),
			new ListGlobalReferences(),
			new ListRouteReferences(),
			new MemUsage(),
			new GetMemThreshold(),
			new SetMemThreshold()
	};

	public Debug() {
		super(COMMAND_NAMES);
	}
	
	public Debug(
			Command cmnd) {
		super(COMMAND_NAMES, cmnd);
	}

	@Override
	public Command[] getSubCommands() {
		return m_options;
	}

	@Override
	protected String getDescription() {
		return "Internal debug commands";
	}

	@Override
	protected Command clone(
			Command cmnd) {
		return new Debug(cmnd);
	}
}
