/*
 * Console command that takes one reference and has the engine's debugger dump the back trails for
 * it; the description calls these the stack nodes of that reference. clone stores the token after
 * the command name in a new instance. execute needs a loaded executable.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class DumpStackNodes extends Command {

	private static final String[] COMMAND_NAMES = { "dumpstacknodes" };

	/**
	 * Reference text from the command line; the no-argument prototype holds an empty string.
	 */
	private String m_reference;

	public DumpStackNodes() {
		super(COMMAND_NAMES);
		m_reference = "";
	}

	public DumpStackNodes(
			String function) {
		super(COMMAND_NAMES);
		m_reference = function;
	}

	@Override
	public int numArgs() {
		return 1;
	}

	@Override
	public ArgType[] getArgTypes() {
		return new ArgType[] { ArgType.FUNCTION, };
	}

	@Override
	public String commandLine() {
		return name() + " " + m_reference;
	}

	@Override
	public String description(
			Engine g,
			boolean cont) {
		return new StringBuilder(name()).append(" <REFERENCE>: Dumps the stack nodes for the given reference")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// Returns null when no reference token follows the command name.
		if (index + numArgs() >= args.length) {
			return null;
		}
		String reference = args[index + 1];
		return new DumpStackNodes(reference);
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// dump the back trails for the given reference
		g.getDebugger().dumpBackTrails(getSrc(), m_reference, con);
	}
}
