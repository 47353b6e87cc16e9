/*
 * Console command that sets the "to" endpoint of the engine's path points from the single word
 * after the command name.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class To extends Command {

	private final static String[] COMMAND_NAMES = {
		"to"
	};

	private String m_toRef = "";

	public To() {
		super(COMMAND_NAMES);
	}

	public To(String toRef) {
		super(COMMAND_NAMES);
		m_toRef = toRef;
	}

	public int numArgs() {
		return 1;
	}

	public String commandLine() {
		return name() + String.format(" %s", m_toRef);
	}

	public String description(Engine engine, boolean onlyModified) {
		return name() + " <ENDPOINT>: Sets the to endpoint";
	}

	public Command clone(String[] args, int index) {
		if(index + numArgs() >= args.length) {
			return null;
		}

		// Any word is accepted here; the reference is kept as text and is only interpreted when
		// execute hands it to setTo together with getSrc().
		return new To(args[index + 1]);
	}

	public void execute(Shell shell, Engine engine, Console console) {
		// If isExecutableLoaded fails, the endpoint is left untouched.
		if(!isExecutableLoaded(engine, console)) {
			return;
		}

		engine.getPathPoints().setTo(getSrc(), m_toRef);
	}
}
