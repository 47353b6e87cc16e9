/*
 * Groups the configuration subcommands (case, frequency, endpoints, loop point, warnings, thread
 * settings and more) under the name "config". getSubCommands hands over the static prototypes, and
 * clone(Command) wraps a matched subcommand in a new Config.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Config extends CommandContainer {
	private static final String[] COMMAND_NAMES = {"config"};
	/**
	 * The same static prototype instances are shared by all Config objects.
	 */
	private static Command[] m_options = {
		new Case(),
		new ErrorAsWarn(),
		new Freq(),
		new From(),
		new LoopPoint(),
		new Scale(),
		new SrcPaths(),
		new Threads(),
		new TimeOut(),			
		new TimingErrors(),
		new To(),
		new Verbosity(),
		new WarnAsErrors(),
		new Warn(),
		new NoWarn(),
		new StartMode(),
		new HighPriorityThreads(),
		new ThreadPriority(),
	};

	public Config() {
		super(COMMAND_NAMES);
	}

    public Config(Command command) {
        super(COMMAND_NAMES, command);
    }

	@Override
	public Command[] getSubCommands() { return m_options; }

    @Override
    protected String getDescription() {
        return "Configures the given option";
    }

    @Override
    protected Command clone(Command command) {
        return new Config(command);
    }
}
