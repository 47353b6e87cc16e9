/*
 * Console command, reachable as taskpriority or threadpriority, that sets whether the analysis
 * task runs at low or high priority. clone turns the word after the command name into a new
 * instance carrying that priority. execute passes it to the engine once isExecutableLoaded
 * succeeds, and commandLine rebuilds the text from the stored value.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

public class ThreadPriority extends Command {

	private final static String[] COMMAND_NAMES = {
		"taskpriority",
		"threadpriority"
	};

	/**
	 * LOW is what the no-argument instance holds until clone or the other constructor supplies a
	 * value.
	 */
	private Config.ConfigThreadPriority m_priority = Config.ConfigThreadPriority.LOW;

	public ThreadPriority() {
		super(COMMAND_NAMES);
	}

	public ThreadPriority(Config.ConfigThreadPriority priority) {
		super(COMMAND_NAMES);
		m_priority = priority;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		switch (m_priority) {
			case LOW: return name() + " low";
			case HIGH: return name() + " high";
			default: assert(false); return "";
		}
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + String.format(" <low/high>: Sets the task priority the analysis is run in (currently: %s)",
			engine.getThreadPriority().toString().toLowerCase());
	}

	public Command clone(String[] args, int index) {
		if(index + numArgs() >= args.length) {
			return null;
		}

		// Compared case-sensitively with the lowercased enum name, so only "low" or "high"
		// succeed; any other word, such as "High", yields null.
		if(args[index + 1].equals(Config.ConfigThreadPriority.LOW.toString().toLowerCase())) {
			return new ThreadPriority(Config.ConfigThreadPriority.LOW);
		} else if(args[index + 1].equals(Config.ConfigThreadPriority.HIGH.toString().toLowerCase())) {
			return new ThreadPriority(Config.ConfigThreadPriority.HIGH);
		} else {
			return null;
		}
	}

	public void execute(Shell shell, Engine engine, Console console) {
		if(!isExecutableLoaded(engine, console)) {
			return;
		}
		engine.setThreadPriority(m_priority);
	}
}
