/*
 * Sets the operating frequency in MHz for a node id. clone parses the second argument as a double
 * and returns null when it is not numeric. execute forwards the node id and frequency to the
 * engine once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Freq extends Command {
	private static final String[] COMMAND_NAMES = {"freq"};

	private String m_nodeId;
	private double m_frequency;
	
	public Freq() {
		super(COMMAND_NAMES);
		m_nodeId = "";
		m_frequency = 0;
	}

	public Freq(String nodeId, double frequency) {
		super(COMMAND_NAMES);
		m_nodeId = nodeId;
		m_frequency = frequency;
	}

    @Override
	public int numArgs() { return 2; }

	@Override
	public String commandLine() {
		// %f prints six decimals, so a frequency of 100 appears as "100.000000", which
		// Double.parseDouble reads back as the same value.
		return name()+String.format(" %s %f", m_nodeId, m_frequency);
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <node id> <frequency>: Sets the operating frequency in MHz for the given node";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		double frequency;
		try {
			// Double.parseDouble also accepts forms such as "1e2"; text it cannot parse throws
			// NumberFormatException, which makes clone return null.
			frequency=Double.parseDouble(args[cmdIndex+2]);
		} catch (NumberFormatException e) {
			return null;
		}

		return new Freq(args[cmdIndex+1], frequency);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;
		engine.setFrequency(getSrc(), m_nodeId, m_frequency);
	}
}
