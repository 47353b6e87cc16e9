/*
 * Console command that takes one function name and asks the engine's debugger to print that
 * function's control flow graph in dot format. clone stores the token after the command name in a
 * new instance. execute needs a loaded executable, then passes the stored name and the console on.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class DumpControlFlow extends Command {

	private static final String[] COMMAND_NAMES = { "dumpcontrolflow" };

	private String m_functionName;

	public DumpControlFlow() {
		super(COMMAND_NAMES);
		m_functionName = "";
	}

	public DumpControlFlow(
			String function) {
		super(COMMAND_NAMES);
		m_functionName = function;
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
		return name() + " " + m_functionName;
	}

	@Override
	public String description(
			Engine g,
			boolean cont) {
		return new StringBuilder(name()).append(" <FUNCTION>: Dump the control flow graph for the given function in dot (graphviz) format")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// Returns null when no token follows the command name; for example, two args with index 1
		// give 1+1>=2.
		if (index + numArgs() >= args.length) {
			return null;
		}
		String function = args[index + 1];
		return new DumpControlFlow(function);
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// output information about the specified function
		g.getDebugger().dumpControlFlow(getSrc(), m_functionName, con);
	}
}
