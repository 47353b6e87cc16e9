/*
 * Console command "loopscope" prints whether the loop scope set for a node in a route is absolute
 * or relative. clone parses the route id and keeps the node id text. execute resolves that text as
 * a reference or, failing that, as a numeric id validated against the route. display then selects
 * the route and prints the scope when the engine says the node can have one.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class LoopScope extends Command {
	private static final String[] COMMAND_NAMES = {"loopscope"};

	private int m_routeId;
	/**
	 * Raw node text, so that execute can try it as a reference before parsing it as a number.
	 */
	private String m_nodeIdString;
	
	public LoopScope() {
		super(COMMAND_NAMES);
		m_routeId = 0;
		m_nodeIdString = "";
	}
	
	public LoopScope(int routeId, String nodeIdString) {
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
	public String description(Engine engine, boolean helpIndex) {
		return name() + " <route id> <node id>: Display the loop scope set for the given node in the given route";
	}
	
	@Override
	public Command clone(String[] args, int pos) {
		// Two tokens must follow pos; with pos 0 and only two tokens the test 2 >= 2 holds and
		// null is returned.
		if (pos + numArgs() >= args.length) {
			return null;
		}
		try {
			return new LoopScope(getRouteId(args[pos+1]), args[pos+2]);
		} catch (NumberFormatException e) {}
		return null;
	}
	
	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		if (!isExecutableLoaded(engine, console)) {
			return;
		}
		Node node = getReferencedNode(engine, m_routeId, m_nodeIdString);
		if (node == null) {
			try {
				// When the text is not a number and named no reference, the exception is swallowed
				// and nothing is printed.
				int nodeId = getNodeId(m_nodeIdString);
				if (validateNodeId(engine, console, m_routeId, nodeId)) {
					Node toDisplay = engine.getSelectedRoute().getNode(nodeId);
					display(engine, console, toDisplay);
				}
			} catch (NumberFormatException e) {}
		} else {
			display(engine, console, node);
		}
	}
	
	private void display(Engine engine, Console console, Node node) {
		if (node != null) {
			// Selecting the route first means the scope checks below are made with this route
			// selected.
			engine.setSelectedRouteId(getSrc(), m_routeId);
			// Only a node within a loop has a loop scope to read.
			if (!engine.canSetLoopScope(node)) {
				return;
			}
			boolean absolute = engine.getSetLoopScope(node);
			// The engine's true maps to "absolute" and false to "relative".
			console.display(absolute ? "absolute\n" : "relative\n");
		}
	}
}
