/*
 * Writes script commands for changed defines and branches. An entry that matches on every active
 * core becomes one unqualified command. Other entries are written after a core selection.
 * addDefines and addBranches walk the added entries and ask defineSetForAllActiveCores or
 * branchSetOnAllActiveCores whether a matching entry exists for each active core. The matched
 * entries go into a done list so they are not written again. All text goes into the caller's
 * StringBuffer through the shared Scripter, which also supplies reference strings and portability
 * warnings.
 */
package com.velvenex.xta.core.engine.scripter;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.xta.core.engine.defines.DefineInfo;
import com.velvenex.xta.core.engine.defines.Defines;
import com.velvenex.xta.core.engine.defines.ScriptUpdater;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AddScripter {
	private Scripter m_scripter;

	AddScripter(Scripter scripter) {
		m_scripter = scripter;
	}
	
	void addDefines(Defines oldDefines, Defines newDefines, final StringBuffer script, final Collection<CoreId> activeCores) {
		// Output all the define commands that have been added
		oldDefines.updateScript(newDefines, new ScriptUpdater() {

			// Called back by Defines.updateScript with the added and removed defines for one
			// command kind. A single "remove" command is written when anything was removed, and it
			// comes before any "add".
			public void update(Collection<? extends DefineInfo> added, Collection<? extends DefineInfo> removed, String cmdStr, String defStr) {
				if (!removed.isEmpty()) {
					m_scripter.addScriptCommand(script, "remove " + cmdStr + " " + defStr);
				}
				
				List<DefineInfo> done = new ArrayList<DefineInfo>();
				for (DefineInfo defineInfo: added) {
					// Defines already written as part of an all-cores group are skipped. Example:
					// active cores c0 and c1, with added holding the same define for both. The
					// first pass writes it once and puts both in done, so the second is skipped.
					if (done.contains(defineInfo)) continue;
					if (defineSetForAllActiveCores(added, defineInfo, activeCores, done)) {
						outputDefineInfo(script, cmdStr, defineInfo);
					} else {
						// Not every active core has this define, so it is written under an
						// explicit selection of its own core.
						outputCoreId(script, defineInfo.getCoreId());
						outputDefineInfo(script, cmdStr, defineInfo);
					}
					done.add(defineInfo);
				}				
			}
		});			
	}
	
	void addBranches(Map<Reference, List<Reference>> newBranches, Map<Reference, List<Reference>> oldBranches, final StringBuffer script, final Collection<CoreId> activeCores) {
		// Output all the branches that have been added		
		if (!oldBranches.equals(newBranches)) {
			// remove branches
			if (!oldBranches.isEmpty()) {
				// When the branch maps differ, all existing branches are cleared and every entry
				// of newBranches is written again, not only the new ones. Equal maps produce no
				// output at all.
				m_scripter.addScriptCommand(script, "remove branch *");
			}
			List<Entry<Reference, List<Reference>>> done = new ArrayList<Entry<Reference, List<Reference>>>();
			for (Entry<Reference, List<Reference>> entry: newBranches.entrySet()) {
				if (done.contains(entry)) continue;
				if (branchSetOnAllActiveCores(newBranches, entry, activeCores, done)) {
					outputBranch(script, entry);
				} else {
					outputCoreId(script, entry.getKey().getCoreId());
					outputBranch(script, entry);
				}
				done.add(entry);
			}
		}			
	}
	
	/**
	 * Builds a map with one key per active core, where null means "not found yet", then fills in
	 * every added define with the same references and value. Any remaining null means some active
	 * core lacks it. On success all matched defines go to alreadyDone. With no active cores the
	 * map holds only matches, so the result is true.
	 */
	private boolean defineSetForAllActiveCores(Collection<? extends DefineInfo> addedDefines, DefineInfo defineInfo, Collection<CoreId> activeCores, List<DefineInfo> alreadyDone) {
		// scan through the set of active cores and see if they all have this define set
		Map<CoreId, DefineInfo> map = new IteratableMap<CoreId, DefineInfo>();
		for (CoreId coreId: activeCores) {
			map.put(coreId, null);
		}
		
		for (DefineInfo i: addedDefines) {
			if (defineInfoMatch(defineInfo, i)) {
				map.put(i.getCoreId(), i);
			}
		}
			
		if (map.containsValue(null)) return false;
		
		alreadyDone.addAll(map.values());
		return true;
	}

	/**
	 * Same scheme as defineSetForAllActiveCores, but branches are matched by branchMatch, which
	 * ignores core ids.
	 */
	private boolean branchSetOnAllActiveCores(Map<Reference, List<Reference>> newBranches, Entry<Reference, List<Reference>> entry, Collection<CoreId> activeCores, List<Entry<Reference, List<Reference>>> done) {
		// scan through the set of active cores and see if they all have this branch set
		Map<CoreId, Entry<Reference,List<Reference>>> map = new IteratableMap<CoreId, Entry<Reference,List<Reference>>>();
		for (CoreId coreId: activeCores) {
			map.put(coreId, null);
		}
		
		for (Entry<Reference,List<Reference>> i: newBranches.entrySet()) {
			if (branchMatch(entry, i)) {
				map.put(i.getKey().getCoreId(), i);
			}
		}
		
		if (map.containsValue(null)) return false;
		
		done.addAll(map.values());
		return true;
	}

	private boolean defineInfoMatch(DefineInfo a, DefineInfo b) {
		// determine if two define info sources are related (have the same references and value)
		Reference[] aRefs = a.getReferences();
		Reference[] bRefs = b.getReferences();
		// References are compared position by position, so the same references in another order do
		// not match.
		if (aRefs.length != bRefs.length) return false;
		for (int i = 0; i < aRefs.length; i ++ ) {
			if (!aRefs[i].equals(bRefs[i])) return false;
		}
		if (!a.getValue().equals(b.getValue())) return false;
		return true;
	}
		
	private boolean branchMatch(Entry<Reference,List<Reference>> a, Entry<Reference,List<Reference>> b) {
		// determine if two branch entries are related (have the same reference and destinations)
		if (!a.getKey().getRefNoCoreId().equals(b.getKey().getRefNoCoreId())) return false;
		
		// Source and destinations are compared without their core ids, so the same branch on two
		// cores matches. The order of destinations matters.
		List<Reference> aList = a.getValue();
		List<Reference> bList = b.getValue();
		if (aList.size() != bList.size()) return false;
		for (int i = 0; i < aList.size(); i ++ ) {
			if (!aList.get(i).getRefNoCoreId().equals(bList.get(i).getRefNoCoreId())) return false;
		}
	
		return true;
	}

	private void outputDefineInfo(StringBuffer script, String cmdStr, DefineInfo defineInfo) {
		
		// Portability warnings for every reference are written before the command itself.
		for (Reference ref: defineInfo.getReferences()) {
			m_scripter.outputPortableWarnings(script, ref);
		}
		
		StringBuffer setBuffer = new StringBuffer();
		setBuffer.append("add ");
		setBuffer.append(cmdStr);
		for (Reference ref: defineInfo.getReferences()) {
			setBuffer.append(" ");
			setBuffer.append(m_scripter.getReferenceString(ref));
		}
		// An empty value is left off. So references a and b with value "" give "add <cmd> a b",
		// with no trailing space.
		if (!defineInfo.getValue().equals("")) {
			setBuffer.append(" ");
			setBuffer.append(defineInfo.getValue());					
		}
		m_scripter.addScriptCommand(script, setBuffer.toString());
	}
	
	private void outputBranch(StringBuffer script, Entry<Reference,List<Reference>> entry) {
		m_scripter.outputPortableWarnings(script, entry.getKey());
		for (Reference ref: entry.getValue()) {
			m_scripter.outputPortableWarnings(script, ref);
		}

		StringBuffer branchBuffer = new StringBuffer();
		branchBuffer.append(String.format("add branch %s", m_scripter.getReferenceString(entry.getKey())));
		for (Reference ref: entry.getValue()) {
			branchBuffer.append(String.format(" %s", m_scripter.getReferenceString(ref)));
		}
		m_scripter.addScriptCommand(script, branchBuffer.toString());					
	}
	
	/**
	 * Each core-specific entry clears the core selection and then selects only its own core.
	 */
	private void outputCoreId(StringBuffer script, CoreId coreId) {
		m_scripter.addScriptCommand(script, "remove core *");
		m_scripter.addScriptCommand(script, String.format("add core %s", coreId.getCoreReference()));
	}

}
