/*
 * Console command that sets how many tasks execute on one tile. clone reads a tile reference and a
 * count from the two words after the command name. execute resolves the reference to a CoreId
 * before passing the count to the engine together with getSrc().
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Threads extends Command {

	private final static String[] COMMAND_NAMES = {
		"tasks",
		"threads"
	};

	private String m_coreReference = "";
	private int m_numThreads = 0;

	public Threads() {
		super(COMMAND_NAMES);
	}

	public Threads(String coreReference, int numThreads) {
		super(COMMAND_NAMES);
		m_coreReference = coreReference;
		m_numThreads = numThreads;
	}

	public int numArgs() {
		return 2;
	}

	public String commandLine() {
		return name() + String.format(" %s %d", m_coreReference, m_numThreads);
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + " <tile id> <num tasks>: Sets number of tasks currently executing on the given tile";
	}

	public Command clone(String[] args, int index) {
		// Needs both args[index + 1] and args[index + 2], so for index 0 the array must hold at
		// least three elements; {"tasks", "0", "4"} passes because 0 + 2 < 3.
		if(index + numArgs() >= args.length) {
			return null;
		}

		int numThreads;
		try {
			// A count that is not an integer makes clone return null; the tile reference itself is
			// not checked until execute.
			numThreads = Integer.parseInt(args[index + 2]);
		} catch (NumberFormatException e) {
			return null;
		}
		return new Threads(args[index + 1], numThreads);
	}

	public void execute(Shell shell, Engine engine, Console console) {
		if(!isExecutableLoaded(engine, console)) {
			return;
		}

		CoreId coreId = getCoreId(engine, m_coreReference);
		// When the reference cannot be resolved, the engine's task count is left unchanged.
		if(coreId == null) {
			return;
		}

		engine.setNumThreads(getSrc(), coreId, m_numThreads);
	}
}
