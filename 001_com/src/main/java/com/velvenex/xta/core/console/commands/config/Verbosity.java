/*
 * Console command that sets the tool's verbosity level from one integer argument. clone parses it
 * and execute passes it to the engine without checking whether an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Verbosity extends Command {

	private final static String[] COMMAND_NAMES = {
		"verbosity"
	};

	private int m_verbosity = 0;

	public Verbosity() {
		super(COMMAND_NAMES);
	}

	public Verbosity(int verbosity) {
		super(COMMAND_NAMES);
		m_verbosity = verbosity;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		return name() + String.format(" %d", m_verbosity);
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + " <level>: Sets the tool verbosity level (range: -10 -> +10, default: 0)";
	}

	public Command clone(String[] args, int index) {
		if(index + numArgs() >= args.length) {
			return null;
		}

		int verbosity;
		try {
			// Any int that parseInt accepts is stored as-is, so "-3" gives -3 and no range is
			// applied here; non-numeric text such as "high" makes clone return null.
			verbosity = Integer.parseInt(args[index + 1]);
		} catch (NumberFormatException e) {
			return null;
		}
		return new Verbosity(verbosity);
	}

	public void execute(Shell shell, Engine engine, Console console) {
		engine.setVerbosity(m_verbosity);
	}
}
