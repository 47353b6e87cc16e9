/*
 * Console command "setmemthreshold" passes one decimal value to the engine's memory monitor as its
 * new threshold. clone parses the value into a new instance, and execute hands it on, reporting
 * any exception through the engine's notify channel.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class SetMemThreshold extends Command {
	private static final String[] COMMAND_NAMES = {"setmemthreshold"};

	/**
	 * Stays at 0.0 in the instance made by the no-argument constructor.
	 */
	private double m_threshold;
	
	public SetMemThreshold() {
		super(COMMAND_NAMES);
	}
	
	public SetMemThreshold(double threshold) {
		super(COMMAND_NAMES);
		m_threshold = threshold;
	}

	@Override
	public int numArgs() {
		return 1;
	}
	
	@Override
	public String commandLine() {
		return name() + " " + m_threshold;
	}
	
	@Override
	public String description(Engine engine, boolean helpIndex) {
		return name() + " <threshold>: Sets the memory threshold to the given value (0.0 - 1.0)";
	}
	
	@Override
	public Command clone(String[] args, int pos) {
		if (pos + numArgs() >= args.length) {
			return null;
		}
		double threshold;
		try {
			// Only parsing is checked here; the 0.0 to 1.0 range in the description is not
			// enforced in this class.
			threshold = Double.parseDouble(args[pos+1]);
			return new SetMemThreshold(threshold);
		} catch (NumberFormatException e) {}
		return null;
	}
	
	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		try {
			engine.getMemoryMonitor().setThreashold(m_threshold);
		} catch (Exception e) {
			engine.notify(getSrc(), "Error", e.getMessage() + "\n");
		}
	}
}
