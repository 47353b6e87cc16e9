package com.velvenex.xta.core.engine.defines;

import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * User overrides, one list per kind. Each add removes any equal entry first, so a kind holds at
 * most one entry per key.
 */
public class Defines {
	private Collection<FunctionTimeInfo> m_functionTimes;
	private Collection<PathTimeInfo> m_pathTimes;
	private Collection<LoopInfo> m_loops;
	private Collection<LoopPathInfo> m_loopPaths;
	private Collection<LoopScopeInfo> m_loopScopes;
	private Collection<InstructionTimeInfo> m_instructionTimes;
	private Collection<ExclusionInfo> m_exclusions;
		
	public Defines() {
		m_functionTimes = new ArrayList<FunctionTimeInfo>();
		m_pathTimes = new ArrayList<PathTimeInfo>();
		m_instructionTimes = new ArrayList<InstructionTimeInfo>();
		m_loops = new ArrayList<LoopInfo>();
		m_loopPaths = new ArrayList<LoopPathInfo>();
		m_loopScopes = new ArrayList<LoopScopeInfo>();
		m_exclusions = new ArrayList<ExclusionInfo>();
	}
	
	/**
	 * New lists holding the same element objects. Adding or removing on one copy does not change
	 * the other.
	 */
	public Defines(Defines defines) {
		m_functionTimes = new ArrayList<FunctionTimeInfo>(defines.m_functionTimes);
		m_pathTimes = new ArrayList<PathTimeInfo>(defines.m_pathTimes);
		m_instructionTimes = new ArrayList<InstructionTimeInfo>(defines.m_instructionTimes);
		m_loops = new ArrayList<LoopInfo>(defines.m_loops);
		m_loopPaths = new ArrayList<LoopPathInfo>(defines.m_loopPaths);
		m_loopScopes = new ArrayList<LoopScopeInfo>(defines.m_loopScopes);
		m_exclusions = new ArrayList<ExclusionInfo>(defines.m_exclusions);
	}

	
	/**
	 * @param oldDefines
	 * @param updater
	 */
	public void updateScript(Defines oldDefines, ScriptUpdater updater) {
		// List equality is order-sensitive. A replaced entry that moved to the end counts as a
		// change even with the same contents.
		if (!m_functionTimes.equals(oldDefines.getFunctionTimes())) {
			updater.update(m_functionTimes, oldDefines.getFunctionTimes(), "functiontime", "*");
		}
		
		if (!m_pathTimes.equals(oldDefines.getPathTimes())) {
			updater.update(m_pathTimes, oldDefines.getPathTimes(), "pathtime", "* *");
		}	

		if (!m_instructionTimes.equals(oldDefines.getInstructionTimes())) {
			updater.update(m_instructionTimes, oldDefines.getInstructionTimes(), "instructiontime", "*");
		}
		
		if (!m_loops.equals(oldDefines.getLoops())) {
			updater.update(m_loops, oldDefines.getLoops(), "loop", "*");
		}
			
		if (!m_loopPaths.equals(oldDefines.getLoopPaths())) {
			updater.update(m_loopPaths, oldDefines.getLoopPaths(), "looppath", "*");
		}
	
		if (!m_loopScopes.equals(oldDefines.getLoopScopes())) {
			updater.update(m_loopScopes, oldDefines.getLoopScopes(), "loopscope", "*");
		}
		
		if (!m_exclusions.equals(oldDefines.getExclusions())) {
			updater.update(m_exclusions, oldDefines.getExclusions(), "exclusion", "*");
		}
	}


