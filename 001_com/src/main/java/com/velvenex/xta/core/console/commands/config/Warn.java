/*
 * Console command that enables one named warning in the engine's Config. clone stores the word
 * after the command name, and execute calls setWarningEnabled with it, the engine and getSrc().
 * description lists the warning names the Config currently holds.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;

public class Warn extends Command {

	private final static String[] COMMAND_NAMES = {
		"warn"
	};

	private String m_option;

	public Warn() {
		super(COMMAND_NAMES);
	}

	public Warn(String option) {
		super(COMMAND_NAMES);
		m_option = option;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		return name() + " " + m_option;
	}

	public String description(Engine engine, boolean onlyModified) {
		String description = name() + " <";

		Config config = engine.getConfig();
		Map<String, ?> allWarnings = config.getWarnings();
		boolean first = true;
		// Joins the map's keys with "|" in the map's own iteration order; keys a and b give "warn
		// <a|b>: Enable the given warning", and an empty map gives "warn <>".
		for (String warning : allWarnings.keySet()) {
			if (!first) {
				description += "|";
			}
			description += warning;
			first = false;
		}

		description += ">: Enable the given warning";

		return description;
	}

	public Command clone(String[] args, int index) {
		if(index + numArgs() >= args.length) {
			return null;
		}

		// The option is not compared with the Config's warning keys here.
		return new Warn(args[index + 1]);
	}

	public void execute(Shell shell, Engine engine, Console console) {
		engine.getConfig().setWarningEnabled(m_option, true, engine, getSrc());
	}
}
