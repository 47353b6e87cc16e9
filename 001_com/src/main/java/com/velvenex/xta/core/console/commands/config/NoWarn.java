package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;
import java.util.Set;

/**
 * Disables one named warning in the engine configuration. description lists the configured warning
 * keys, clone takes the next token as the key, and execute passes it with false, the engine and
 * the source to setWarningEnabled.
 */
public class NoWarn extends Command {
	private static final String[] COMMAND_NAMES = {"nowarn"};

	private String m_option;
	
	public NoWarn() {
		super(COMMAND_NAMES);
	}

	public NoWarn(String option) {
		super(COMMAND_NAMES);
		m_option = option;
	}

    @Override
	public int numArgs() {
		return 1;
	}

	@Override
	public String commandLine() {
		return name() + " " + m_option;
	}

	@Override
	public String description(Engine engine, boolean showAll) {
		String desc = name() + " <";

		Map warnings = engine.getConfig().getWarnings();
		// The first flag puts "|" only between keys, so keys a and b give "nowarn <a|b>", in the
		// map's key order.
		boolean first = true;
		for(String key : (Set<String>) warnings.keySet()) {
			if(!first) desc+="|";
			desc+=key;
			first = false;
		}
		return desc+">: Disable the given warning";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		return new NoWarn(args[cmdIndex+1]);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		engine.getConfig().setWarningEnabled(m_option, false, engine, getSrc());
	}

}
