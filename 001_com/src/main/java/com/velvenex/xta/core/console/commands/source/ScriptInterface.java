/*
 * Exposes engine operations to scripts as plain methods that take and return strings, numbers and
 * lists. Each mutating call passes the shared file CommandSource to the Engine and then calls
 * checkForErrors, which turns any error the ScriptNotifier recorded during that call into an
 * Exception prefixed with "xta." and the command name. Analysis calls count the engine's routes
 * before running, so that only ids from the new analysis are returned. Timing queries look up one
 * route by id and convert its results into the unit the script names.
 */
package com.velvenex.xta.core.console.commands.source;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.ConsoleCommandRunner;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status;
import com.velvenex.xta.core.engine.defines.DefineInfo;
import com.velvenex.xta.core.engine.defines.ExclusionInfo;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScriptInterface {
	// Name of the script-facing object, used to prefix error messages.
	public static String XTA_OBJECT_REFERENCE = "xta";
	
	private Engine m_engine;
	private ScriptNotifier m_notifier;
	private Console m_console;
	/**
	 * Single source passed with every engine call, so diagnostics from script commands refer to
	 * the script file.
	 */
	private CommandSource m_src;
	private Shell m_shell;
	
	/**
	 * Registers the notifier on the engine at once, so errors from any later call are captured
	 * even before load runs. The CommandSource starts at line number 0, and ScriptNotifier prints
	 * a file:line prefix only for positive line numbers.
	 */
	public ScriptInterface(Shell shell, Engine engine, Console console, String fileName) {
		m_shell = shell;
		m_engine = engine;
		m_console = console;
		m_src = new CommandSource(CommandSource.Type.FILE, fileName, 0);
		m_notifier = new ScriptNotifier(engine.getConfig(), console);
		m_engine.setNotifier(m_notifier);
	}
	
	public void load(String fileName) throws Exception {
		// Sets the notifier again before loading, so errors from the load itself reach this
		// ScriptNotifier even if another notifier was installed on the engine after construction.
		m_engine.setNotifier(m_notifier);
		File executableFile = new File(fileName);
		// Commands met while loading are handed to a ConsoleCommandRunner built on the same shell,
		// engine and console.
		m_engine.loadExecutable(m_src, executableFile, new ConsoleCommandRunner(m_shell, m_engine, m_console));
		checkForErrors("load");
	}
	
	public List<Integer> analyzeFunction(String functionName) throws Exception {
		// Route count taken before analysis; getLastRouteIds compares it with the count
		// afterwards, so 3 before and 3 after returns an empty list.
		int numRoutes = m_engine.getRoutes().size();
		
		m_engine.analyzeFunction(m_src, functionName);
		checkForErrors("analyzeFunction");
		
		return getLastRouteIds(numRoutes);
	}

	public List<Integer> analyzeEndpoints(String from, String to) throws Exception {
		// Each endpoint is checked on its own, so an unresolvable from throws before to is set and
		// before any analysis runs.
		m_engine.getPathPoints().setFrom(m_src, from);
		checkForErrors("analyzeEndpoints");
		m_engine.getPathPoints().setTo(m_src, to);
		checkForErrors("analyzeEndpoints");

		// Counted only after both endpoints are accepted, just before the analysis that may add
		// routes.
		int numRoutes = m_engine.getRoutes().size();
		
		m_engine.analyzeEndpoints(m_src);
		checkForErrors("analyzeEndpoints");
		
		return getLastRouteIds(numRoutes);
	}
	
	public List<Integer> analyzeLoop(String from) throws Exception {
		m_engine.getLoopPoints().setLoop(m_src, from);
		checkForErrors("analyzeLoop");
		
		int numRoutes = m_engine.getRoutes().size();
		
		m_engine.analyzeLoop(m_src);
		checkForErrors("analyzeLoop");
		
		return getLastRouteIds(numRoutes);
	}
	
	public void removeRoute(int routeId) throws Exception {
		// Uses the engine's boolean result instead of checkForErrors; false becomes an exception
		// naming the route id.
		if (!m_engine.removeRoute(m_src, routeId)) {
			throw new Exception("removeRoute: Unable to remove route: " + routeId);
		}
	}
	
	public void addCore(String coreIdStr) throws Exception {
		// The string must resolve to a CoreId first; checking here keeps an unresolved id from
		// reaching addActiveCore.
		CoreId coreId = m_engine.getCoreId(m_src, coreIdStr);
		checkForErrors("addCore");
		m_engine.addActiveCore(m_src, coreId);
		checkForErrors("addCore");
	}
	
	public void removeCore(String coreIdStr) throws Exception {
		CoreId coreId = m_engine.getCoreId(m_src, coreIdStr);
		checkForErrors("removeCore");
		m_engine.removeActiveCore(m_src, coreId);
		checkForErrors("removeCore");
	}
	
	public Collection<String> getCores() throws Exception {
		Collection<String> cores = new ArrayList<String>();
		
		// Returns the reference string of each active core, in the order the engine iterates them.
		for (CoreId core : m_engine.getActiveCores()) {
			cores.add(core.getCoreReference());
		}
		
		return cores;
	}
	
	public void addExclusion(String name) throws Exception {
		m_engine.addExclusion(m_src, name);
		checkForErrors("addExclusion");
	}
	
	public void removeExclusion(String name) throws Exception {
		m_engine.removeExclusion(m_src, name);
		checkForErrors("removeExclusion");
	}
	
	public Collection<String> getExclusions() throws Exception {
		Collection<String> exclusions = new ArrayList<String>();
		
		for (ExclusionInfo exclusion : m_engine.getExclusions()) {
			// Each exclusion is reported by the text of its reference.
			exclusions.add(exclusion.getReference().getRef());
		}
		
		return exclusions;
	}
	
	public void addBranch(String branch, Collection<String> targets) throws Exception {
		m_engine.addBranch(m_src, branch, targets);
		checkForErrors("addBranch");
	}
	
	public void removeBranch(String branch, Collection<String> targets) throws Exception {
		m_engine.removeBranch(m_src, branch, targets);
		checkForErrors("removeBranch");
	}
	
	public Collection<String> getBranches() throws Exception {
		Collection<String> branches = new ArrayList<String>();
		
		for (Reference source : m_engine.getUserBranches().keySet()) {
			branches.add(source.getRef());
		}
		
		return branches;
	}
	
	public Collection<String> getBranchTargets(String branch) throws Exception {
		Collection<String> targets = new ArrayList<String>();
		
		// Scans every user branch source and collects the targets of each one whose reference text
		// equals branch; an unknown branch yields an empty list rather than an error.
		for (Reference source : m_engine.getUserBranches().keySet()) {
			if (source.getRef().equals(branch)) {
				for (Reference target : m_engine.getUserBranches().get(source)) {
					targets.add(target.getRef());
				}
			}
		}
		
		return targets;
	}	
	
	public void addLoop(String loop, long iterations) throws Exception {
		m_engine.addLoop(m_src, loop, iterations);
		checkForErrors("addLoop");
	}
	
	public void removeLoop(String loop) throws Exception {
		m_engine.removeLoop(m_src, loop);
		checkForErrors("removeLoop");
	}
	
	public Collection<String> getLoops() throws Exception {
		// Loops, loop paths, loop scopes and the three time lists all go through getDefines,
		// giving one string per define.
		Collection<? extends DefineInfo> loops = m_engine.getLoopDefines();
		return getDefines(loops);
	}	

	public void addLoopPath(String name, long iterations) throws Exception {
		m_engine.addLoopPath(m_src, name, iterations);
		checkForErrors("addLoopPath");
	}
	
	public void removeLoopPath(String name) throws Exception {
		m_engine.removeLoopPath(m_src, name);
		checkForErrors("removeLoopPath");
	}
	
	public Collection<String> getLoopPaths() throws Exception {
		Collection<? extends DefineInfo> loopPaths = m_engine.getLoopPathDefines();
		return getDefines(loopPaths);
	}
	
	public void addLoopScope(String scope, boolean absolute) throws Exception {
		m_engine.addLoopScope(m_src, scope, absolute);
		checkForErrors("addLoopScope");
	}
	
	public void removeLoopScope(String name) throws Exception {
		m_engine.removeLoopScope(m_src, name);
		checkForErrors("removeLoopScope");
	}

	public Collection<String> getLoopScopes() throws Exception {
		Collection<? extends DefineInfo> loopScopes = m_engine.getLoopScopeDefines();
		return getDefines(loopScopes);
	}	
	
	public void addInstructionTime(String instruction, double value, String unit) throws Exception {
		// Value and unit are combined into a TimeUnit before reaching the engine, so each time
		// define carries its own unit.
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.addInstructionTime(m_src, instruction, time);
		checkForErrors("addInstructionTime");
	}
	
	public void removeInstructionTime(String instruction) throws Exception {
		m_engine.removeInstructionTime(m_src, instruction);
		checkForErrors("removeInstructionTime");
	}
	
	public Collection<String> getInstructionTimes() throws Exception {
		Collection<? extends DefineInfo> times = m_engine.getInstructionTimeDefines();
		return getDefines(times);
	}	
	
	public void addFunctionTime(String function, double value, String unit) throws Exception {
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.addFunctionTime(m_src, function, time);
		checkForErrors("addFunctionTime");
	}
	
	public void removeFunctionTime(String function) throws Exception {
		m_engine.removeFunctionTime(m_src, function);
		checkForErrors("removeFunctionTime");
	}
	
	public Collection<String> getFunctionTimes() throws Exception {
		Collection<? extends DefineInfo> times = m_engine.getFunctionTimeDefines();
		return getDefines(times);
	}		
	
	public void addPathTime(String from, String to, double value, String unit) throws Exception {
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.addPathTime(m_src, from, to, time);
		checkForErrors("addPathTime");
	}
	
	public void removePathTime(String from, String to) throws Exception {
		m_engine.removePathTime(m_src, from, to);
		checkForErrors("removePathTime");
	}
	
	public Collection<String> getPathTimes() throws Exception {
		Collection<? extends DefineInfo> times = m_engine.getPathTimeDefines();
		return getDefines(times);
	}		
	
	/**
	 * The routeId is passed through unchecked; any problem the engine reports through the notifier
	 * becomes an exception in checkForErrors.
	 */
	public void setRequired(int routeId, double value, String unit) throws Exception {
		TimeUnit required = new TimeUnit(value, unit);
		m_engine.setRequiredTime(m_src, routeId, required);
		checkForErrors("setRequired");
	}
	
	public void setFunctionTime(int routeId, String functionName, double value, String unit) throws Exception {
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.setFunctionTime(m_src, routeId, functionName, time); 
		checkForErrors("setFunctionTime");
	}

	public void setPathTime(int routeId, String from, String to, double value, String unit) throws Exception {
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.setPathTime(m_src, routeId, from, to, time);
		checkForErrors("setPathTime");
	}

	public void setInstructionTime(int routeId, String label, double value, String unit) throws Exception {
		TimeUnit time = new TimeUnit(value, unit);
		m_engine.setInstructionTime(m_src, routeId, label, time);
		checkForErrors("setInstructionTime");
	}
	
	public void setLoop(int routeId, String name, long iterations) throws Exception {
		m_engine.setLoop(m_src, routeId, name, iterations);
		checkForErrors("setLoop");
	}
	
	public void setLoopPath(int routeId, String name, long iterations) throws Exception {
		m_engine.setLoopPath(m_src, routeId, name, iterations);
		checkForErrors("setLoopPath");
	}
	
	public void setLoopScope(int routeId, String name, boolean absolute) throws Exception {
		m_engine.setLoopScope(m_src, routeId, name, absolute);
		checkForErrors("setLoopScope");
	}
	
	public void setExclusion(int routeId, String branch) throws Exception {
		m_engine.setExclusion(m_src, routeId, branch);
		checkForErrors("setExclusion");
	}	
	
	/**
	 * Reads the route's maximum allowed time and converts it to unit; any failure, including an
	 * unknown id, is rethrown with a prefix, such as "xta.getRequired: Invalid route id".
	 */
	public double getRequired(int routeId, String unit) throws Exception {
		try {
			Route route = getRoute(routeId);
			TimeUnit maxTime = route.getRouteTiming().getMaxTime();
			return maxTime.getValue(unit);
		}
		catch (Exception ex) {
			throw new Exception("xta.getRequired: " + ex.getMessage());
		}
	}
	
	public double getWorstCase(int routeId, String unit) throws Exception {
		return getTime(routeId, unit, Node.Case.WORST, "getWorstCase");
	}
	
	public double getBestCase(int routeId, String unit) throws Exception {
		return getTime(routeId, unit, Node.Case.BEST, "getBestCase");
	}
	
	/**
	 * Failures here are prefixed with the bare method name, such as "getWarnings: Invalid route
	 * id".
	 */
	public List<String> getWarnings(int routeId) throws Exception {
		try {
			Route route = getRoute(routeId);
			return route.getRouteTiming().getWarnings();
		}
		catch (Exception ex) {
			throw new Exception("getWarnings: " + ex.getMessage());
		}
	}
	
	public List<String> getErrors(int routeId) throws Exception {
		try {
			Route route = getRoute(routeId);
			return route.getRouteTiming().getErrors();
		}
		catch (Exception ex) {
			throw new Exception("getErrors: " + ex.getMessage());
		}
	}
	
	/**
	 * Lists the ids of every route the engine holds, not just those from the latest analysis.
	 */
	public List<Integer> getRouteIds() {
		List<Integer> routeIds = new ArrayList<Integer>();
		for (Route route : m_engine.getRoutes()) {
			routeIds.add(route.getRouteId());
		}
		
		return routeIds;
	}
	
	public String getRouteDescription(int routeId) throws Exception {
		try {
			Route route = getRoute(routeId);
			// Reads the description from the route's parent container rather than from the route.
			return route.parentRouteContainer().getDescription();
		}
		catch (Exception ex) {
			throw new Exception("xta.getRouteDescription: " + ex.getMessage());
		}
	}
	
	public void configThreads(String coreId, int numThreads) throws Exception {
		// Same two-step pattern as addCore: resolve the core string, check for errors, then apply
		// the thread count.
		CoreId coreIdObj = m_engine.getCoreId(m_src, coreId);
		checkForErrors("configThreads");
		m_engine.setNumThreads(m_src, coreIdObj, numThreads);
		checkForErrors("configThreads");
	}
	
	public void configFreq(String name, double freq) throws Exception {
		m_engine.setFrequency(m_src, name, freq);
		checkForErrors("configFreq");
	}
	
	/**
	 * The engine returns a collection; an empty one means no such id and throws "Invalid route
	 * id", which public callers wrap with their own prefix. The assert expecting a single match is
	 * checked only when assertions are enabled.
	 */
	private Route getRoute(int routeId) throws Exception {
		Collection<Route> routeCollection = m_engine.getRoute(routeId);
		
		if (routeCollection.isEmpty()) {
			throw new Exception("Invalid route id");
		}
		else {
			assert(routeCollection.size() == 1);
			return routeCollection.iterator().next();
		}
	}
	
	/**
	 * Returns an empty list when the route count did not change; otherwise it collects the ids the
	 * engine returns for id -1, not the whole list. Only counts are compared, so 3 before and 5
	 * after takes the second branch.
	 */
	private List<Integer> getLastRouteIds(int prevNumRoutes) {
		if (m_engine.getRoutes().size() - prevNumRoutes == 0) {
			return new ArrayList<Integer>();
		}
		
		List<Integer> routeIds = new ArrayList<Integer>();
		for (Route route : m_engine.getRoute(-1)) {
			routeIds.add(route.getRouteId());
		}
		
		return routeIds;
	}
	
	private double getTime(int routeId, String unit, Node.Case caseType, String caller) throws Exception {
		// Status is filled in by getTime; an exceptional status makes the raw time unusable, so
		// the exception carries the status text together with the caller name and route id.
		Status status = new Status();
		Route route = getRoute(routeId);
		double time = route.getRouteTiming().getTime(status, caseType);
		
		if (status.isExceptionalCase()) {
			throw new Exception("xta." + caller + ": timing on routeId " + routeId + " is " + status.getString());
		}
		
		// The raw time is taken as nanoseconds and converted to the requested unit by TimeUnit.
		TimeUnit timeUnit = new TimeUnit(time, "ns");
		return timeUnit.getValue(unit);
	}	
	
	/**
	 * Because errorDetected clears the flag, one error raises one exception and later calls start
	 * clean. The message reads xta.<command>: <details>; for example, a failed load gives
	 * "xta.load: " followed by the notifier text.
	 */
	private void checkForErrors(String command) throws Exception {
		if(m_notifier.errorDetected()) {
			String caller = XTA_OBJECT_REFERENCE + "." + command;
			throw new Exception(caller + ": " + m_notifier.getErrorMessage());
		}
	}
	
	/**
	 * Each define becomes its description and value joined by one space.
	 */
	private Collection<String> getDefines(Collection<? extends DefineInfo> defineInfos) throws Exception {
		Collection<String> defines = new ArrayList<String>();
		for (DefineInfo defineInfo : defineInfos) {
			defines.add(defineInfo.getDescription() + " " + defineInfo.getValue());
		}
		return defines;
	}
}
