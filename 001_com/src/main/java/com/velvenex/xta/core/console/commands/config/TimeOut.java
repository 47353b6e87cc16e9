/*
 * Console command that sets the analysis timeout, in seconds according to its description, from
 * one integer argument that clone parses and execute applies.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class TimeOut extends Command {

	private final static String[] COMMAND_NAMES = {
		"timeout"
	};

	private int m_time = 0;

	public TimeOut() {
		super(COMMAND_NAMES);
	}

	public TimeOut(int time) {
		super(COMMAND_NAMES);
		m_time = time;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		return name() + String.format(" %d", m_time);
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + " <seconds>: Sets the tools timeout on load";
	}

	public Command clone(String[] args, int index) {
		// Rejects input that lacks the value word after the command name, for example index 0 with
		// an array of length 1.
		if(index + numArgs() >= args.length) {
			return null;
		}

		int time;
		try {
			time = Integer.parseInt(args[index + 1]);
		} catch (NumberFormatException e) {
			return null;
		}
		return new TimeOut(time);
	}

	public void execute(Shell shell, Engine engine, Console console) {
		// No isExecutableLoaded check is made here, so the timeout is stored whether or not an
		// executable is loaded.
		engine.setAnalysisTimeOut(m_time);
	}
}
