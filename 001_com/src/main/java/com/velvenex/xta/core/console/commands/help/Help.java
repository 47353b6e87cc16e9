package com.velvenex.xta.core.console.commands.help;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;
import com.velvenex.xta.core.engine.utils.Scope;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**
 * Command "help": lists the commands, or describes one command, sub-command, reference class or
 * option.
 */
public class Help extends Command {

	private static final String[] COMMAND_NAMES = { "help" };

	/**
	 * Help topics that are neither commands nor reference classes: the upper-case placeholders
	 * of the command usages that have their own help text.
	 */
	public static final String[] HELP_OPTIONS = { "MODE", "SCOPE" };

	/**
	 * The words that follow "help": none, a topic, or a command and one of its sub-commands.
	 */
	private String[] m_topics;

	/**
	 * Instantiates the prototype, which asks for no topic.
	 */
	public Help() {
		this(new String[0]);
	}

	/**
	 * Instantiates a new Help.
	 *
	 * @param topics
	 *          the words that follow "help"
	 */
	public Help(String[] topics) {
		super(COMMAND_NAMES);
		m_topics = topics;
	}

	@Override
	public int numArgs() {
		return m_topics.length;
	}

	@Override
	public String commandLine() {
		return (name() + " " + String.join(" ", m_topics)).trim();
	}

	@Override
	public String description(Engine engine, boolean isHelpAll) {
		return name() + " [command [sub-command]|REFERENCE CLASS|option]: Lists the commands, or describes the given command, reference class or option";
	}

	@Override
	public Command clone(String[] args, int idx) {
		// Takes up to two words, stopping at the end of the line or at a redirection.
		int numTopics = 0;
		while (numTopics < 2 && !areArgsDone(args, idx + 1 + numTopics)) {
			numTopics++;
		}
		String[] topics = new String[numTopics];
		System.arraycopy(args, idx + 1, topics, 0, numTopics);
		return new Help(topics);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		if (!display(engine, console)) {
			engine.notify(getSrc(), "Error", String.format("no help for '%s'", String.join(" ", m_topics)));
		}
	}

	/**
	 * Displays the help the topics ask for, and returns false when they name nothing known.
	 */
	private boolean display(Engine engine, Console console) {
		if (m_topics.length == 0) {
			for (Command command : CommandFactory.getCommands()) {
				console.display(command.description(engine, false) + "\n");
			}
			return true;
		}

		Command command = CommandFactory.getCommand(CommandFactory.getCommands(), m_topics[0]);
		if (command != null) {
			return displayCommand(engine, console, command);
		}

		if (m_topics.length == 2) {
			return false;
		}
		for (ReferenceClass rc : ReferenceClass.values()) {
			// Only the classes the completor offers: the others are internal to reference resolution.
			if (rc.name().equals(m_topics[0]) && ReferenceTypeFactory.getReferenceClass(rc).isVisible()) {
				for (ReferenceType rt : ReferenceTypeFactory.getReferenceClass(rc).getReferenceTypes()) {
					console.display(rt.name() + ": " + rt.description() + "\n");
				}
				return true;
			}
		}
		// HELP_OPTIONS in order: MODE, SCOPE.
		String[] optionHelps = { TimeUnit.getHelp(), Scope.getHelp() };
		for (int i = 0; i < HELP_OPTIONS.length; i++) {
			if (HELP_OPTIONS[i].equals(m_topics[0])) {
				console.display(optionHelps[i] + "\n");
				return true;
			}
		}
		return false;
	}

	/**
	 * With a sub-command given, shows its detailed description. Otherwise a leaf command shows
	 * its detailed description, and a container each sub-command prefixed with its own name.
	 */
	private boolean displayCommand(Engine engine, Console console, Command command) {
		Command[] subCommands = command.getSubCommands();
		if (m_topics.length == 2) {
			Command subCommand = CommandFactory.getCommand(subCommands, m_topics[1]);
			if (subCommand == null) {
				return false;
			}
			console.display(command.name() + " " + subCommand.description(engine, true) + "\n");
			return true;
		}
		if (subCommands.length == 0) {
			console.display(command.description(engine, true) + "\n");
		}
		for (Command subCommand : subCommands) {
			console.display(command.name() + " " + subCommand.description(engine, false) + "\n");
		}
		return true;
	}
}
