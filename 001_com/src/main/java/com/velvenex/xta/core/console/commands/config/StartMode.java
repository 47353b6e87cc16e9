/*
 * Console command that sets the issue mode the analysis starts in: auto, single or dual. The
 * default instance acts as a template. Its clone parses the word after the command name into a new
 * instance that holds the chosen mode. execute hands that mode to the engine only after
 * isExecutableLoaded passes, and commandLine turns the stored mode back into command text.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

public class StartMode extends Command {

	private final static String[] COMMAND_NAMES = {
		"startmode"
	};

	/**
	 * AUTO is what the no-argument instance holds until clone or the second constructor supplies
	 * another mode.
	 */
	private Config.ConfigStartMode m_mode = Config.ConfigStartMode.AUTO;

	public StartMode() {
		super(COMMAND_NAMES);
	}

	public StartMode(Config.ConfigStartMode mode) {
		super(COMMAND_NAMES);
		m_mode = mode;
	}

	public int numArgs() {
		return 1;
	}


	public String commandLine() {
		switch (m_mode) {
			case AUTO: return name() + " auto";
			case SINGLE: return name() + " single";
			case DUAL: return name() + " dual";
			default: assert(false); return "";
		}
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + String.format(" <auto/single/dual>: Sets the issue mode the analysis starts in (currently: %s)",
			engine.getStartMode().toString().toLowerCase());
	}

	public Command clone(String[] args, int index) {
		// The mode word sits at args[index + 1], so at least index + 2 elements are needed; with
		// index 0 and an array of length 1, 0 + 1 >= 1 returns null.
		if(index + numArgs() >= args.length) {
			return null;
		}

		// Matching is exact against the lowercased enum names, so "auto" is accepted while "Auto"
		// falls through to null.
		if(args[index + 1].equals(Config.ConfigStartMode.AUTO.toString().toLowerCase())) {
			return new StartMode(Config.ConfigStartMode.AUTO);
		} else if(args[index + 1].equals(Config.ConfigStartMode.SINGLE.toString().toLowerCase())) {
			return new StartMode(Config.ConfigStartMode.SINGLE);
		} else if(args[index + 1].equals(Config.ConfigStartMode.DUAL.toString().toLowerCase())) {
			return new StartMode(Config.ConfigStartMode.DUAL);
		} else {
			return null;
		}
	}

	public void execute(Shell shell, Engine engine, Console console) {
		if(!isExecutableLoaded(engine, console)) {
			return;
		}
		engine.setStartMode(m_mode);
	}
}
