/*
 * Wraps a reference from the analysis and decides which name the script uses for it. Portable
 * references are used as they are. For others, the constructor runs tryHighestLevelReference,
 * which tries to map the reference onto an endpoint, call, function, source label or instruction
 * label whose program counters match. The result is recorded in m_mapsTo, m_mapsToLabel,
 * m_isModifiable and m_useBaseFileLine. The getters then report file, line, type and portability
 * from the mapped reference where one was found and from the base otherwise, and
 * getReferenceString yields the mapped label while enabled.
 */
package com.velvenex.xta.core.engine.scripter;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.sections.ScriptableInfo;
import com.velvenex.xta.core.engine.sourcemapper.SourceFile;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ScripterReference {
	private Engine m_engine;
	private ReferenceType m_baseRef;
	private boolean m_isEnabled;
	private boolean m_isModifiable;
	/**
	 * Null until a mapping is found; several getters fall back to m_baseRef while it is null.
	 */
	private Reference m_mapsTo;
	/**
	 * Label written into the script for a mapped reference: either the matched name itself or a
	 * unique label from the Scripter.
	 */
	private String m_mapsToLabel;
	/**
	 * When true, file and line come from m_baseRef. It is set false when the mapped reference
	 * carries its own line number.
	 */
	private boolean m_useBaseFileLine;
	
	public ScripterReference(Scripter scripter, Engine engine, ReferenceType baseRef, UnknownFactory.Type unknownGroup, Node node) {
		m_engine = engine;
		m_isEnabled = true;
		m_isModifiable = false;
		m_baseRef = baseRef;
		m_mapsTo = null;
		m_mapsToLabel = "";
		m_useBaseFileLine = true;
		
		// Only non-portable references are remapped, and they need an unknown group to choose a
		// label prefix.
		if (!baseRef.isPortable()) {
			assert(unknownGroup != null);
			tryHighestLevelReference(scripter, baseRef, unknownGroup, node, chooseRefPrefix(unknownGroup, baseRef));
		}
	}
	
	public void setModifiable(boolean isModifiable) {
		m_isModifiable = isModifiable;
	}
	
	public boolean isModifiable() {
		return m_isModifiable;
	}

	public String getRef() {
		return m_baseRef.getRef();
	}
	
	public ReferenceType getBaseReference() {
		return m_baseRef;
	}
	
	public String getFileName() {
		// m_mapsTo is non-null whenever m_useBaseFileLine is false. Only initialise and
		// tryMatchingSource clear the flag, and both set m_mapsTo first.
		return m_useBaseFileLine ? m_baseRef.getFileName() : m_mapsTo.getFileName();
	}
	
	public long getLineNum() {
		return m_useBaseFileLine ? m_baseRef.getLineNum() : m_mapsTo.getLineNum();
	}
	
	public boolean isPortable() {
		return m_mapsTo != null ? m_mapsTo.isPortable() : m_baseRef.isPortable();
	}
	
	public String getMapsToLabel() {
		return m_mapsTo != null ? m_mapsToLabel : m_baseRef.getRef();  
	}
	
	public ReferenceType.Type getType() {
		// The mapped type is used only once the mapped reference has resolved; otherwise the base
		// type is reported.
		if (m_mapsTo != null && m_mapsTo.getResolved()) {
			return m_mapsTo.getBase().getType();
		} else {
			return m_baseRef.getType();
		}
	}
	
	public void setEnable(boolean enable) {
		m_isEnabled = enable;
	}
	
	public boolean isEnabled() {
		return m_isEnabled;
	}
	
	public void rename(String label) {
		m_mapsToLabel = label;
	}
	
	/**
	 * A disabled reference falls back to the base reference's scripter form, ignoring any mapping
	 * or rename.
	 */
	public String getReferenceString() {
		if (isEnabled()) {
			return getMapsToLabel();			
		} else {
			return m_baseRef.getScripterRef();
		}
	}
	
	public void sourceLineInserted(SourceFile sourceFile, long lineNum, SourceMapper sourceMapper) {
		String fileName = sourceFile.getFullFileName();
		// Both the base and any mapped reference are shifted, so their line numbers stay in step
		// with the edited source.
		m_baseRef.sourceLineInserted(fileName, lineNum, m_engine.getWorkspacePath(), sourceMapper);
		if (m_mapsTo != null) {
			m_mapsTo.getBase().sourceLineInserted(fileName, lineNum, m_engine.getWorkspacePath(), sourceMapper);
		}
	}
	
	private void tryHighestLevelReference(Scripter scripter, ReferenceType baseRef, UnknownFactory.Type unknownGroup, Node node, String prefix) {
		boolean resolved = false;
		ReferenceType.Type baseRefType = baseRef.getType();
		CoreId coreId = m_baseRef.getCoreId();
		// The base type picks the table to match against: endpoints, calls, functions, or source
		// labels for anything else.
		if (baseRefType == ReferenceType.Type.ENDPOINT) {
			resolved = tryMatching(scripter, baseRef, m_engine.getEndpoints(coreId), m_engine.getEndpointTable(coreId), ReferenceTypeFactory.ReferenceClass.ENDPOINT, prefix);
		} else  if (baseRefType == ReferenceType.Type.CALL) {
			resolved = tryMatching(scripter, baseRef, m_engine.getCalls(coreId), m_engine.getCallTable(coreId), ReferenceTypeFactory.ReferenceClass.ANY, prefix);
		} else if (baseRefType == ReferenceType.Type.FUNCTION) {
			// resolved is set whether or not a function matched. So a FUNCTION reference never
			// reaches the source-line or label fallbacks, and m_mapsTo may stay null.
			tryFunctions(scripter, baseRef);
			resolved = true;
		} else {
			resolved = tryMatching(scripter, baseRef, m_engine.getSrcLabels(coreId), m_engine.getSrcLabelTable(coreId), ReferenceTypeFactory.ReferenceClass.ANY, prefix);
		}
		
		if (resolved) return;
		
		// Reached only when the typed lookup fails. It first tries source lines covering the
		// unknown's node, then plain instruction labels; if both fail, the reference stays
		// unmapped.
		if (tryMatchingSource(scripter, baseRef, unknownGroup, node, prefix)) return;
		
		tryLabels(scripter, baseRef);
	}
	
	private boolean tryMatching(Scripter scripter, ReferenceType baseRef, Collection<? extends ScriptableInfo> infos, Collection<? extends ScriptableInfo> table, ReferenceTypeFactory.ReferenceClass type, String prefix) {
		// Stage one: a name whose full set of pcs equals the base pcs is used as both reference
		// and label, and is not modifiable.
		for (String refStr: getNames(infos)) {
			Set<Long> pcs = getPcs(infos, refStr);
			if (pcs.equals(baseRef.getPcs())) {
				initialise(refStr, type, refStr, false);
				return true;
			}
		}
	
		// automatically created labels are detailed according to their line number
		if (baseRef.getLineNum() > 0) {
			// Stage two: a base reference with a line number keeps its own reference string but
			// gets a fresh unique label, marked modifiable. This runs before the table search, so
			// the table is consulted only for line numbers of zero or less.
			initialise(baseRef.getRef(), type, scripter.getUniqueLabel(prefix), true);
			return true;
		}
		
		// maybe it is an overlapping label
		for (String refStr: getNames(table)) {
			// Stage three: an entry in the wider table with exactly the same pcs, given a unique
			// label.
			Set<Long> pcs = getPcs(table, refStr);
			if (pcs.equals(baseRef.getPcs())) {
				initialise(refStr, type, scripter.getUniqueLabel(prefix), true);
				return true;
			}
		}
		return false;
	}
	
	private void tryFunctions(Scripter scripter, ReferenceType baseRef) {
		CoreId coreId = baseRef.getCoreId();
		for (String funcName: m_engine.getFunctionNames(coreId)) {
			// Copied into a set so it compares with the base pcs by content. A function matches
			// only if its start pcs equal them exactly.
			Set<Long> startPcs = new IteratableSet<Long>(m_engine.getFunctionStartPcs(funcName, coreId));
			if (startPcs.equals(baseRef.getPcs())) {
				initialise(funcName, ReferenceTypeFactory.ReferenceClass.FUNCTION, funcName, false);
				return;
			}
		}
	}

	private boolean tryMatchingSource(Scripter scripter, ReferenceType baseRef, UnknownFactory.Type unknownGroup, Node node, String prefix) {
		// Without a node there is nothing to collect pcs from.
		if (node == null) return false;
		
		// see if we can match source lines to this unknown
		Set<Long> pcs = getPcsForNode(unknownGroup, node);
		// Collects the source labels whose pcs lie wholly inside the pcs gathered under the node.
		Set<Reference> sourceLines = getSourceLinesForPcs(pcs, baseRef.getCoreId());
		
		// choose the best source line
		Reference sourceLine = chooseBest(sourceLines);
		if (sourceLine != null) {
			m_mapsTo = sourceLine;
			m_mapsTo.resolve(m_engine);
			// A source-line match always gets a generated label and uses the source line's own
			// file and line.
			m_mapsToLabel = scripter.getUniqueLabel(prefix);
			m_isModifiable = true;
			m_useBaseFileLine = false;
			return true;
		}
		
		return false;
	}

	private Reference chooseBest(Set<Reference> set) {
		if (set.isEmpty()) return null;
		// Takes the first label in the set's iteration order; no ranking is applied.
		Iterator<Reference> iter = set.iterator();
		return iter.next();
	}

	private Set<Reference> getSourceLinesForPcs(Set<Long> pcs, CoreId coreId) {
		// get the set of source lines that encapsulate these pcs
		Collection<? extends ScriptableInfo> table = m_engine.getSrcLabelTable(coreId);
		Set<Reference> refs = new IteratableSet<Reference>();
		for (String refStr: getNames(table)) {
			Set<Long> labelPcs = getPcs(table, refStr);
			// A label counts only if all its pcs are in the node set. With an empty node set no
			// label qualifies, because every name from getNames has at least one pc.
			if (pcs.containsAll(labelPcs)) {
				refs.add(ReferenceFactory.createReference(refStr, ReferenceTypeFactory.ReferenceClass.ANY, coreId));
			}
		}
		return refs;
	}
	
	private Set<Long> getPcsForNode(UnknownFactory.Type unknownGroup, Node node) {
		// get the pcs associated with this node
		assert(unknownGroup != null);
		
		final IteratableSet<Long> pcs = new IteratableSet<Long>();
		final boolean isLoop = unknownGroup == UnknownFactory.Type.LOOP_ITERATIONS || unknownGroup == UnknownFactory.Type.LOOP_SCOPE;
		
		// get the node above the leaf node to start traversal from
		Node startNode = null;
		// Loop groups start from the enclosing loop node, and path-iteration and exclusion groups
		// from the enclosing option node. Any other group leaves startNode null and yields an
		// empty set.
		if (isLoop) {
			startNode = node.getEnclosingLoopNode();
		} else if (unknownGroup == UnknownFactory.Type.LOOP_PATH_ITERATIONS || unknownGroup == UnknownFactory.Type.EXCLUSION) {
			startNode = node.getEnclosingOptionNode();
		}
		
		DefaultNodeTraverser traverser = new DefaultNodeTraverser() {
			public TraverseStatus foundIssueNode(Node foundNode, Object data) {
				pcs.add(foundNode.getStartPc());
				return TraverseStatus.CONTINUE;
			}
			public TraverseStatus foundInfiniteLoopNode(Node foundNode, Object data) {
				// For loop groups the traversal does not descend below nested infinite or self
				// loops, which keeps their issue nodes out of the set.
				return isLoop ? TraverseStatus.NO_CHILDREN : TraverseStatus.CONTINUE;
			}
			public TraverseStatus foundSelfLoopNode(Node foundNode, Object data) {
				return isLoop ? TraverseStatus.NO_CHILDREN : TraverseStatus.CONTINUE;
			}
			public TraverseStatus foundInfiniteSelfLoopNode(Node foundNode, Object data) {
				return isLoop ? TraverseStatus.NO_CHILDREN : TraverseStatus.CONTINUE;
			}
		};
		
		// traverse the node
		if (startNode != null) {
			startNode.traverse(traverser, null);
		}
		return pcs;
	}
	
	private void tryLabels(Scripter scripter, ReferenceType baseRef) {
		// see if we can find a label with this set of pcs
		Map<String, Set<Long>> labels = m_engine.getLabels(m_baseRef.getCoreId());
		for (Entry<String, Set<Long>> e: labels.entrySet()) {
			// Label pcs must equal the base pcs exactly; the first such label in the map's
			// iteration order wins.
			if (e.getValue().equals(baseRef.getPcs())) {
				initialise(e.getKey(), ReferenceTypeFactory.ReferenceClass.INSTRUCTION, e.getKey(), false);
				return;
			}
		}
	}

	private Set<String> getNames(Collection<? extends ScriptableInfo> infos) {
		Set<String> refs = new IteratableSet<String>();
		for (ScriptableInfo s: infos) {
			// Returns distinct names, so infos sharing a name collapse to one entry.
			refs.add(s.toReferenceString());
		}
		return refs;
	}

	private Set<Long> getPcs(Collection<? extends ScriptableInfo> infos, String name) {
		Set<Long> pcs = new IteratableSet<Long>();
		// Gathers the pc of every info carrying this name, so a name used at several addresses
		// yields several pcs.
		for (ScriptableInfo s: infos) {
			if (s.toReferenceString().equals(name)) {
				pcs.add(s.getPc());
			}
		}
		return pcs;
	}

	private void initialise(String refStr, ReferenceTypeFactory.ReferenceClass type, String mapsToLabel, boolean modifiable) {
		m_mapsTo = ReferenceFactory.createReference(refStr, type, m_baseRef.getCoreId());
		// Resolved straight away so its line number and type are available below.
		m_mapsTo.resolve(m_engine);
		m_mapsToLabel = mapsToLabel;
		m_isModifiable = modifiable;
		// A mapped reference with line number 0 has no usable location, so file and line keep
		// coming from the base reference.
		m_useBaseFileLine = m_mapsTo.getLineNum() == 0;
	}

	private String chooseRefPrefix(UnknownFactory.Type unknownGroup, ReferenceType baseRef) {
		// For groups other than OTHER the prefix is the group's name in lower case. OTHER falls
		// back to a prefix based on the reference type.
		if (unknownGroup != UnknownFactory.Type.OTHER) {
			return unknownGroup.toString().toLowerCase();			
		} else {
			ReferenceType.Type type = baseRef.getType();
			if (type == ReferenceType.Type.ENDPOINT) {
				return "endpoint";
			} else if (type == ReferenceType.Type.CALL) {
				return "call";
			} else {
				return "label";
			}
		}
	}
}
