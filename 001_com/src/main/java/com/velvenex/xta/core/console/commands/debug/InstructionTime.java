/*
 * Console command that takes a route id and a node id and prints the instruction time that the
 * engine gives that node within that route. clone parses the route token with getRouteId and keeps
 * the node text unchanged. execute first tries getReferencedNode on the text. Failing that, it
 * parses the text as a numeric node id, validates it and fetches the node from the selected route.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.utils.TimeUnit;

public class InstructionTime extends Command {
	private static final String[] COMMAND_NAMES = { "instructiontime" };

	private int m_routeId;
	private String m_nodeIdString;

	public InstructionTime() {
		super(COMMAND_NAMES);
		m_routeId = 0;
		m_nodeIdString = "";
	}

	public InstructionTime(
			int routeId,
			String nodeIdString) {
		super(COMMAND_NAMES);
		m_routeId = routeId;
		m_nodeIdString = nodeIdString;
	}

	@Override
	public int numArgs() {
		return 2;
	}

	@Override
	public String commandLine() {
		return name() + " " + getRouteId(m_routeId) + " " + m_nodeIdString;
	}

	@Override
	public String description(
			Engine engine,
			boolean cont) {
		return new StringBuilder(name()).append(" <route id> <node id>: Display the instruction time set for the given node in the given route")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		if (index + numArgs() >= args.length) {
			return null;
		}
		// A NumberFormatException from getRouteId yields null, the same result as too few tokens.
		try {
			String routeToken = args[index + 1];
			String nodeIdString = args[index + 2];

			return new InstructionTime(getRouteId(routeToken), nodeIdString);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public void execute(
			Shell shell,
			Engine engine,
			Console console) {
		if (!isExecutableLoaded(engine, console)) {
			return;
		}
		Node node = getReferencedNode(engine, m_routeId, m_nodeIdString);
		if (node == null) {
			try {
				// This is the fallback when the text names no node. A non-numeric string ends the
				// command with no output through the catch below.
				int nodeId = getNodeId(m_nodeIdString);
				if (!validateNodeId(engine, console, m_routeId, nodeId)) {
					return;
				}
				node = engine.getSelectedRoute().getNode(nodeId);
				display(engine, console, node);
			} catch (NumberFormatException e) {
				return;
			}
		} else {
			display(engine, console, node);
		}
	}

	/**
	 * Prints only for IssueNode instances and skips any other node silently. The route is selected
	 * before getInstructionTime is asked for the node's time.
	 */
	private void display(
			Engine engine,
			Console console,
			Node node) {
		if ((node != null) && (node instanceof IssueNode)) {
			engine.setSelectedRouteId(getSrc(), m_routeId);

			TimeUnit t = engine.getInstructionTime(node);
			console.display(t.getDescription(true) + "\n");
		}
	}
}
