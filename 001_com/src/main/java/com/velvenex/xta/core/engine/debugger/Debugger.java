/*
 * Debugging commands over the Engine's per-core analysis state. Most methods take a user string,
 * build a Reference from it for each core, and resolve it before using it. Results come back as
 * string collections, go through Console.display or engine notifications, or are printed to
 * standard output. AbortedException and MemoryMonitorException are caught inside the methods
 * rather than passed to the caller, and the affected core or route then adds nothing more.
 * Control-flow and call-graph dumps are handed to a new DumpControlFlow or DumpCallGraph on each
 * call.
 */
package com.velvenex.xta.core.engine.debugger;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.BackTrails;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteConstructor;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.defines.ExclusionInfo;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/************************************************************************************************
 * 
 *  Debugging helpers for the Engine
 * 
 ***********************************************************************************************/

public class Debugger {
	/**
	 * Engine that every lookup goes through; it is set once, at construction.
	 */
	private Engine m_engine;
		
	/**
	 * Constructor
	 *  
	 * @param engine
	 */
	public Debugger(Engine engine) {
		m_engine = engine;
	}
	
	
	/**
	 * @param sender
	 * @param functionRef
	 * @param coreId
	 * @return the cached function node, or null if it was not found
	 */
	public Node getCachedFunction(CommandSource sender, String functionRef, CoreId coreId) {
		// Stays null, so null is returned when no function name matches or when the cache lookup
		// fails.
		Node node = null;
		ControlFlow controlFlow = m_engine.getControlFlow(coreId);

		// Linear scan by name over this core's functions; the first match returns its cached node
		// at once.
		for (FunctionControlFlow function : controlFlow) {
			 // Have we found this function?
			 if (function.getFunctionName().equals(functionRef)) {
				 try {
					 return m_engine.getCachedFunctionMap(coreId).getCachedFunction(function);
					
				} catch (AbortedException e) {
					// Either failure ends the scan and falls through to the not-found notice, so
					// the caller gets null.
					break;
				} catch (MemoryMonitorException e) {
					break;
				}
			 }
		}

		m_engine.notify(sender, "Error", String.format("Cached function: %s not found", functionRef));
		
		return node;
	}
	
	
	/**
	 * @param ref
	 * @return true if the reference is in use on any active core
	 */
	public boolean validateReference(String ref) {
		Reference reference;
		// Stays true once any core resolves the reference; later cores that fail to resolve do not
		// clear it.
		boolean refFound = false;
		
		for (CoreId coreId : m_engine.getActiveCores()) {

			// The reference is built separately for each active core because createReference binds
			// it to a core id.
			reference = ReferenceFactory.createReference(ref, ReferenceTypeFactory.ReferenceClass.ANY, coreId);

			if (reference.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
				refFound = true;
			}
		}
		return refFound;
	}	
	
	/**
	 * @param source
	 * @param refString
	 * @return the back trails of the reference on all active cores, as strings
	 */
	public Collection<String> getGlobalReferences(CommandSource source, String refString) {
		Reference reference;
		BackTrails BackTrails;
		// Collects the string forms of every back trail from every core where the reference
		// resolves; a core that does not resolve adds nothing.
		Collection<String> paths = new ArrayList<String>();
		
		for (CoreId coreId : m_engine.getActiveCores()) {

			reference = ReferenceFactory.createReference(refString, ReferenceTypeFactory.ReferenceClass.ANY, coreId);
			
 			if (reference.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
				// An aborted or memory-limited back-trail build makes this core add nothing more;
				// strings already added stay in the result, and the next core is tried.
				try {
					for (Iterator<BackTrails> it = RouteConstructor.getPathBackTrails(m_engine, coreId, reference).iterator(); it.hasNext();) {
						BackTrails = it.next();
						// One BackTrails can expand to several strings, and all of them are kept.
						paths.addAll(BackTrails.getAsStrings());
					}
				} catch (AbortedException e) {
				} catch (MemoryMonitorException e) {
				}
			}
		}

		return paths;
	}	

