/*
 * Console command that takes a route id and a reference string and lists every match the debugger
 * finds for that reference on that route, one per line. clone parses the route token with
 * getRouteId and keeps the reference text. execute needs a loaded executable and passes both to
 * getRouteReferences.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.Collection;

public class ListRouteReferences extends Command {

	private static final String[] COMMAND_NAMES = { "listroutereferences" };

	private int m_routeId;
	private String m_refString;

	public ListRouteReferences() {
		super(COMMAND_NAMES);
		m_routeId = 0;
		m_refString = "";
	}

	public ListRouteReferences(
			int routeId,
			String function) {
		super(COMMAND_NAMES);
		m_routeId = routeId;
		m_refString = function;
	}

	@Override
	public int numArgs() {
		return 2;
	}

	@Override
	public ArgType[] getArgTypes() {
		// There is one ArgType per argument, in order: the route id gets IGNORE and the reference
		// gets ALLREFS.
		return new ArgType[] { ArgType.IGNORE, ArgType.ALLREFS, };
	}

	@Override
	public String commandLine() {
		return name() + " " + getRouteId(m_routeId) + " " + m_refString;
	}

	@Override
	public String description(
			Engine g,
			boolean cont) {
		return new StringBuilder(name()).append(" <route id> <ANY>: list all the matching references for the given reference on the given route")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// Both tokens must follow the command name. With index 1, three entries give 1+2>=3 and
		// return null, so at least four are needed.
		if (index + numArgs() >= args.length) {
			return null;
		}
		try {
			String routeToken = args[index + 1];
			String refString = args[index + 2];

			return new ListRouteReferences(getRouteId(routeToken),
											refString);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		// find all the route references
		Collection<String> results = g.getDebugger().getRouteReferences(getSrc(),
																	m_routeId,
																	m_refString);

		// output the results
		for (String result : results) {
			con.display(result + "\n");
		}
	}
}