	/**
	 * Clears in place, so lists returned earlier by the getters become empty too.
	 */
	public void clear() {
		m_functionTimes.clear();
		m_pathTimes.clear();
		m_instructionTimes.clear();
		m_loops.clear();
		m_loopPaths.clear();
		m_loopScopes.clear();
		m_exclusions.clear();
	}

	
	/**
	 * @return all defines lumped into one collection 
	 */
	public Collection<DefineInfo> getDefines() {
		// A new list each call, in a fixed order: function times, path times, instruction times,
		// loops, loop paths, loop scopes, then exclusions.
		Collection<DefineInfo> allDefines = new ArrayList<DefineInfo>();
		
		allDefines.addAll(m_functionTimes);
		allDefines.addAll(m_pathTimes);
		allDefines.addAll(m_instructionTimes);
		allDefines.addAll(m_loops);
		allDefines.addAll(m_loopPaths);
		allDefines.addAll(m_loopScopes);
		allDefines.addAll(m_exclusions);
		
		return allDefines;
	}
	
	/**
	 * @return the functionTime
	 */
	public Collection<FunctionTimeInfo> getFunctionTimes() {
		// This and the other getters return the live list. Changes made through it change these
		// defines.
		return m_functionTimes;
	}

	
	/**
	 * @return the pathTime
	 */
	public Collection<PathTimeInfo> getPathTimes() {
		return m_pathTimes;
	}


	/**
	 * @return the instruction times
	 */
	public Collection<InstructionTimeInfo> getInstructionTimes() {
		return m_instructionTimes;
	}


	/**
	 * @return the loops
	 */
	public Collection<LoopInfo> getLoops() {
		return m_loops;
	}

	
	/**
	 * @return the loop path iterations
	 */
	public Collection<LoopPathInfo> getLoopPaths() {
		return m_loopPaths;
	}

	
	/**
	 * @return the loop scopes
	 */
	public Collection<LoopScopeInfo> getLoopScopes() {
		return m_loopScopes;
	}


	/**
	 * @return the exclusions
	 */
	public Collection<ExclusionInfo> getExclusions() {
		return m_exclusions;
	}


	// Setters
	
	/**
	 * @param functionRef
	 * @param time
	 */
	public void addFunctionTime(Reference functionRef, TimeUnit time) {
		// FunctionTimeInfo equality ignores the time, so this removes any entry for the same
		// function and core.
		FunctionTimeInfo timeInfo = new FunctionTimeInfo(functionRef, time);

		// Remove it from the list as we've either got a new one or a replacement one
		m_functionTimes.remove(timeInfo);		
		// Appended, so a replacement moves to the end of the list.
		m_functionTimes.add(timeInfo);
	}


	/**
	 * @param fromRef
	 * @param toRef
	 * @param time
	 */
	public void addPathTime(Reference fromRef, Reference toRef, TimeUnit time) {
		// Replacement here depends on how PathTimeInfo defines equality.
		PathTimeInfo timeInfo = new PathTimeInfo(fromRef, toRef, time);

		// Remove it from the list as we've either got a new one or a replacement one
		m_pathTimes.remove(timeInfo);		
		m_pathTimes.add(timeInfo);
	}
	

	/**
	 * @param instructionRef
	 * @param time
	 */
	public void addInstructionTime(Reference instructionRef, TimeUnit time) {
		InstructionTimeInfo timeInfo = new InstructionTimeInfo(instructionRef, time);

		// Remove it from the list as we've either got a new one or a replacement one
		m_instructionTimes.remove(timeInfo);		
		m_instructionTimes.add(timeInfo);	
	}
	

	/**
	 * @param reference
	 * @param numIterations
	 */
	public void addLoop(Reference reference, long numIterations) {
		LoopInfo loopInfo = new LoopInfo(reference, numIterations);
				
		// Remove it from the list as we've either got a new one or a replacement one
		m_loops.remove(loopInfo);		
		m_loops.add(loopInfo);
	}
	

	/**
	 * @param reference
	 * @param iterations
	 */
	public void addLoopPath(Reference reference, long iterations) {
		LoopPathInfo loopPathInfo = new LoopPathInfo(reference, iterations);

		// Remove it from the list as we've either got a new one or a replacement one
		m_loopPaths.remove(loopPathInfo);		
		m_loopPaths.add(loopPathInfo);
	}
	