	/**
	 * @param sender
	 * @param routeNumber
	 * @param refString
	 */
	public Collection<String> getRouteReferences(CommandSource sender, int routeNumber, String refString) {
		// Routes registered under this number; an empty collection returns an empty result
		// straight away.
		Collection<Route> routes = m_engine.getRoute(routeNumber);
		Collection<String> referencedNodes = new ArrayList<String>();
		
		if (routes.isEmpty()) {
			return referencedNodes;
		}
			
		Reference refToMatch;
		// A single try wraps the whole loop, so an AbortedException stops all remaining routes and
		// returns the nodes gathered so far.
		try {
			for (Route route : routes) {
		
				// The reference is resolved against the core that owns each route, so one string
				// can match on different cores for different routes.
				refToMatch = ReferenceFactory.createReference(refString, ReferenceTypeFactory.ReferenceClass.ANY, route.parentRouteCoreContainer().getCoreId());
			
				if (refToMatch.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
					for (Node node : route.getReferencedNodes(refToMatch)) {
						// Each matching node is reported by its own reference string.
						referencedNodes.add(node.getReferenceStr());
					}
				}
			}
		} catch (AbortedException e) {
		}					
									
		return referencedNodes;
	}
	
	
	
	/**
	 * @param sender
	 * @param refStr
	 * @param console
	 */
	public void dumpBackTrails(CommandSource sender, String refStr, Console console) {
		Reference reference;
		BackTrails BackTrails;
		
		// Resolves the reference per active core in the same way as getGlobalReferences, but shows
		// each BackTrails whole on the console instead of collecting it.
		for (CoreId coreId : m_engine.getActiveCores()) {

			reference = ReferenceFactory.createReference(refStr, ReferenceTypeFactory.ReferenceClass.ANY, coreId);
			
			if (reference.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
				try {
					for (Iterator<BackTrails> it = RouteConstructor.getPathBackTrails(m_engine, coreId, reference).iterator(); it.hasNext();) {
						BackTrails = it.next();
						console.display(BackTrails.toString());
					}
				} catch (AbortedException e) {
				}  catch (MemoryMonitorException e) {
				}
			}
		}
		
	}
	
	/**
	 * @param sender
	 * @param console
	 */
	public void dumpUnresolvedInstructions(CommandSource sender, Console console) {
		Collection<Instruction> unresolvedInstructions;
		
		// Walks every core the loader knows, not only the active ones; a new list for each core
		// keeps each core's output separate.
		for (CoreId coreId : m_engine.getXeLoader().getCoreIds()) {
			unresolvedInstructions = new ArrayList<Instruction>();
			
			for (CfgInstructionNode instruction : m_engine.getInstructionDecoder(coreId).getInstructions()) {
				if (instruction.getUnresolved()) {
					unresolvedInstructions.add(instruction.getInstruction());
				}
			}
			
			// A core with no unresolved instructions prints nothing, not even its header.
			if (!unresolvedInstructions.isEmpty()) {
				System.out.printf("%s:\n", coreId.getCoreReference());
				
				for (Instruction instruction : unresolvedInstructions) {
					System.out.println(instruction);
				}
				
				System.out.println("");
			}
			
		}	
	}
	
	
	/**
	 * Prints the back trails of the active exclusions for each active core
	 * @param sender
	 * @param console
	 */
	public void dumpActiveExclusions(CommandSource sender, Console console) {
		// For each active core, only exclusions whose reference belongs to that core are traced,
		// and only the instruction node of each trail is printed.
		for (CoreId coreId : m_engine.getActiveCores()) {
			List<BackTrails> BackTrails = new LinkedList<BackTrails>();
			Reference exclRef;
			
			for (ExclusionInfo activeExclusion : m_engine.getExclusions()) {
				exclRef = activeExclusion.getReference();

				// Exclusion refers to this tile
				if (exclRef.getCoreId().equals(coreId)) {
					try {
						// An exclusion whose trail build fails is skipped, and the remaining
						// exclusions are still traced.
						BackTrails.addAll(RouteConstructor.getPathBackTrails(m_engine, coreId, exclRef));
					} catch (AbortedException e) { 
					} catch (MemoryMonitorException e) {
					}
				}
			}
			
			if (!BackTrails.isEmpty()) {
				System.out.println(coreId + ":");

				for (BackTrails BackTrail : BackTrails) {
					System.out.println(BackTrail.getInstructionNode());
				}
				
				System.out.println("");
			}
			
		}
		
		
	}
	
	
	/**
	 * @param sender
	 * @param functionRef
	 * @param console
	 */
	public void dumpControlFlow(CommandSource sender, String functionRef, Console console) {
		// A new DumpControlFlow is made on each call, so no state carries over between dumps.
		new DumpControlFlow(m_engine).dump(sender, functionRef, console);
	}


	/**
	 * @param sender
	 */
	public void dumpCallGraph(CommandSource sender, Console console) {
		// A new DumpCallGraph is made on each call, so its function ids restart at f0.
		new DumpCallGraph(m_engine).dump(sender, console);
	}
	
	
}
