/*
 * Renders the control-flow graph of a named function as DOT text on the console, once for each
 * core where a function of that name exists. getControlFlow starts at the function's start
 * instruction node and works outward. It emits each reachable node once, coloured by node type,
 * plus one edge line for each successor link.
 */
package com.velvenex.xta.core.engine.debugger;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

import java.util.Set;

public class DumpControlFlow {
	private Engine m_engine;

	DumpControlFlow(Engine engine) {
		m_engine = engine;
	}

	public void dump(CommandSource sender, String refStr, Console console) {	
		// Set by a match on any core; the error is sent only when no core had the function.
		boolean found = false;

		for (CoreId coreId : m_engine.getXeLoader().getCoreIds()) {
			ControlFlow controlFlow = m_engine.getControlFlow(coreId);
			
			for (FunctionControlFlow function : controlFlow) {
				if (function.getFunctionName().equals(refStr)) {
					console.display(getControlFlow(coreId, function));
					found = true;
				}
			}
		}
		
		if (!found) {
			m_engine.notify(sender, "Error", String.format("Function: %s not found on any active tile", refStr));
		}
	}
	
	
	private String getControlFlow(CoreId coreId, FunctionControlFlow function) {
		StringBuffer dotFile = new StringBuffer();

		// Nodes already emitted; a successor found here is not queued again, which ends the walk
		// on cycles.
		Set<CfgNode> pathNodes = new NonIteratableSet<CfgNode>();
		// Nodes still to emit; because it is a set, a node reached by several edges is queued only
		// once.
		Set<CfgNode> nextNodes = new IteratableSet<CfgNode>();
		CfgInstructionNode function_entry = function.getStartInstructionNode();

		dotFile.append("############################################\n");
		dotFile.append("# " + coreId.getCoreReference() + "\n");
		dotFile.append("############################################\n");

		nextNodes.add(function_entry);

		dotFile.append("digraph g {\n");

		while (!nextNodes.isEmpty()) {
			// Takes whichever node the set's iterator yields first, so emission order depends on
			// the set and not on a fixed breadth- or depth-first rule.
			CfgNode currentNode = nextNodes.iterator().next();
			pathNodes.add(currentNode);

			// Red for function-reference nodes, light blue (labelled with the instruction) for
			// other instruction nodes, and plain for anything else.
			if (currentNode instanceof CfgFunctionReferenceNode) {
				dotFile.append("node" + currentNode.getId() + " [label=\"" + currentNode + "\", fillcolor=red, style=filled, shape=box];\n");
			} else if (currentNode instanceof CfgInstructionNode) {
				dotFile.append("node" + currentNode.getId() + " [label=\"" + ((CfgInstructionNode)currentNode).getInstruction() + "\", fillcolor=lightblue, style=filled, shape=box];\n");
			} else {
				dotFile.append("node" + currentNode.getId() + " [label=\"" + currentNode + "\", style=filled, shape=box];\n");
			}

			for (CfgNode nextNode : currentNode.getNextNodes()) {
				// Every edge is written, including edges to nodes already emitted, so loop back
				// edges still appear.
				dotFile.append("node" + currentNode.getId() + " -> node" + nextNode.getId() + "\n");

				if (!pathNodes.contains(nextNode)) {
					nextNodes.add(nextNode);
				}
			}

			// Removed only after its successors are queued; a self-loop is not queued again
			// because the node is already in pathNodes.
			nextNodes.remove(currentNode);
		}
		
		dotFile.append("}\n");

		return dotFile.toString();
	}
}
