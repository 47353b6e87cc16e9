/*
 * Console command that takes one reference string and lists every match the debugger finds for it
 * on the global tree, one per line. clone stores the token after the command name in a new
 * instance. execute needs a loaded executable, then prints the collection from getGlobalReferences
 * in its iteration order.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.Collection;

public class ListGlobalReferences extends Command {

	private static final String[] COMMAND_NAMES = { "listglobalreferences" };

	private String m_refString;

	public ListGlobalReferences() {
		super(COMMAND_NAMES);
		m_refString = "";
	}

	public ListGlobalReferences(
			String function) {
		super(COMMAND_NAMES);
		m_refString = function;
	}

	@Override
	public int numArgs() {
		return 1;
	}

	@Override
	public ArgType[] getArgTypes() {
		// ALLREFS pairs with the <ANY> placeholder shown in the description.
		return new ArgType[] { ArgType.ALLREFS, };
	}

	@Override
	public String commandLine() {
		return name() + " " + m_refString;
	}

	@Override
	public String description(
			Engine g,
			boolean cont) {
		return new StringBuilder(name()).append(" <ANY>: list all the matching references for the given reference on the global tree")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// Returns null when no reference token follows the command name.
		if (index + numArgs() >= args.length) {
			return null;
		}
		String reference = args[index + 1];
		return new ListGlobalReferences(reference);
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// find all the global references
		Collection<String> results = g.getDebugger()
				.getGlobalReferences(getSrc(), m_refString);

		// output the results
		for (String result : results) {
			con.display(result + "\n");
		}
	}
}
