/*
 * Groups the endpoint, function and loop analysis commands under the names "analyze" and
 * "analyse". clone(Command) wraps a matched subcommand in a new Analyze.
 */
package com.velvenex.xta.core.console.commands.analyze;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Analyze extends CommandContainer {
	private static final String[] COMMAND_NAMES = {"analyze", "analyse"};
	/**
	 * These prototypes are what getSubCommands returns, and the same static array is shared by
	 * every Analyze instance.
	 */
	private static Command[] m_options = {
		new Endpoints(),
		new Function(),
        new Loop()
	};

	public Analyze() {
		super(COMMAND_NAMES);
	}

    public Analyze(Command command) {
        super(COMMAND_NAMES, command);
    }

	@Override
	public Command[] getSubCommands() { return m_options; }

	@Override
    protected String getDescription() {
        return "Perform timing analysis";
    }

    @Override
    protected Command clone(Command command) {
        return new Analyze(command);
    }
}
