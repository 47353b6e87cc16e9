package com.velvenex.xta.core.engine.scripter;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteContainer;
import com.velvenex.xta.core.engine.analysis.routes.RouteCoreContainer;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.defines.DefineInfo;
import com.velvenex.xta.core.engine.defines.Defines;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.sourcemapper.SourceFile;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scripter
{
	// Executable state
	private Engine 								m_engine;
	private Collection<CoreId>					m_initialActiveCores;
	private Map<Reference,List<Reference>> 		m_initialBranches;
	private Defines								m_initialDefines;
	private Map<String,Double>					m_initialFrequencies;
	private Config.ConfigStartMode				m_initialStartMode;
	private Config.ConfigThreadPriority			m_initialThreadPriority;
	private Map<CoreId,Integer>					m_initialNumThreads;
	private Map<CoreId,Integer>					m_initialNumHighPriorityThreads;

	// Current executable state (used to generate interactive commands)
	private Collection<CoreId>					m_currentActiveCores;
	private Map<Reference,List<Reference>>		m_currentBranches;
	private Defines								m_currentDefines;
	private Map<String,Double>					m_currentFrequencies;
	private Config.ConfigStartMode				m_currentStartMode;
	private Config.ConfigThreadPriority			m_currentThreadPriority;
	private Map<CoreId,Integer>					m_currentNumThreads;
	private Map<CoreId,Integer>					m_currentNumHighPriorityThreads;

	// Unique references - refs for which disable/rename commands are output
	// Other refs produced from the recursive state of references
	private List<ScripterReference> 			m_uniqueReferences;	// All unique references
	private List<ScripterReference>				m_allReferences;	// All references
	private Set<String>							m_autoLabels;		// All auto-generated labels in the executable
	private Set<String>							m_disables;			// Refs set by user not yet processed
	private Map<String,String>					m_renames;			// Key (old name) -> Value (new name)

	private boolean								m_embedIntoSource;	// Embed in the source or just dump a separate script
	private String								m_embedFileName;	// source file to embed the script into
	
	public Scripter(Engine engine)
	{
		m_engine = engine;
		m_initialActiveCores = new ArrayList<CoreId>();
		m_initialBranches = new NonIteratableMap<Reference, List<Reference> >();
		m_initialDefines = new Defines();
		m_initialFrequencies = new NonIteratableMap<String, Double>();
		m_initialStartMode = Config.ConfigStartMode.AUTO;
		m_initialThreadPriority = Config.ConfigThreadPriority.LOW;
		m_initialNumThreads = new NonIteratableMap<CoreId, Integer>();
		m_initialNumHighPriorityThreads = new NonIteratableMap<CoreId, Integer>();
		
		m_currentActiveCores = new ArrayList<CoreId>();
		m_currentBranches = new NonIteratableMap<Reference, List<Reference> >();
		m_currentDefines = new Defines();
		m_currentFrequencies = new NonIteratableMap<String, Double>();
		m_currentStartMode = Config.ConfigStartMode.AUTO;
		m_currentThreadPriority = Config.ConfigThreadPriority.LOW;
		m_currentNumThreads = new NonIteratableMap<CoreId, Integer>();
		m_currentNumHighPriorityThreads = new NonIteratableMap<CoreId, Integer>();

		m_autoLabels = new NonIteratableSet<String>();
		m_disables = new IteratableSet<String>();		
		m_renames = new IteratableMap<String, String>();
		m_uniqueReferences = null;
		m_allReferences = null;

		m_embedIntoSource = false;
		m_embedFileName = null;		
	}	

	public void setEngineLoadAndRunDone()
	{
		// Snapshots the engine state that every dump starts from. Disables, renames and embed
		// settings made earlier are discarded.
		m_initialActiveCores = new ArrayList<CoreId>(m_engine.getActiveCores());
		m_initialBranches = new NonIteratableMap<Reference, List<Reference> >(m_engine.getUserBranches());
		m_initialDefines = new Defines(m_engine.getDefines());
		m_initialFrequencies = new NonIteratableMap<String, Double>(m_engine.getFrequencyMap());
		m_initialStartMode = m_engine.getStartMode();
		m_initialThreadPriority = m_engine.getThreadPriority();
		m_initialNumThreads = new NonIteratableMap<CoreId, Integer>(m_engine.getNumThreadMap());
		m_initialNumHighPriorityThreads = new NonIteratableMap<CoreId, Integer>(m_engine.getNumHighPriorityThreadsMap());

		// Reset Info
		m_disables.clear();
		m_autoLabels.clear();
		m_renames.clear();
		m_uniqueReferences = null;
		m_allReferences = null;
		m_embedIntoSource = false;
		m_embedFileName = null;		
	}
	
	public String dump() 
	{
		resetState();

		// Check the embed filename
		if (m_embedIntoSource) {
			if (m_embedFileName == null) 
				// Nothing to do
				return "";
			SourceFile sourceFile = getSourceMapper().getSourceFile(m_embedFileName);
			if (sourceFile == null || !sourceFile.okToWrite(getSourceMapper())) {
				// Not a valid file to write
				return "";
			}
		}

		// Gather all disabled AND undisabled references.
		createRefs();
		
		// Insert pragmas into the source files for enabled, modifiable references
		addPragmasToFiles(getFileLineNumbers());		

		// Build a StringBuffer of the script.
		StringBuffer outbuf = createScript();
		
		// If the user requested the script to be added to a source file, append the
		// commands to that file as pragmas.
		if ( m_embedIntoSource) {
			// Output the commands to the file as pragma's.
			addCommandsToFile(m_embedFileName, outbuf);
			// The commands now live in the embed file, so no script text is returned.
			return "";
		}
		else {
			// Create script command file and return that
			return outbuf.toString();
		}
	}

	String getUniqueLabel(String prefix) {
		int count = 0;
		String postfix = prefix + "_" + Integer.toString(count);
		while (labelExists(postfix)) {
			count++;
			postfix = prefix + "_" + Integer.toString(count);
		}
		m_autoLabels.add(postfix);
		return postfix;
	}
	
	private boolean labelExists(String path) {
		// Checks if either in the supplied autoLabels or a reference could be resolved from it
		if (m_autoLabels.contains(path)) {
			return true;
		}

		// Check path with all cores
		Collection<CoreId> coreIds = m_engine.getXeLoader().getCoreIds();
		for (CoreId coreId : coreIds) {
			Reference ref = ReferenceFactory.createReference(path, ReferenceTypeFactory.ReferenceClass.ANY, coreId);
			if (ref.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
				return true;
			}
		}
		return false;
	}
	
	public void enable(
			CommandSource cmdSrc,
			Notifier notifier, 
			String ref) {
		// "*" applies to every unique reference. m_uniqueReferences is null until createRefs has
		// run.
		if (ref.equals("*")) {
			// Enable all references
			for (ScripterReference scripterRef : m_uniqueReferences) {
				setEnable(scripterRef, true);
			}
			return;
		}

		ScripterReference scripterRef = getReference(ref);
		if (scripterRef == null) {
			notifier.notify(cmdSrc, "Error", String.format("Reference '%s' not used in scripter",ref));
			return;
		}

		setEnable(scripterRef, true);
	}
	
	public void disable(
			CommandSource cmdSrc,
			Notifier notifier, 
			String ref) {
		if (ref.equals("*")) {
			// Disable all references
			for (ScripterReference scripterRef : m_uniqueReferences) {
				setEnable(scripterRef, false);
			}
			return;
		}

		ScripterReference scripterRef = getReference(ref);
		if (scripterRef == null) {
			notifier.notify(cmdSrc, "Error", String.format("Reference '%s' not used in scripter",ref));
			return;
		}

		setEnable(scripterRef, false);
	}

	/**
	 * m_disables is keyed by the reference string so the choice survives the next createRefs,
	 * which replays it in disableReferences.
	 */
	public void setEnable(ScripterReference ref, boolean enable) {
		ref.setEnable(enable);
		if (enable) {
			m_disables.remove(ref.getRef());
		}
		else {
			m_disables.add(ref.getRef());
		}
	}

	public void rename(
			CommandSource cmdSrc,
			Notifier notifier, 
			String oldName,
			String newName) {

		ScripterReference ref = getReference(oldName);
		if (ref == null) {
			notifier.notify(cmdSrc, "Error", String.format("Reference '%s' not used in scripter",oldName));
			return;
		}
		// Only this entry point checks isModifiable; the overload below renames unconditionally.
		if (!ref.isModifiable()) {
			notifier.notify(cmdSrc, "Error", String.format("Reference '%s' cannot be renamed",oldName));
			return;
		}

		rename(ref, oldName, newName);
	}

	public void rename(
			ScripterReference ref,
			String oldName,
			String newName) {
		ref.rename(newName);
		// Keyed by the old name so renameReferences can reapply it after createRefs rebuilds the
		// references.
		m_renames.put(oldName, newName);
	}

	public Collection<ScripterReference> getRefs() {
		assert(m_uniqueReferences != null);
		return m_uniqueReferences;
	}

	// Output warning comments to file if there are non-portable references in the script
	public void outputPortableWarnings(StringBuffer outbuf, Reference ref) {
		List<ReferenceType> trail = ref.getBackTrail();
		for (ReferenceType t : trail) {
			// List all warnings in the back trail so that we clearly identify any non-portable refs
			outputPortableWarnings(outbuf, t);
		}
		outputPortableWarnings(outbuf, ref.getBase());
	}
	

	public void outputPortableWarnings(StringBuffer outbuf, ReferenceType refType) {
		ScripterReference ref = getReference(refType.getScripterRef());
		if (ref.isPortable()) 
			// No warning needed for portable references
			return;
		else if (!ref.isModifiable() || !ref.isEnabled()) {
			outbuf.append(String.format(commentString() + " Warning: '%s' is a non-portable reference.\n",getReferenceString(refType)));
		}
	}
	
	public boolean anyModifiableReferences() {
		for (ScripterReference ref : m_uniqueReferences) {
			if (ref.isModifiable()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean getEmbedIntoSource() {
		return m_embedIntoSource;
	}

	public void setEmbedIntoSource(boolean embedIntoSource) {
		m_embedIntoSource = embedIntoSource;
	}

	public void setEmbedFileName(String fileName) {
		m_embedFileName = fileName;
	}

	public void addScriptCommand(StringBuffer outbuf, String command) {
		assert(command.lastIndexOf("\n") == -1);
		if (m_embedIntoSource) {
			// commands are added to the source as pragmas
			outbuf.append("#pragma xta command \"" + command + "\"" + "\n");
		}
		else {
			// Simply output the command
			outbuf.append(command + "\n");
		}
	}

	Reference createReferenceForUnknown(Unknown unknown) {
		String referenceStr = unknown.getNode().getReferenceStr();
		CoreId coreId = unknown.getRoute().parentRouteCoreContainer().getCoreId();
		return ReferenceFactory.createReference(referenceStr,ReferenceTypeFactory.ReferenceClass.ANY, coreId);
	}

	/**
	 * Back-trail entries, then the base, joined with commas, e.g. "a,b,c" with c the base. Each
	 * part uses the renamed label if one is registered.
	 */
	String getReferenceString(Reference ref) {
		StringBuffer str = new StringBuffer();

		List<ReferenceType> backTrail = ref.getBackTrail();
		for (ReferenceType t : backTrail) {
			str.append(getReferenceString(t));
			str.append(",");
		}
		str.append(getReferenceString(ref.getBase()));
		return str.toString();
	}

	/**
	 * The skip rules must match those in createRefs, because getReferenceString and
	 * outputPortableWarnings only see references that createRefs registered. Config, branch,
	 * define and core commands come before the analyze command they apply to. Route removal and
	 * set commands follow it because they refer to that analysis.
	 */
	private StringBuffer createScript() {
		StringBuffer buffer = new StringBuffer();

		// Record the executable in a standalone script
		if (!m_embedIntoSource) {
			buffer.append(String.format("# load \"%s\"\n",m_engine.getExecutable().toString()));
		}

		for (RouteContainer result : m_engine.getRouteContainers()) {

			if (result.getCommandSrc().getType() == CommandSource.Type.SRC_LEVEL_COMMAND)
				// Ignore source level command containers
				continue;
			
			if (result.getNumExistingRoutes() < 1)
				// Ignore route containers that contain no routes
				continue;
			
			// Add divider
			buffer.append("\n");

			routeComment(result, buffer);
			updateFrequencies(result, buffer);
			updateStartMode(result, buffer);
			updateThreadPriority(result, buffer);
			updateNumThreads(result, buffer);
			addBranches(result, buffer);
			addDefines(result, buffer);
			updateActiveCores(result, buffer);
			analyzeRoutes(result, buffer);
			removeRoutes(result, buffer);

			setKnowns(result, buffer);
			setRequired(result, buffer);
		}

		// Add divider
		buffer.append("\n");
		
		return buffer;
	}

	private void routeComment(RouteContainer container, StringBuffer outbuf) {
		outbuf.append(commentString() + "\n");
		switch (container.getMode()) {

		case ENDPOINTS:
			// Only the first core container and its first to-reference are shown.
			RouteCoreContainer rcc = container.getRouteCoreContainers().iterator().next();
			outbuf.append(String.format(commentString() + " Route: endpoints: %s to %s\n",
					getReferenceString(rcc.getFromReference()),
					getReferenceString(rcc.getToReferences().iterator().next())));
			break;
		case FUNCTION:
			outbuf.append(String.format(commentString() + " Route: function: %s\n",
					container.getRefName()));
			break;
		case LOOP:
			outbuf.append(String.format(commentString() + " Route: loop: %s\n",
					container.getRefName()));
			break;
		default:
			break;
		}
		outbuf.append(commentString() + "\n");
	}

	private void updateActiveCores(RouteContainer container, StringBuffer outbuf) {
		Collection<CoreId> coreIds = container.getActiveCores();
		// Any difference rewrites the whole set: remove every core, then add each active one.
		if (!m_currentActiveCores.equals(coreIds)) {
			addScriptCommand(outbuf, "remove core *");
			for (CoreId coreId : coreIds) {
				addScriptCommand(outbuf, String.format("add core %s",coreId.getCoreReference()));
			}
			m_currentActiveCores.clear();
			m_currentActiveCores.addAll(coreIds);
		}
	}

	private void updateFrequencies(RouteContainer container, StringBuffer outbuf) {
		Map<String,Double> freqMap = container.getFrequencies();
		for (CoreId coreId : container.getActiveCores()) {
			String nodeId = coreId.getNodeId();
			Double reqDouble = freqMap.get(nodeId);
			// Frequencies are keyed by node id, so cores on one node share a value and only the
			// first of them emits a command. m_currentFrequencies must already hold an entry for
			// every node of an active core. %f prints six decimals, e.g. 500.0 becomes
			// "500.000000".
			if (!m_currentFrequencies.get(nodeId).equals(reqDouble)) {
				addScriptCommand(outbuf, String.format("config freq %s %f",nodeId, reqDouble));
				m_currentFrequencies.put(nodeId, reqDouble);
			}
		}
	}

	private void updateStartMode(RouteContainer container, StringBuffer outbuf) {
		Config.ConfigStartMode mode = container.getStartMode();
		if (mode != m_currentStartMode) {
			addScriptCommand(outbuf, String.format("config startmode %s",mode.toString().toLowerCase()));
			m_currentStartMode = mode;
		}
	}

	private void updateThreadPriority(RouteContainer container, StringBuffer outbuf) {
		Config.ConfigThreadPriority priority = container.getThreadPriority(); 
		if (priority != m_currentThreadPriority) {
			addScriptCommand(outbuf, String.format("config taskpriority %s", priority.toString().toLowerCase()));
			m_currentThreadPriority = priority;
		}
	}

	private void updateNumThreads(RouteContainer container, StringBuffer outbuf) {
		Map<CoreId,Integer> threadsMap = container.getNumThreads();
		Map<CoreId,Integer> highPriorityThreadsMap = container.getNumHighPriorityThreads();
		for (CoreId coreId : container.getActiveCores()) {
			int threads = threadsMap.get(coreId);
			// This compares numbers only because threads is an int, which forces the stored
			// Integer to unbox; with two Integer operands != would compare identities. A core
			// missing from either map throws NullPointerException when unboxed.
			if (m_currentNumThreads.get(coreId) != threads) {
				addScriptCommand(outbuf, String.format("config threads %s %d",coreId.getCoreReference(), threads));
				m_currentNumThreads.put(coreId, threads);
			}
			int highPriorityThreads = highPriorityThreadsMap.get(coreId);
			if (m_currentNumHighPriorityThreads.get(coreId) != highPriorityThreads) {
				addScriptCommand(outbuf, String.format("config highprioritytasks %s %d",coreId.getCoreReference(), highPriorityThreads));
				m_currentNumHighPriorityThreads.put(coreId, highPriorityThreads);
			}
		}
	}

	private void addBranches(RouteContainer container, StringBuffer outbuf) {
		AddScripter addScripter = new AddScripter(this);
		addScripter.addBranches(container.getBranches(), m_currentBranches,outbuf, container.getActiveCores()); 
		// The container's own map is kept, not a copy, as the baseline for the next container.
		m_currentBranches = container.getBranches();
	}

	private void addDefines(RouteContainer container, StringBuffer outbuf) {
		AddScripter addScripter = new AddScripter(this);
		addScripter.addDefines(container.getDefines(), m_currentDefines, outbuf, container.getActiveCores()); 
		// The container's own Defines is kept, not a copy, as the baseline for the next container.
		m_currentDefines = container.getDefines();
	}

	private void analyzeRoutes(RouteContainer container, StringBuffer outbuf) {
		RouteCoreContainer rcc = container.getRouteCoreContainers().iterator().next();
		assert(rcc != null);

		switch (container.getMode()) {

		case ENDPOINTS:
			// Output warnings if any endpoints labels are non-pragmable refs
			outputPortableWarnings(outbuf, rcc.getFromReference());
			outputPortableWarnings(outbuf, rcc.getToReferences().iterator().next());
			addScriptCommand(outbuf, String.format("analyze endpoints %s %s",
					getReferenceString(rcc.getFromReference()),
					getReferenceString(rcc.getToReferences().iterator().next())));
			break;
		case FUNCTION:
			outputPortableWarnings(outbuf, rcc.getReference());
			addScriptCommand(outbuf, String.format("analyze function %s", getReferenceString(rcc.getReference())));
			break;
		case LOOP:
			outputPortableWarnings(outbuf, rcc.getReference());
			addScriptCommand(outbuf, String.format("analyze loop %s", getReferenceString(rcc.getReference())));
			break;
		default:
			break;
		}
	}

	private void removeRoutes(RouteContainer container, StringBuffer outbuf) {
		for (RouteCoreContainer rcc : container.getRouteCoreContainers()) { 
			for (Route route : rcc) {
				// Emits a removal, by id, for each route that no longer exists.
				if (!rcc.routeExists(route)) {
					addScriptCommand(outbuf, String.format("remove route %d", route.getRouteId()));
				}
			}
		}
	}
	
	private void setKnowns(RouteContainer container, StringBuffer outbuf) {
		SetScripter setScripter = new SetScripter(this);
		setScripter.setKnowns(container, outbuf); 
	}
	
	private void setRequired(RouteContainer container, StringBuffer outbuf) {
		SetScripter setScripter = new SetScripter(this);
		setScripter.setRequired(container, outbuf); 
	}
	
	/**
	 * Disables that match no current reference are dropped from m_disables for good, not kept for
	 * a later load.
	 */
	private void disableReferences() {
		Set<String> disablesNotFound = new IteratableSet<String>();
		Iterator<String> itDisables = m_disables.iterator();
		while (itDisables.hasNext()) {
			String disableRef = itDisables.next();
			ScripterReference scripterRef = getReference(disableRef);
			if (scripterRef == null) {
				// Disable reference not found in executable. Could be an alias or something typed
				// by the user.
				disablesNotFound.add(disableRef);
			}
			else
				scripterRef.setEnable(false);
		}
		m_disables.removeAll(disablesNotFound);
	}	

	private void renameReferences() {
		Set<String> renamesNotFound = new IteratableSet<String>();
		Set<String> refNames = m_renames.keySet();
		Iterator<String> itRename = refNames.iterator();
		while (itRename.hasNext()) {
			String renameFrom = itRename.next();
			ScripterReference scripterRef = getReference(renameFrom);

			if (scripterRef == null) {
				// Rename from reference not found in executable. Could be an alias or something typed
				// by the user.
				renamesNotFound.add(renameFrom);
			}
			else
				scripterRef.rename(m_renames.get(renameFrom));
		}
		// Missing names are removed only after the keySet loop ends, since removing from the map
		// during that iteration would break the iterator.
		itRename = renamesNotFound.iterator();
		while (itRename.hasNext()) {
			// remove renames that are not in the executable
			m_renames.remove(itRename.next());
		}
	}
	
	private void addDefineReferences(Defines defines) {
		Collection<DefineInfo> defInfos = defines.getDefines();
		Iterator<DefineInfo> itDefInfo = defInfos.iterator();
		while (itDefInfo.hasNext()) {
			DefineInfo defInfo = itDefInfo.next();
			Reference[] refs = defInfo.getReferences();
			for (Reference ref : refs) {
				addReference(ref);
			}
		}
	}

	private void addReferences(Collection<Reference> references) {
		Iterator<Reference> itRefs = references.iterator();
		while (itRefs.hasNext()) {
			addReference(itRefs.next());
		}
	}

	/**
	 * Rebuilds both reference lists from scratch and clears auto labels, so earlier
	 * ScripterReference objects are dropped. Saved user disables and renames are replayed only
	 * after every reference is collected, so they can find it. Disabling for unwritable files runs
	 * last so it overrides a user enable.
	 */
	public void createRefs() {
		m_autoLabels.clear();
		m_uniqueReferences = new LinkedList<ScripterReference>();
		m_allReferences = new LinkedList<ScripterReference>();
		for (RouteContainer routeContainer : m_engine.getRouteContainers()) {

			if (routeContainer.getCommandSrc().getType() == CommandSource.Type.SRC_LEVEL_COMMAND)
				// Ignore source level command containers
				continue;

			if (routeContainer.getNumExistingRoutes() < 1)
				// Ignore route containers that contain no routes
				continue;
			
			for (RouteCoreContainer routeCoreContainer : routeContainer.getRouteCoreContainers()) {

				// Add start endpoints
				if (routeContainer.getMode() == RouteContainer.RouteMode.ENDPOINTS) {
					addReference(routeCoreContainer.getFromReference());
					addReferences(routeCoreContainer.getToReferences());
				}
				else {
					// This route belongs to function or Loop commands
					addReference(routeCoreContainer.getReference());
				}

				// Iterate through routes and find 'set' locations
				for (Route route : routeCoreContainer) {
					// Only KNOWN unknowns whose value came from a SET need references.
					for (Unknown unknown : route.getRouteUnknowns().getUnknowns(Unknown.State.KNOWN)) {
						if (unknown.getSource() == Unknown.Source.SET) {
							Reference[] references = unknown.getReferences();
							for (Reference reference : references) {
								addReference(reference, unknown, route);
							}
						}
					}
				}
			}

			Map<Reference,List<Reference>> userBranches = routeContainer.getBranches();
			Iterator<Reference> branchIter = userBranches.keySet().iterator();
			while (branchIter.hasNext()) {
				Reference ref = branchIter.next();
				addReference(ref);
				addReferences(userBranches.get(ref));
			}

			Defines defines = routeContainer.getDefines();
			addDefineReferences(defines);
		}	

		// Disable required user references
		disableReferences();
		
		// Rename required user references
		renameReferences();

		// Before embedding commands into the source, we need to check the files used in the script
		// are ok to write. We use a reference map to file names.
		disableRefsForInvalidFiles(getFileLineNumbers());
	}

	private void addReference(Reference ref, Unknown unknown, Route route) {
		// No reference given, so create one from the unknown's node
		if (ref == null) {
			// A null reference is built from the unknown's node text on its route's core.
			ref = createReferenceForUnknown(unknown);
		}

		addReference(ref, unknown.getType(), unknown.getNode());
	}

	private void addReference(Reference ref) {
		addReference(ref, UnknownFactory.Type.OTHER, null);
	}

	private void addReference(Reference ref, UnknownFactory.Type type, Node node) {
		assert(ref != null);

		// Back-trail entries are registered as OTHER with no node. Only the base gets the caller's
		// type and node.
		List<ReferenceType> backTrail = ref.getBackTrail();
		for (ReferenceType t : backTrail) {
			addReference(t, UnknownFactory.Type.OTHER, null);
		}
		addReference(ref.getBase(), type, node);
	}

	private void addReference(ReferenceType refType, UnknownFactory.Type type, Node node) {
		for (ScripterReference sRef : m_allReferences) {
			// Look for any reference that has the same base (so includes all non portable refs
			// already in the list.
			if (sRef.getBaseReference() == refType) {
				return; // already in list
			}
		}
		//  Not in list
		ScripterReference newRef = new ScripterReference(this, m_engine, refType, type, node);
		m_allReferences.add(newRef);

		// Now add to the unique ref list
		if (getReference(refType.getScripterRef()) == null) {
			m_uniqueReferences.add(newRef);
		}
	}

	private ScripterReference getReference(String refStr) {
		for (ScripterReference sRef : m_uniqueReferences) {
			if (sRef.getBaseReference().matches(refStr, m_engine)) {
				return sRef;
			}
		}
		return null;
	}
	
	/**
	 * Falls back to the raw reference text when nothing matching is registered.
	 */
	private String getReferenceString(ReferenceType t) {
		ScripterReference ref = getReference(t.getScripterRef());
		if (ref == null) {
			return t.getRef();
		}
		return ref.getReferenceString();
	}
	
	// Disable refs for files that are not valid to write.
	private void disableRefsForInvalidFiles(Map<String,List<Long>> fileToLineMap) {
		Set<String> fileSet = fileToLineMap.keySet();
		for (String file : fileSet) {
			SourceFile sourceFile = getSourceFile(file);
			if (sourceFile == null || !sourceFile.okToWrite(getSourceMapper())) {
				// Not a valid file to write. For each ref in the file, if not already disabled then
				// mark as disabled
				disableRefsForFile(file);
			}
		}
	}

	/**
	 * Also clears modifiable, so the rename command refuses these references and
	 * fileContainsActivePragmas skips them even if they are enabled again.
	 */
	public void disableRefsForFile(String file) {
		for (ScripterReference reference : m_uniqueReferences) {
			// Compare file names with full names
			if (FileNameMatcher.isMatch(reference.getFileName(), file, m_engine.getWorkspacePath(), getSourceMapper())) {
				setEnable(reference, false);
				reference.setModifiable(false);
			}
		}
	}	

	// Add script commands to the file as pragma refs
	private void addPragmasToFiles(Map<String,List<Long>> fileToLineMap) {
		Set<String> fileSet = fileToLineMap.keySet();
		for (String file : fileSet) {
			SourceFile sourceFile = getSourceFile(file);
			if (sourceFile == null)
				continue;

			List<Long> lines = fileToLineMap.get(file);
			
			// Check if all references have been disabled
			if (!fileContainsActivePragmas(sourceFile, lines))
				continue;

			// Copy the file before modifying it.
			if (!backupFile(sourceFile)) {
				// Backup failed so disable changing the file
				disableRefsForFile(sourceFile.getFullFileName());
				continue;
			}

			// Sort lines for easy searching
			Collections.sort(lines);

			// add the pragma refs into the file now
			addPragmasToFile(sourceFile, lines);
		}
	}

	/**
	 * Every line here came from a unique reference, so getReference is expected to find one.
	 */
	private boolean fileContainsActivePragmas(SourceFile file, List<Long> lines) {
		for (Long lineNum : lines) {
			ScripterReference ref = getReference(file, lineNum);
			if (ref.isModifiable() && ref.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	private void addPragmasToFile(SourceFile file, List<Long> lines) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file.getFile()));
			// New buffer to prepare new file contents
			StringBuffer newFileBuf = new StringBuffer();
			try {

			// Count lines whilst copying input to output.
			String line = "";
			long lineCount = 1;
			long insertsBefore = 0;
			while ((line = reader.readLine()) != null) {
				ScripterReference ref;
				if (lines.contains(lineCount)) {
					// This line is affected
					ref = getReference(file, lineCount + insertsBefore);
					if (ref.isModifiable() && ref.isEnabled()) {
						String pragmaRef = getPragmaString(ref);
						newFileBuf.append(getIndent(line));
						newFileBuf.append(pragmaRef); 
						newFileBuf.append("\n");
						sourceLineInserted(file, lineCount);
						insertsBefore++;
					}
				}

				//Output the line
				newFileBuf.append(line);
				newFileBuf.append("\n");

				++lineCount;
			}
			} finally {
				reader.close();
			}

			// The whole file is rewritten with "\n" endings, and its last line always gets one
			// too.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file.getFile()));
			try {
				writer.write(newFileBuf.toString());
			} finally {
				writer.close();
			}
		}
		catch ( IOException ex) {
			// File could not be updated, so do not use its pragma labels in the script
			disableRefsForFile(file.getFullFileName());
		}	
	}
	
	private void addCommandsToFile(String file, StringBuffer newBuf) {
		try {
			SourceFile sourceFile = getSourceMapper().getSourceFile(file);
			assert(sourceFile != null);
			assert(sourceFile.getFile() != null);

			BufferedReader reader = new BufferedReader(new FileReader(sourceFile.getFile()));

			// New buffer to prepare new file contents
			StringBuffer newContent = new StringBuffer();

			// Copy existing file into a string
			String line = "";
			try {
			while ((line = reader.readLine()) != null) {
				newContent.append(line + "\n");
			}
			} finally {
				reader.close();
			}

			// Finally append the buffer we prepared in createScript()
			newContent.append("\n" + newBuf);

			BufferedWriter writer = new BufferedWriter(new FileWriter(sourceFile.getFile()));
			try {
				writer.write(newContent.toString());
			} finally {
				writer.close();
			}
		}
		catch ( IOException ex) {
		}

	}
	
	private void sourceLineInserted(SourceFile file, long lineNum) {
		SourceMapper sm = getSourceMapper();
		for (ScripterReference ref : m_allReferences) {
			ref.sourceLineInserted(file, lineNum, sm);
		}
	}

	private String getIndent(String str) {
		// Removes everything from the first non-whitespace character on, e.g. "\t  x = 1;" gives
		// "\t  ". A blank line is returned unchanged.
		return str.replaceAll("[^\\s].*$","");
	}
	
	private ScripterReference getReference(SourceFile file, long lineNum) {
		SourceMapper sm = getSourceMapper();
		
		String file2Match = file.getFullFileName();
		for (ScripterReference ref : m_uniqueReferences) {
			// Compare file names with full names
			if (FileNameMatcher.isMatch(file2Match, ref.getFileName(), m_engine.getWorkspacePath(), sm)) {
				if (ref.getLineNum() == lineNum) {
					return ref;
				}
			}
		}
		
		// We expect to always find the reference
		assert(false);
		return null;
	}
	
	private String getPragmaString (ScripterReference ref) {

		String gen = "";
		
		String pragmaType;
		switch (ref.getType()) {
		case ENDPOINT:
			pragmaType = "endpoint";
			break;
		case CALL:
			pragmaType = "call";
			break;
		case LABEL:
		case SRCLABEL:
			pragmaType = "label";
			break;
		default:
			// Unhandled type
			assert(false);
			return "";
		}
		
		gen = "#pragma xta " + pragmaType + " \"" + ref.getMapsToLabel() + "\"";
		return gen;
	}
	
	private boolean backupFile(SourceFile sourceFile) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(sourceFile.getFile()));
			try {

			// Writes <full name>.bak, replacing any existing one, with platform line separators.
			File dest = new File(sourceFile.getFullFileName() + ".bak");

			BufferedWriter writer = new BufferedWriter(new FileWriter(dest)); 
			try {

			String line = "";
			while ((line = reader.readLine()) != null) {
				writer.write(line);
				writer.newLine();
			}
			} finally {
				writer.close();
			}
			} finally {
				reader.close();
			}
			return true;
		}
		catch ( IOException ex) {
			return false;
		}
	}
	
	/**
	 * Maps each file, by its full name where the source mapper knows it, to the lines of its
	 * unique references. References with an empty file name are left out.
	 */
	private Map<String, List<Long>> getFileLineNumbers() {
		
		Map<String,List<Long>> fileLineMap = new IteratableMap<String,List<Long>>();
		for (ScripterReference ref : m_uniqueReferences) {
			String fileName = getFileName(ref);
			if (!fileName.equals("")) {
				// Look for this file in the map
				List<Long> lines = fileLineMap.get(fileName); 
				if ( lines == null) {
					// First entry add new list to map
					lines = new LinkedList<Long>();
					fileLineMap.put(fileName, lines);
				}
				lines.add(ref.getLineNum());
			}
		}
		return fileLineMap;
	}
	
	private SourceMapper getSourceMapper() {
		return m_engine.getSourceMapper();
	}
	
	private String commentString() {
		// depending on m_embedIntoSource return either # or //
		if (m_embedIntoSource) 
			return "//";
		else
			return "#";
	}
	
	private SourceFile getSourceFile (String fileName) {
		SourceMapper sourceMapper = m_engine.getSourceMapper();
		SourceFile file = sourceMapper.getSourceFile(fileName);
		if (file != null) {
			return file;
		}
		
		String workspacePath = m_engine.getWorkspacePath();
		if (workspacePath != null) {
			// A name that is not found as given is tried relative to the workspace path.
			file = sourceMapper.getSourceFile(workspacePath + File.separator + fileName);
			if (file != null) {
				return file;
			}
		}
		return null;
	}
	
	private String getFileName (ScripterReference ref) {
		// Returns the filename used in the ref or returns the full filename if it
		// exists in source mapper
		String fileName = ref.getFileName();
		SourceFile file = getSourceFile(fileName);
		if (file == null)
			// Not known to the source mapper, so keep the name from the ref
			return fileName;
		return file.getFullFileName();
	}
	
	private void resetState() {
		// Copies, so the current maps can change during createScript without altering the
		// snapshot.
		m_currentActiveCores = new ArrayList<CoreId>(m_initialActiveCores);
		m_currentBranches = new NonIteratableMap<Reference, List<Reference> >(m_initialBranches);
		m_currentDefines = new Defines(m_initialDefines);
		m_currentFrequencies = new NonIteratableMap<String, Double>(m_initialFrequencies);
		m_currentStartMode = m_initialStartMode;
		m_currentThreadPriority = m_initialThreadPriority;
		m_currentNumThreads = new NonIteratableMap<CoreId, Integer>(m_initialNumThreads);
		m_currentNumHighPriorityThreads = new NonIteratableMap<CoreId, Integer>(m_initialNumHighPriorityThreads);		
	}
}
