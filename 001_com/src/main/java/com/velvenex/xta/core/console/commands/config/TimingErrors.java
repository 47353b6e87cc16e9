/*
 * Console command "Terror" that switches whether timing failures count as errors. clone maps the
 * word "on" or "off" to a new instance, and execute stores the flag in the engine. description
 * reports the current setting read from the engine's Config rather than from this instance.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

public class TimingErrors extends Command {

	private final static String[] COMMAND_NAMES = {
		"Terror",
	};

	/**
	 * Off by default; commandLine renders it back as "on" or "off".
	 */
	private boolean m_errorOn = false;

	public TimingErrors() {
		super(COMMAND_NAMES);
	}

	public TimingErrors(boolean errorOn) {
		super(COMMAND_NAMES);
		m_errorOn = errorOn;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		if (m_errorOn) {
			return name() + " on";
		} else {
			return name() + " off";
		}
	}

	public String description(Engine engine, boolean onlyModified) {
		Config config = engine.getConfig();
		return name() + String.format(" <on/off>: treat timing failures as errors or not (currently: %s)",
				config.getTimingFailuresAsErrors()? "on" : "off");
	}

	public Command clone(String[] args, int index) {
		if (index + numArgs() >= args.length) {
			return null;
		}

		// Only the exact lowercase words are accepted; "ON" or "yes" returns null.
		if (args[index + 1].equals("on")) {
			return new TimingErrors(true);
		} else if (args[index + 1].equals("off")) {
			return new TimingErrors(false);
		} else {
			return null;
		}
	}

	public void execute(Shell shell, Engine engine, Console console) {
		engine.setTimingFailuresAsErrors(m_errorOn);
	}
}
