/*
 * Console command "looppath" prints the loop path iteration count the engine holds for one node of
 * one route. clone reads the route id and node id tokens into a new instance. execute resolves the
 * node, either as a reference or as a numeric id validated against the route. display then selects
 * the route and prints the count, or prints nothing when the engine reports the node cannot take
 * one.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class LoopPath extends Command {
	private static final String[] COMMAND_NAMES = {"looppath"};

	private int m_routeId;
	/**
	 * Raw node text, tried as a reference first and parsed as a numeric id only when that lookup
	 * yields null.
	 */
	private String m_nodeIdString;
	
	public LoopPath() {
		super(COMMAND_NAMES);
		m_routeId = 0;
		m_nodeIdString = "";
	}
	
	public LoopPath(int routeId, String nodeIdString) {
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
		return name() + " <route id> <node id>: Display the loop path iterations set for the given node in the given route";
	}
	
	@Override
	public Command clone(String[] args, int pos) {
		// Both arguments after pos are required: with pos 0, args.length must be at least 3, else
		// null comes back.
		if (pos + numArgs() >= args.length) {
			return null;
		}
		try {
			return new LoopPath(getRouteId(args[pos+1]), args[pos+2]);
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
			// A non-numeric node string that matched no reference throws here, and the command
			// ends silently.
			try {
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
			// The route is selected before canSetLoopPath and getSetLoopPath are called on the
			// node.
			engine.setSelectedRouteId(getSrc(), m_routeId);
			// Only a node on a condition's path in a loop has a loop path count to read.
			if (!engine.canSetLoopPath(node)) {
				return;
			}
			long loopPath = engine.getSetLoopPath(node);
			console.display(loopPath + "\n");
		}
	}
}