	/**
	 * @param reference
	 * @param min
	 */
	public void addLoopScope(Reference reference, boolean min) {
		LoopScopeInfo loopScopeInfo = new LoopScopeInfo(reference, min);

		// Remove it from the list as we've either got a new one or a replacement one
		m_loopScopes.remove(loopScopeInfo);		
		m_loopScopes.add(loopScopeInfo);
	}
	

	/**
	 * @param reference
	 */
	public void addExclusion(Reference reference) {
		ExclusionInfo exclusionInfo = new ExclusionInfo(reference);

		// Remove it from the list as we've either got a new one or a replacement one
		m_exclusions.remove(exclusionInfo);		
		m_exclusions.add(exclusionInfo);
	}

	
	/**
	 * @param functionRef
	 */
	public void removeFunctionTime(Reference functionRef) {
		// Walks with the iterator so that every matching entry can be removed during the loop.
		Iterator<FunctionTimeInfo> functionTimeIt = m_functionTimes.iterator();
		while (functionTimeIt.hasNext()) {
			FunctionTimeInfo functionTime = functionTimeIt.next();

			// Matches on the reference alone, whatever the time.
			if (functionTime.getFunction().equals(functionRef)) {
				functionTimeIt.remove();	
			}
		}
	}	
	
	
	/**
	 * @param fromRef
	 * @param toRef
	 */
	public void removePathTime(Reference fromRef, Reference toRef) {
		Iterator<PathTimeInfo> pathTimeIt = m_pathTimes.iterator();
		while (pathTimeIt.hasNext()) {
			PathTimeInfo pathTime = pathTimeIt.next();

			if (pathTime.getFrom().equals(fromRef) && pathTime.getTo().equals(toRef)) {
				pathTimeIt.remove();	
			}
		}
	}

	
	/**
	 * @param instructionRef
	 */
	public void removeInstructionTime(Reference instructionRef) {
		Iterator<InstructionTimeInfo> timeIt = m_instructionTimes.iterator();
		while (timeIt.hasNext()) {
			InstructionTimeInfo instructionTime = timeIt.next();

			if (instructionTime.getReference().equals(instructionRef)) {
				timeIt.remove();	
			}
		}
	}	

	
	/**
	 * @param ref
	 */
	public void removeLoop(Reference ref) {
		Iterator<LoopInfo> loopIt = m_loops.iterator();
		while (loopIt.hasNext()) {
			LoopInfo loop = loopIt.next();

			if (loop.getReference().equals(ref)) {
				loopIt.remove();	
			}
		}		
	}

	
	/**
	 * @param ref
	 */
	public void removeLoopPath(Reference ref) {
		Iterator<LoopPathInfo> loopPathIt = m_loopPaths.iterator();
		while (loopPathIt.hasNext()) {
			LoopPathInfo loopPath = loopPathIt.next();

			if (loopPath.getReference().equals(ref)) {
				loopPathIt.remove();	
			}
		}		
	}

	
	/**
	 * @param ref
	 */
	public void removeLoopScope(Reference ref) {
		Iterator<LoopScopeInfo> loopScopeIt = m_loopScopes.iterator();
		while (loopScopeIt.hasNext()) {
			LoopScopeInfo loopScope = loopScopeIt.next();

			if (loopScope.getReference().equals(ref)) {
				loopScopeIt.remove();	
			}
		}		
	}

	
	/**
	 * @param reference
	 */
	public void removeExclusion(Reference reference) {
		Iterator<ExclusionInfo> exclusionIt = m_exclusions.iterator();
		while (exclusionIt.hasNext()) {
			ExclusionInfo exclusion = exclusionIt.next();

			// Besides reference equality, the core reference strings must also match.
			if (exclusion.getReference().equals(reference) && exclusion.getReference().getCoreId().getCoreReference().equals(reference.getCoreId().getCoreReference())) {
				exclusionIt.remove();	
			}
		}		
	}
}
