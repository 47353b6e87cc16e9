/*
 * Console command with no arguments that, after checking that an executable is loaded, has the
 * engine's debugger write the call graph for all cores to the console in dot format.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class DumpCallGraph extends Command {

	private static final String[] COMMAND_NAMES = { "dumpcallgraph" };

	public DumpCallGraph() {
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
				+ ": Dumps the call graph for all cores in dot (graphviz) format";
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// No arguments are read, so args and index are ignored and a fresh instance is returned.
		return new DumpCallGraph();
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// display the call graph
		g.getDebugger().dumpCallGraph(getSrc(), con);
	}
}
