/*
 * Prints one Graphviz-style digraph per core to standard output, with a red box for each function
 * in that core's control flow and an edge to each function it references. getFunctionId maps names
 * to short ids (f0, f1, ...). The function loop and dumpCalleesForFunction both use it, so a
 * caller and its callee share one id.
 */
package com.velvenex.xta.core.engine.debugger;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;

public class DumpCallGraph {
	private Engine m_engine;
	/**
	 * Suffix for the next id; it lives as long as the object, so ids keep counting across cores
	 * while the name map is rebuilt for each core. Example: if core A assigns f0 and f1, the first
	 * new name on core B gets f2.
	 */
	private int m_numFunctions;

	DumpCallGraph(Engine engine) {
		m_engine = engine;
		m_numFunctions = 0;
	}
	
	public void dump(CommandSource sender, Console console) {
		for (CoreId coreId : m_engine.getXeLoader().getCoreIds()) {
			ControlFlow controlFlow = m_engine.getControlFlow(coreId);
			
			
			// Name-to-id map for this core only; a function seen on an earlier core gets a new id
			// here.
			Map<String, String> functions = new NonIteratableMap<String, String>();
	
			System.out.printf("############################################\n");
			System.out.printf("# %s\n", coreId.getCoreReference());
			System.out.printf("############################################\n");
			System.out.printf("digraph g {\n");

			// For each function
			for (FunctionControlFlow function : controlFlow) {
				// Add it to the func map if we haven't seen it before
				String functionName = function.getFunctionName();
				String functionId = getFunctionId(functionName, functions);
				
				// Only functions listed in this core's control flow get a labelled red box; a
				// callee that is never listed appears only as its id in edges.
				System.out.printf("%s [label=\"%s\", fillcolor=red, style=filled, shape=box];\n", functionId, functionName);
	
				dumpCalleesForFunction(function, functionId, functions);
			}
	
			System.out.printf("}\n");
			
		}
	}

	
	
	private void dumpCalleesForFunction(FunctionControlFlow function, String functionId, Map<String, String> functions) {
		// For each instruction node, if we have a function reference within it then this function calls that function
		for (CfgFunctionReferenceNode functionReference : function.getFunctionReferenceNodes()) {
			// Add the function to the map if we haven't so before
			String callee = getFunctionId(functionReference.getFunctionName(), functions);

			// One edge per reference node, so a function that references the same callee twice
			// produces two identical edge lines.
			System.out.printf("%s -> %s\n", functionId, callee);
		}
	}

	
	
	private String getFunctionId(String functionName, Map<String, String> functions) {
		String functionId;
		
		// A known name gets its existing id; a new name gets "f" plus the counter, and the counter
		// then advances, so each name has exactly one id per map.
		if (functions.containsKey(functionName)) {
			functionId = functions.get(functionName);
		} else {
			functionId = "f" + m_numFunctions;
			functions.put(functionName, functionId);
			m_numFunctions++;
		}

		return functionId;
	}
}
