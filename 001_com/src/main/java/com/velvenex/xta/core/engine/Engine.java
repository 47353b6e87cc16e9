/*
 * Holds the state of one timing-analysis session over a loaded executable and acts as the command
 * surface for it. loadExecutable builds the program loader, sections, instruction decoders,
 * control flows and source mapping in a fixed order, then resets routes, defines and per-core
 * settings before running any commands embedded at source level. Each analysis creates a fresh
 * Analyzer that appends to the shared route and route-container lists, and later commands select
 * routes by id, where -1 stands for the last batch and -3 for all routes. Defines, user branches
 * and route-specific times are resolved per core through references, and each command sends one
 * result message rather than one per core. Every user-visible outcome goes through notify, which
 * forwards to the attached notifier and counts errors, while long work polls getAbort for
 * cancellation or a time-out.
 */
package com.velvenex.xta.core.engine;

import com.velvenex.libs.core.controlflow.Branch;
import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.ControlFlows;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.Label;
import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.proginfoloader.ProgInfoEntry;
import com.velvenex.libs.core.proginfoloader.ProgInfoLoader;
import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.utils.ProgressMonitor;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.CppDemangler;
import com.velvenex.libs.core.xeloader.MemoryImage;
import com.velvenex.libs.core.xeloader.SymbolTable;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.libs.core.xeloader.XeLoader.Architecture;
import com.velvenex.libs.core.xnloader.XnLoader;
import com.velvenex.xta.core.engine.Config.ConfigStartMode;
import com.velvenex.xta.core.engine.Config.ConfigThreadPriority;
import com.velvenex.xta.core.engine.analysis.Analyzer;
import com.velvenex.xta.core.engine.analysis.Analyzer.Status;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteConstructor;
import com.velvenex.xta.core.engine.analysis.routes.RouteContainer;
import com.velvenex.xta.core.engine.analysis.routes.RouteDefines;
import com.velvenex.xta.core.engine.analysis.routes.RouteLoopConversion;
import com.velvenex.xta.core.engine.analysis.structural.CachedFunctionMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.debugger.Debugger;
import com.velvenex.xta.core.engine.defines.Defines;
import com.velvenex.xta.core.engine.defines.ExclusionInfo;
import com.velvenex.xta.core.engine.defines.FunctionTimeInfo;
import com.velvenex.xta.core.engine.defines.InstructionTimeInfo;
import com.velvenex.xta.core.engine.defines.LoopInfo;
import com.velvenex.xta.core.engine.defines.LoopPathInfo;
import com.velvenex.xta.core.engine.defines.LoopScopeInfo;
import com.velvenex.xta.core.engine.defines.PathTimeInfo;
import com.velvenex.xta.core.engine.points.LoopPoints;
import com.velvenex.xta.core.engine.points.PathPoints;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceType.Result;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;
import com.velvenex.xta.core.engine.scripter.Scripter;
import com.velvenex.xta.core.engine.sections.BranchInfo;
import com.velvenex.xta.core.engine.sections.CodePointInfo;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;
import com.velvenex.xta.core.engine.sections.Sections;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;
import com.velvenex.xta.core.engine.sections.SrcLevelLoopInfo;
import com.velvenex.xta.core.engine.sections.SrcStringInfo;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;
import com.velvenex.xta.core.engine.utils.CoreConfig;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Serves as the Aborter that analyses poll through getAbort, and as a Notifier that wraps another
 * Notifier attached with setNotifier.
 */
public class Engine extends Notifier implements Aborter {

    //Route IDS:
    //
    //<val>         return single route with that id
    //*             return all routes
    //-             return routes of the last analysis
    //
    public final static String ROUTE_ID_LAST_STR = "-";
    public final static String ROUTE_ID_ALL_STR = "*";
    /**
     * The sentinel route ids are negative and are matched by value in getRoute; any other value
     * falls through to the search for a route with that exact id.
     */
    public final static int ROUTE_ID_LAST = -1;
    /**
     * Returned by getSelectedRouteId when nothing is selected, and accepted by setSelectedRouteId
     * to clear the selection.
     */
    public final static int ROUTE_ID_INVALID = -2;
    public final static int ROUTE_ID_ALL = -3;

    public final static int NODE_ID_TOP_LEVEL = -4;

    /**
     * Total work units handed to the progress monitor's beginTask by each analyze call.
     */
    private final static int WORK_UNITS_PER_ANALYSIS = 100;

    /**
     * Replaced only at the end of a successful loadExecutable, so until then the getters still see
     * the previous program.
     */
    private XeLoader m_xeLoader;
    /**
     * Null until the first load gets past the source mapping step.
     */
    private SourceMapper m_sourceMapper;
    /**
     * Stays the same object for the engine's lifetime: loadExecutable and the branch commands
     * reinitialise it in place instead of replacing it.
     */
    private InstructionDecoders m_instructionDecoders;
    /**
     * Also stays the same object for the engine's lifetime; initialiseControlFlows refills it from
     * the current decoders and sections.
     */
    private ControlFlows m_controlFlows;
    /**
     * Passed to every Analyzer created here. getRoute treats the tail of this list as the routes
     * of the last analysis, and the size of that tail comes from the last entry of
     * m_routeContainers.
     */
    private List<Route> m_routes;
    private List<RouteContainer> m_routeContainers;
    /**
     * Drives getNumLastRoutesAnalyzed: only a COMPLETED status makes the last batch reachable
     * through ROUTE_ID_LAST.
     */
    private Status m_lastAnalysisStatus;

    /**
     * Target of every Node-based setter and getter below, which dereference it directly, so a
     * route must be selected before they are called.
     */
    private Route m_selectedRoute;

    private Config m_config;
    private File m_executableFile;
    /**
     * Set after each successful load and cleared by the first forwarded notify that appends the
     * hint, so the hint appears at most once per load.
     */
    private boolean m_suggestEnableWarnings;
    /**
     * Captured at load time so callers can compare it with the file's current modification time.
     */
    private long m_loadedFileLastModifiedTime;

    private Notifier m_notifier;
    private ProgressMonitor m_progressMonitor;
    private String m_srcPaths;
    private Sections m_sections;
    private Defines m_defines;
    /**
     * Seconds. getAbort checks it only when it is positive, so the initial -1 turns the time-out
     * off.
     */
    private int m_timeOut;
    /**
     * Counts every Error-level notify since construction, including those raised while no notifier
     * is attached.
     */
    private int m_numErrors;
    /**
     * Set at the start of loadExecutable and used by getAbort as the base of the time-out.
     */
    private long m_loadStartTime;

    /**
     * Maps node id to frequency in whole Hz. initialiseCoreStates rebuilds it on each load, and
     * setFrequency only updates keys that already exist.
     */
    private Map<String, Integer> m_nodeHz;
    /**
     * Per-core thread count; getNumThreads returns 8 for a core that has no entry.
     */
    private CoreCollection<Integer> m_coreThreads;
    /**
     * Per-core high-priority thread count with a default of 0; setNumThreads keeps it at or below
     * the thread count.
     */
    private CoreCollection<Integer> m_coreHighPriorityThreads;

    /**
     * Holds one CachedFunctionMap per loaded core and is replaced as a whole after each load and
     * after each user branch change.
     */
    private CoreCollection<CachedFunctionMap> m_cachedFunctions;

    private Scripter m_scripter;

    /**
     * Cores that the define commands and point refreshes iterate over; after each load it holds
     * all loaded cores.
     */
    private Collection<CoreId> m_activeCores;
    private PathPoints m_pathPoints;
    private LoopPoints m_loopPoints;
    private Debugger m_debugger;
    private MemoryMonitor m_memoryMonitor;

    private String m_workspacePath;

    /**
     * Builds empty state so the getters work before any load. The engine passes itself to the
     * scripter, the point sets and the debugger, and registers itself through the static
     * ReferenceTypeFactory.setEngine.
     */
    public Engine(Config config) {
        super(config);
        m_nodeHz = new IteratableMap<>();
        m_coreThreads = new CoreCollection<>();
        m_coreHighPriorityThreads = new CoreCollection<>();
        m_cachedFunctions = new CoreCollection<>();

        m_xeLoader = new XeLoader();
        m_sourceMapper = null;
        m_instructionDecoders = new InstructionDecoders();
        m_controlFlows = new ControlFlows();

        m_routes = new LinkedList<Route>();
        m_routeContainers = new LinkedList<RouteContainer>();
        m_activeCores = new ArrayList<CoreId>();
        
        m_config = config;
        m_executableFile = null;
        m_suggestEnableWarnings = false;
        m_loadedFileLastModifiedTime = 0;
        m_srcPaths = ".";
        m_progressMonitor = null;
        m_sections = new Sections();
        m_defines = new Defines();

        m_timeOut = -1;
        m_numErrors = 0;

        m_scripter = new Scripter(this);

        m_pathPoints = new PathPoints(this);
        m_loopPoints = new LoopPoints(this);
        m_debugger = new Debugger(this);
        m_memoryMonitor = new MemoryMonitor();

        ReferenceTypeFactory.setEngine(this);
    }

    @Override
    public void notify(CommandSource commandSource, String level, String message) {
        if (m_notifier != null) {
            if (m_suggestEnableWarnings && m_config.getWarningEnabled("removed") == false) {
                message += " (hint"
                        + ": try enabling warnings with 'config warn removed'" + ")";
                m_suggestEnableWarnings = false;
            }
            m_notifier.notify(commandSource, level, message);
        }
        // getLevel comes from Notifier; messages whose level maps to Error are counted for
        // getNumErrors.
        if (getLevel(level).equals("Error")) {
            m_numErrors++;
        }
    }

    public Config getConfig() {
        return m_config;
    }

    public List<Route> getRoutes() {
        return m_routes;
    }

    public List<RouteContainer> getRouteContainers() {
        return m_routeContainers;
    }

    public XeLoader getXeLoader() {
        return m_xeLoader;
    }

    public SourceMapper getSourceMapper() {
        return m_sourceMapper;
    }

    public Vector<MemoryImage> getMemoryImages() {
        return m_xeLoader.getMemoryImages();
    }

    public MemoryImage getMemoryImage(CoreId coreId) {
        return m_xeLoader.getMemoryImage(coreId);
    }

    public SymbolTable getSymbolTable(CoreId coreId) {
        return m_xeLoader.getSymbolTable(coreId);
    }

    public ControlFlow getControlFlow(CoreId coreId) {
        return m_controlFlows.getControlFlow(coreId);
    }

    public FunctionMapper getFunctionMapper(CoreId coreId) {
        return m_controlFlows.getControlFlow(coreId).getFunctionMapper();
    }

    public InstructionDecoder getInstructionDecoder(CoreId coreId) {
        return m_instructionDecoders.getInstructionDecoder(coreId);
    }

    public CachedFunctionMap getCachedFunctionMap(CoreId coreId) {
        return m_cachedFunctions.get(coreId);
    }

    public PathPoints getPathPoints() {
        return m_pathPoints;
    }

    public LoopPoints getLoopPoints() {
        return m_loopPoints;
    }

    public Debugger getDebugger() {
        return m_debugger;
    }

    public MemoryMonitor getMemoryMonitor() {
        return m_memoryMonitor;
    }

    /**
     * After setSrcPaths the stored value always ends in ';.', so 'src;lib' is stored as
     * 'src;lib;.'. The '.' fallback here only covers a null field.
     */
    public String getSrcPaths() {
        if (m_srcPaths != null) {
            return m_srcPaths;
        } else {
            return ".";
        }
    }

    public void setSrcPaths(String srcPaths) {
        m_srcPaths = srcPaths;

        //always include the current directory
        m_srcPaths += ";.";
    }

    public void setLastAnalysisStatus(Status status) {
        m_lastAnalysisStatus = status;
    }

    public Status getLastAnalysisStatus() {
        return m_lastAnalysisStatus;
    }

    /**
     * Loads in a fixed order: loader, sections, decoders, control flows, source mapper, then
     * per-core state. It returns false at the first failure after reporting it. The loader and
     * sections are built in locals and committed only at the end, so an early return leaves the
     * previous program in m_xeLoader and m_sections. Running out of heap or stack anywhere inside
     * becomes an error message and a false result.
     */
    public boolean loadExecutable(CommandSource commandSource, File executable, CommandRunner commandRunner) {
        try {
            // Base of the time-out that getAbort checks during this load and during any later
            // work.
            m_loadStartTime = System.currentTimeMillis();

            // Asks the notifier to clear its log before this load's messages arrive.
            notify(commandSource, "ClearLog", "");

            //resolve any symlinks or reparse points...
            try {
                // The canonical form resolves symbolic links, so isReloaded compares real paths.
                executable = executable.getCanonicalFile();
            } catch (IOException ex) {
                notify(commandSource, "Error", String.format("failed to resolve executable path: %s", executable.getName()));
                return false;
            }

            setAnalysisName("Loading Executable");
            final XeLoader newXeLoader = new XeLoader();
            if (newXeLoader.loadExecutable(executable) == false) {
                notify(commandSource, "Error", "the file '" + executable
                        + "' could not be loaded: "
                        + newXeLoader.getErrorMessage() + ".");
                return false;
            }

            setAnalysisName("Loading Sections");
            final Sections newSections = new Sections();
            // Sections reports its own errors through this engine, so only its result is checked
            // here.
            if (newSections.load(commandSource, newXeLoader, this) == false) {
                return false;
            }

            // Not a new object: the existing decoders are reinitialised against the new loader,
            // and a failure here is reported with the exception's message.
            final InstructionDecoders newInstructionDecoders = m_instructionDecoders;
            setAnalysisName("Decoding Instructions");
            try {
                newInstructionDecoders.initialise(newXeLoader);
            } catch (Exception ex) {
                notify(commandSource, "Error", ex.getMessage());
                return false;
            }

            // Must run before m_executableFile is updated below. Loading a different file clears
            // the user-given source file locations, while reloading the same path keeps them.
            if (isReloaded(executable) == false) {
                SourceMapper.clearUserSpecifedFileLocations();
            }

            setAnalysisName("Analysing Control Flow");
            // Same object as m_controlFlows; initialiseControlFlows fills it from the new loader
            // and sections, using the decoders just initialised.
            final ControlFlows newControlFlows = m_controlFlows;
            initialiseControlFlows(newXeLoader, newSections, commandSource);

            setAnalysisName("Determining Source To Assembly Mapping");
            try {
                // An abort during mapping returns false without a message, and m_sourceMapper
                // keeps its previous value because the constructor never completed.
                m_sourceMapper = new SourceMapper(commandSource, this, newXeLoader, newSections, newInstructionDecoders);
            } catch (AbortedException ex) {
                return false;
            }

            // Per-core settings are derived from the new loader, replacing any frequencies and
            // thread counts set by the user for the previous program.
            this.initialiseCoreStates(newXeLoader);
            this.initialiseActiveCores(newXeLoader);
            this.initialiseCachedFunctions(newXeLoader);

            // From here on the load is committed; no step below returns false.
            m_executableFile = executable;
            m_suggestEnableWarnings = true;
            m_loadedFileLastModifiedTime = executable.lastModified();

            m_xeLoader = newXeLoader;
            m_instructionDecoders = newInstructionDecoders;
            m_controlFlows = newControlFlows;
            m_sections = newSections;

            // Old routes, selection and defines refer to the previous program, so they are all
            // dropped before the route counter is reset.
            m_routes.clear();
            m_routeContainers.clear();
            m_selectedRoute = null;
            m_defines.clear();

            m_pathPoints.clear();
            m_loopPoints.clear();

            Route.resetRouteCount();

            // Runs only after every field points at the new program and the old routes and defines
            // are gone; a null runner skips this step.
            runSrcLevelCommands(commandSource, commandRunner);
            m_scripter.setEngineLoadAndRunDone();

            notify(commandSource, "LoadExecutable", "");
            return true;
        } catch (OutOfMemoryError ex) {
            notify(commandSource, "Error", "out of memory (heap)");
            return false;
        } catch (StackOverflowError ex) {
            notify(commandSource, "Error", "out of memory (stack)");
            return false;
        }
    }

    /**
     * Starts a progress task of WORK_UNITS_PER_ANALYSIS units and runs a fresh Analyzer over the
     * shared route lists. The returned status feeds getNumLastRoutesAnalyzed, so ROUTE_ID_LAST
     * reflects this run only if it COMPLETED.
     */
    public void analyzeFunction(CommandSource commandSource, String functionName) {
        String analysisName = "Analyzing Function: " + functionName;
        startAnalysis(analysisName, WORK_UNITS_PER_ANALYSIS);
        m_lastAnalysisStatus = new Analyzer(this, m_routes, m_routeContainers).analyzeFunction(commandSource, functionName);
    }

    /**
     * Analyses between the endpoints currently held in m_pathPoints, with the same status handling
     * as analyzeFunction.
     */
    public void analyzeEndpoints(CommandSource commandSource) {
        String analysisName = "Analyzing Endpoints";
        startAnalysis(analysisName, WORK_UNITS_PER_ANALYSIS);
        m_lastAnalysisStatus = new Analyzer(this, m_routes, m_routeContainers).analyzeEndpoints(commandSource, m_pathPoints);
    }

    /**
     * Analyses the loop described by m_loopPoints, with the same status handling as
     * analyzeFunction.
     */
    public void analyzeLoop(CommandSource commandSource) {
        String analysisName = "Analyzing Loop";
        startAnalysis(analysisName, WORK_UNITS_PER_ANALYSIS);
        m_lastAnalysisStatus = new Analyzer(this, m_routes, m_routeContainers).analyzeLoop(commandSource, m_loopPoints);
    }

    public Notifier getNotifier() {
        return m_notifier;
    }

    public void setNotifier(Notifier notifier) {
        m_notifier = notifier;
    }

    @Override
    public void getAbort() throws AbortedException {
        if (m_timeOut > 0) {
            long currentTime = System.currentTimeMillis();
            long elapsedSeconds = (currentTime - m_loadStartTime) / 1000;
            if (elapsedSeconds > m_timeOut) {
                throw new AbortedException();
            }
        }
        if (m_progressMonitor != null && m_progressMonitor.isCanceled()) {
            throw new AbortedException();
        }
    }

    public Scripter getScripter() {
        return m_scripter;
    }
    
    /**
     * The case is stored in the config, and UpdateState tells listeners to refresh.
     */
    public void setCase(CommandSource commandSource, Node.Case caze) {
    	m_config.setCase(caze);
        notify(commandSource, "UpdateState", "");
    }
    
    public Node.Case getCase() {
    	return m_config.getCase();
    }

    public void setVerbosity(int verbosity) {
        m_config.setVerbosity(verbosity);
    }

    public int getVerbosity() {
        return m_config.getVerbosity();
    }

    public void setWarnAsErrors(boolean warnAsErrors) {
        m_config.setWarningsAsErrors(warnAsErrors);
    }

    public void setErrorsAsWarnings(boolean errorsAsWarnings) {
        m_config.setErrorsAsWarnings(errorsAsWarnings);
    }

    public void setTimingFailuresAsErrors(boolean timingFailuresAreErrors) {
        m_config.setTimingFailuresAsErrors(timingFailuresAreErrors);
    }

    public void setStartMode(ConfigStartMode configStartMode) {
        m_config.setStartMode(configStartMode);
    }

    public ConfigStartMode getStartMode() {
        return m_config.getStartMode();
    }

    public void setThreadPriority(ConfigThreadPriority configThreadPriority) {
        m_config.setThreadPriority(configThreadPriority);
    }

    public ConfigThreadPriority getThreadPriority() {
        return m_config.getThreadPriority();
    }

    /**
     * True if, for any route the id selects, the reference resolves as an endpoint on that route's
     * core and that route's unknowns report that the instruction can pause. An AbortedException
     * gives false.
     */
    public boolean canInstructionPause(int routeId, String reference) {
        try {
            Collection<Route> routes = getRoute(routeId);
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                Reference instructionRef = ReferenceFactory.createReference(reference, ReferenceClass.ENDPOINT, coreId);

                if (resolveReference(instructionRef) == ReferenceType.Result.RESOLVED
                        && route.getRouteUnknowns().canInstructionPause(instructionRef)) {
                    return true;
                }
            }
        } catch (AbortedException ex) {
            return false;
        }
        return false;
    }

    //routeId is:
    //<val>         specific route
    //*             all routes
    //-             last analyzed
    //invalid       error
    public Collection<Route> getRoute(int routeId) {
        // Always returns a new list, which is empty when there are no routes or no match. For
        // ROUTE_ID_LAST the result is the tail of m_routes: with 5 routes and a last container
        // holding 2 existing routes, subList(3, 5) gives the last two. A last analysis that did
        // not complete gives an empty tail.
        Collection<Route> routes = new ArrayList<Route>();
        assert validateRouteCount();
        if (m_routes.isEmpty()) {
            return routes;
        }
        if (routeId == ROUTE_ID_LAST) {
            assert validateRouteCount();
            int endIndex = m_routes.size();
            int startIndex = endIndex - getNumLastRoutesAnalyzed();
            List<Route> list = m_routes.subList(startIndex, endIndex);
            routes.addAll(list);
        } else if (routeId == ROUTE_ID_ALL) {
            for (Route route : m_routes) {
                routes.add(route);
            }
        } else {
            // A concrete id returns at most one route, stopping at the first match.
            for (Route route : m_routes) {
                if (route.getRouteId() == routeId) {
                    routes.add(route);
                    break;
                }
            }
        }
        return routes;
    }

    /**
     * Removes every route the id selects, so ROUTE_ID_ALL clears everything and ROUTE_ID_LAST
     * removes the last batch. Routes leave their core container before they leave m_routes. When
     * none remain, the counter is reset and the selection cleared; otherwise a removed selection
     * moves to the last remaining route.
     */
    public boolean removeRoute(CommandSource commandSource, int routeId) {
        Collection<Route> routes = getRoute(routeId);
        assert validateRouteCount();
        if (routes.size() == 0) {
            notify(commandSource, "Error", String.format("Failed to find route: %d", routeId));
            return false;
        }

        //update the route containers:
        assert validateRouteCount();
        for (Route route : routes) {
            route.parentRouteCoreContainer().remove(route);
        }

        //update the routes, and check if all routes have been removed
        m_routes.removeAll(routes);
        assert validateRouteCount();
        if (m_routes.size() == 0) {
            //reset the routes count
            Route.resetRouteCount();

            assert validateRouteCount();

            //ensure the selected route is null
            setSelectedRoute(commandSource, null);
            assert validateRouteCount();
        } else {

            //select the last remaining route if the selected one was removed
            if (m_selectedRoute != null && routes.contains(m_selectedRoute)) {
                // Example: with routes 1, 2 and 3 and route 3 selected, removing 3 selects 2.
                Route route = m_routes.get(m_routes.size() - 1);
                setSelectedRoute(commandSource, route);
                assert validateRouteCount();
            }

        }

        assert validateRouteCount();
        notify(commandSource, "RemoveRoute", "");

        assert validateRouteCount();

        return true;
    }

    public File getExecutable() {
        return m_executableFile;
    }

    public long getExecutableLastModifiedTime() {
        return m_loadedFileLastModifiedTime;
    }

    public void setMonitor(ProgressMonitor monitor) {
        m_progressMonitor = monitor;
    }

    /**
     * Without a monitor this never throws, so cancellation here is only seen when a monitor is
     * set.
     */
    public void provideFeedback(String message) throws AbortedException {
        if (m_progressMonitor != null) {
            m_progressMonitor.subTask(message);
            if (m_progressMonitor.isCanceled()) {
                throw new AbortedException();
            }
        }
    }

    /**
     * This and the other progress calls below do nothing when no monitor is set.
     */
    public void startAnalysis(String taskName, int totalWork) {
        if (m_progressMonitor != null) {
            m_progressMonitor.beginTask(taskName, totalWork);
        }
    }

    public void setAnalysisName(String taskName) {
        if (m_progressMonitor != null) {
            m_progressMonitor.setTaskName(taskName);
        }
    }

    public void provideWorkDone(int work) {
        if (m_progressMonitor != null) {
            m_progressMonitor.worked(work);
        }
    }

    public void setAnalysisTimeOut(int timeInSec) {
        m_timeOut = timeInSec;
    }

    public int getNumErrors() {
        return m_numErrors;
    }

    /**
     * Gathers the per-core values, with fallbacks of 8 threads, 0 high-priority threads and 400
     * MHz for a node without an entry. Architecture and thread priority are engine-wide.
     */
    public CoreConfig getCoreConfig(CoreId coreId) {
        int numThreads = getNumThreads(coreId);
        int numHighPriorityThreads = getNumHighPriorityThreads(coreId);
        double Hz = getFrequency(coreId.getNodeId());
        XeLoader.Architecture architecture = getXeLoader().getArchitecture();
        ConfigThreadPriority configThreadPriority = getThreadPriority();
        return new CoreConfig(numThreads, numHighPriorityThreads, Hz, architecture, configThreadPriority);
    }

    //**Frequency
    public void setFrequency(CommandSource commandSource, String nodeId, double frequencyMHz) {
        if (checkFrequency(commandSource, nodeId, frequencyMHz)) {
            m_nodeHz.put(nodeId, (int) (frequencyMHz * 1e6));

            notify(commandSource, "UpdateState", "");
        }
    }

    /**
     * Converts back to MHz; an unknown node gives 400.0, the same default that each load writes.
     */
    public double getFrequency(String nodeId) {
        if (m_nodeHz.containsKey(nodeId)) {
            return m_nodeHz.get(nodeId) / 1e6;
        } else {
            return 400.0;
        }
    }

    /**
     * A snapshot in MHz of every node that has an entry.
     */
    public Map<String, Double> getFrequencyMap() {
        Map<String, Double> frequencyMap = new NonIteratableMap<>();
        for (String nodeId : m_nodeHz.keySet()) {
            frequencyMap.put(nodeId, (m_nodeHz.get(nodeId) / 1e6));
        }
        return frequencyMap;
    }

    //**Number of threads
    public void setNumThreads(CommandSource commandSource, CoreId coreId, int numTasks) {
        if (checkNumThreads(commandSource, numTasks)) {
            m_coreThreads.add(coreId, numTasks);
            notify(commandSource, "UpdateState", "");

            //check if we need to adjust num high priority threads
            int numHighPriorityThreads = getNumHighPriorityThreads(coreId);
            if (numHighPriorityThreads > numTasks) {
                setNumHighPriorityThreads(commandSource, coreId, numTasks);
            }
        }
    }

    /**
     * Returns 8 when the core has no entry, for example before any load.
     */
    public int getNumThreads(CoreId coreId) {
        Integer val = m_coreThreads.get(coreId);
        if (val == null) {
            return 8;
        } else {
            return val;
        }
    }

    /**
     * Only cores with a stored entry appear; defaults are not filled in.
     */
    public Map<CoreId, Integer> getNumThreadMap() {
        Map<CoreId, Integer> postProcessorMap = new NonIteratableMap<>();
        for (CoreId coreId : m_coreThreads.getEntries()) {
            postProcessorMap.put(coreId, m_coreThreads.get(coreId));
        }
        return postProcessorMap;
    }

    //**Number of high priority threads
    public void setNumHighPriorityThreads(CommandSource commandSource, CoreId coreId, int numHighPriorityTasks) {
        int numThreads = getNumThreads(coreId);
        if (checkNumHighPriorityThreads(commandSource, numThreads, numHighPriorityTasks)) {
            m_coreHighPriorityThreads.add(coreId, numHighPriorityTasks);
            notify(commandSource, "UpdateState", "");
        }
    }

    /**
     * Returns 0 when the core has no entry.
     */
    public int getNumHighPriorityThreads(CoreId coreId) {
        Integer val = m_coreHighPriorityThreads.get(coreId);
        if (val == null) {
            return 0;
        } else {
            return val;
        }
    }

    public Map<CoreId, Integer> getNumHighPriorityThreadsMap() {
        Map<CoreId, Integer> postProcessorMap = new NonIteratableMap<>();
        for (CoreId coreId : m_coreHighPriorityThreads.getEntries()) {
            postProcessorMap.put(coreId, m_coreHighPriorityThreads.get(coreId));
        }
        return postProcessorMap;
    }

    //** Other
    public Set<String> getFunctionNames(CoreId coreId) {
        Set<String> functionNames = new IteratableSet<String>();
        for (FunctionControlFlow functionControlFlow : m_controlFlows.getControlFlow(coreId)) {
            functionNames.add(functionControlFlow.getFunctionName());
        }
        return functionNames;
    }

    /**
     * Collects names from the active cores that are loaded and drops system names per core, using
     * that core's own system list. It then removes duplicates across cores through a set and sorts
     * the result alphabetically.
     */
    public Collection<String> getNonSystemFunctionNames() {
        Collection<String> functionNames = new LinkedList<>();
        for (CoreId coreId : getActiveCores()) {
            if (m_xeLoader.isLoaded(coreId) == false) {
                continue;
            }
            List<String> addFunctionNames = new LinkedList<>();
            addFunctionNames.addAll(getFunctionNames(coreId));
            Set<String> removeFunctionNames = new NonIteratableSet<>();
            Collection<String> systems = m_sections.getSystems(coreId);
            for (String functionName : addFunctionNames) {
                if (isSystemFunction(systems, functionName)) {
                    removeFunctionNames.add(functionName);
                }
            }
            addFunctionNames.removeAll(removeFunctionNames);
            functionNames.addAll(addFunctionNames);
        }
        Set<String> functionNamesSet = new IteratableSet<>();
        functionNamesSet.addAll(functionNames);
        functionNames.clear();
        functionNames.addAll(functionNamesSet);
        // The cast holds because functionNames is the LinkedList created above.
        Collections.sort((List<String>) functionNames);
        return functionNames;
    }

    /**
     * A name can match several function control flows, so every matching start pc is listed, in
     * control-flow order.
     */
    public List<Long> getFunctionStartPcs(String function, CoreId coreId) {
        List<Long> startPcs = new LinkedList<>();
        for (FunctionControlFlow functionControlFlow : m_controlFlows.getControlFlow(coreId)) {
            if (function.equals(functionControlFlow.getFunctionName())) {
                startPcs.add(functionControlFlow.getStartInstructionNode().getPc());
            }
        }
        return startPcs;
    }

    /**
     * Activates every loaded core using copies of the loader's ids, and empties the set when
     * nothing is loaded. Path and loop points are refreshed after every change to the active set,
     * here and in the three methods below.
     */
    public void addActiveCores(CommandSource commandSource) {
        m_activeCores.clear();
        if (m_xeLoader.isLoaded()) {
            for (CoreId coreId : m_xeLoader.getCoreIds()) {
                m_activeCores.add(new CoreId(coreId));
            }
        }
        m_pathPoints.refresh();
        m_loopPoints.refresh();
        notify(commandSource, "UpdateActiveCores", "");
    }

    /**
     * Adding a core that is already active still refreshes and notifies. An unloaded core is
     * reported by node chain index and core number and leaves the set unchanged.
     */
    public void addActiveCore(CommandSource commandSource, CoreId coreId) {
        if (m_xeLoader.isLoaded(coreId)) {
            if (m_activeCores.contains(coreId) == false) {
                m_activeCores.add(coreId);
            }
            m_pathPoints.refresh();
            m_loopPoints.refresh();
            notify(commandSource, "UpdateActiveCores", "");
        } else {
            notify(commandSource, "Error", String.format("node: %d, Core: %d not currently loaded", coreId.getNodeChainIndex(), coreId.getCoreNumber()));
        }
    }

    public void removeActiveCores(CommandSource commandSource) {
        m_activeCores.clear();
        m_pathPoints.refresh();
        m_loopPoints.refresh();
        notify(commandSource, "UpdateActiveCores", "");
    }

    /**
     * Removing a core that is not active still refreshes and notifies.
     */
    public void removeActiveCore(CommandSource commandSource, CoreId coreId) {
        m_activeCores.remove(coreId);
        m_pathPoints.refresh();
        m_loopPoints.refresh();
        notify(commandSource, "UpdateActiveCores", "");
    }

    public Collection<CoreId> getActiveCores() {
        return m_activeCores;
    }

    //**Route ID
    public Route getSelectedRoute() {
        return m_selectedRoute;
    }

    /**
     * Null is allowed and clears the selection; SelectRoute is sent either way.
     */
    public void setSelectedRoute(CommandSource commandSource, Route route) {
        m_selectedRoute = route;
        notify(commandSource, "SelectRoute", "");
    }

    public int getSelectedRouteId() {
        if (m_selectedRoute != null) {
            return m_selectedRoute.getRouteId();
        } else {
            return ROUTE_ID_INVALID;
        }
    }

    /**
     * ROUTE_ID_ALL or ROUTE_ID_LAST would select the first route of that group, since only the
     * first returned route is used.
     */
    public void setSelectedRouteId(CommandSource commandSource, int routeId) {
        //expected to be <val> or invalid:
        if (routeId == ROUTE_ID_INVALID) {
            setSelectedRoute(commandSource, null);
        } else {
            Collection<Route> routes = getRoute(routeId);
            assert routes.size() > 0;
            Route route = routes.iterator().next();
            setSelectedRoute(commandSource, route);
        }
    }

    //****
    //Timings
    //****
    public boolean setRequiredTime(CommandSource commandSource, int routeId, TimeUnit requiredTime) {
        Collection<Route> routes = getRoute(routeId);
        if (routes.isEmpty()) {
            notify(commandSource, "Error", String.format("Failed to find route: %d", routeId));
            return false;
        }

        for (Route route : routes) {
            route.getRouteTiming().setMaxTime(commandSource, requiredTime);
        }
        notify(commandSource, "UpdateState", "");
        return true;
    }

    /**
     * Records a global function-time define on each active core where the name resolves as a
     * function. Cores where it does not resolve are skipped silently, and one error is sent only
     * if no core resolved it.
     */
    public void addFunctionTime(CommandSource commandSource, String function, TimeUnit timeUnit) {
        boolean success = false;
        for (CoreId coreId : m_activeCores) {
            Reference ref = ReferenceFactory.createReference(function, ReferenceClass.FUNCTION, coreId);
            ReferenceType.Result result = resolveReference(ref);
            switch (result) {
                case RESOLVED:
                    m_defines.addFunctionTime(ref, timeUnit);
                    success = true;
                    break;
                default:
                    break;
            }
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else {
            notify(commandSource, "Error", String.format("Reference: %s not resolved on any active tile", function));
        }
    }

    /**
     * Both endpoints must resolve on the same core for the define to be recorded there. The first
     * core where either end is REMOVED stops the loop. Defines already recorded on earlier cores
     * remain, and success still takes precedence over the removed warning.
     */
    public void addPathTime(CommandSource commandSource, String function1, String function2, TimeUnit timeUnit) {
        boolean success = false;
        boolean removed = false;
        String removedName = "";
        for (CoreId coreId : m_activeCores) {
            Reference ref1 = ReferenceFactory.createReference(function1, ReferenceClass.ENDPOINT, coreId);
            Reference ref2 = ReferenceFactory.createReference(function2, ReferenceClass.ENDPOINT, coreId);
            Result resolveResult1 = resolveReference(ref1);
            Result resolveResult2 = resolveReference(ref2);
            if (resolveResult1 == Result.RESOLVED && resolveResult2 == Result.RESOLVED) {
                m_defines.addPathTime(ref1, ref2, timeUnit);
                success = true;
            } else if (resolveResult1 == Result.REMOVED) {
                removedName = function1;
                removed = true;
                break;
            } else if (resolveResult2 == Result.REMOVED) {
                removedName = function2;
                removed = true;
                break;
            }
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", removedName));
            }
        } else {
            notify(commandSource, "Error", "References not resolved on any active tile");
        }
    }

    /**
     * Hands the per-core resolve loop to updateDefines with the endpoint class; the anonymous
     * class only commits the value to m_defines.
     */
    public void addInstructionTime(CommandSource commandSource, String instruction, final TimeUnit timeUnit) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.addInstructionTime(ref, timeUnit);
                    }
                },
                ReferenceClass.ENDPOINT, false);
    }

    /**
     * Uses the loop reference class and passes true, so an unresolved loop is reported as not
     * within a loop.
     */
    public void addLoop(CommandSource commandSource, String instruction, final long iterations) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.addLoop(ref, iterations);
                    }
                },
                ReferenceClass.LOOP, true);
    }

    /**
     * Accepts any reference class but still reports a failure with the loop message.
     */
    public void addLoopPath(CommandSource commandSource, String instruction, final long iterations) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.addLoopPath(ref, iterations);
                    }
                },
                ReferenceClass.ANY, true);
    }

    public void addLoopScope(CommandSource commandSource, String instruction, final boolean isAbsolute) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.addLoopScope(ref, isAbsolute);
                    }
                },
                ReferenceClass.LOOP, true);
    }

    /**
     * Accepts any reference class; a failure gives the general unresolved message.
     */
    public void addExclusion(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.addExclusion(ref);
                    }
                },
                ReferenceClass.ANY, false);
    }

    /**
     * Uses the WITH_EVERYTHING reference classes, as do all the remove methods here, while the add
     * methods use the plain classes.
     */
    public void removeFunctionTime(CommandSource commandSource, String function) {
        boolean success = false;
        for (CoreId coreId : m_activeCores) {
            Reference ref = ReferenceFactory.createReference(function, ReferenceClass.FUNCTION_WITH_EVERYTHING, coreId);
            ReferenceType.Result result = resolveReference(ref);
            switch (result) {
                case RESOLVED:
                    m_defines.removeFunctionTime(ref);
                    success = true;
                    break;
                default:
                    break;
            }
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else {
            notify(commandSource, "Error", String.format("Reference: %s not resolved on any active tile", function));
        }
    }

    /**
     * Follows the same rules as addPathTime: both ends must resolve on one core, and the first
     * REMOVED end stops the loop.
     */
    public void removePathTime(CommandSource commandSource, String function1, String function2) {
        boolean success = false;
        boolean removed = false;
        String removedName = "";
        for (CoreId coreId : m_activeCores) {
            Reference ref1 = ReferenceFactory.createReference(function1, ReferenceClass.ENDPOINT_WITH_EVERYTHING, coreId);
            Reference ref2 = ReferenceFactory.createReference(function2, ReferenceClass.ENDPOINT_WITH_EVERYTHING, coreId);
            Result resolveResult1 = resolveReference(ref1);
            Result resolveResult2 = resolveReference(ref2);
            if (resolveResult1 == Result.RESOLVED && resolveResult2 == Result.RESOLVED) {
                m_defines.removePathTime(ref1, ref2);
                success = true;
            } else if (resolveResult1 == Result.REMOVED) {
                removedName = function1;
                removed = true;
                break;
            } else if (resolveResult2 == Result.REMOVED) {
                removedName = function2;
                removed = true;
                break;
            }
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", removedName));
            }
        } else {
            notify(commandSource, "Error", "References not resolved on any active tile");
        }
    }

    public void removeInstructionTime(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.removeInstructionTime(ref);
                    }
                },
                ReferenceClass.ENDPOINT_WITH_EVERYTHING, false);
    }

    public void removeLoop(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.removeLoop(ref);
                    }
                },
                ReferenceClass.LOOP_WITH_EVERYTHING, true);
    }

    public void removeLoopPath(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.removeLoopPath(ref);
                    }
                },
                ReferenceClass.ANY_WITH_EVERYTHING, true);
    }

    public void removeLoopScope(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.removeLoopScope(ref);
                    }
                },
                ReferenceClass.LOOP_WITH_EVERYTHING, true);
    }

    public void removeExclusion(CommandSource commandSource, String instruction) {
        updateDefines(commandSource,
                instruction,
                new DefinesUpdate() {
                    @Override
                    public void run(Reference ref) {
                        m_defines.removeExclusion(ref);
                    }
                },
                ReferenceClass.ANY_WITH_EVERYTHING, false);
    }

    public Collection<FunctionTimeInfo> getFunctionTimeDefines() {
        return m_defines.getFunctionTimes();
    }

    public Collection<PathTimeInfo> getPathTimeDefines() {
        return m_defines.getPathTimes();
    }

    public Collection<InstructionTimeInfo> getInstructionTimeDefines() {
        return m_defines.getInstructionTimes();
    }

    public Collection<LoopInfo> getLoopDefines() {
        return m_defines.getLoops();
    }

    public Collection<LoopPathInfo> getLoopPathDefines() {
        return m_defines.getLoopPaths();
    }

    public Collection<LoopScopeInfo> getLoopScopeDefines() {
        return m_defines.getLoopScopes();
    }

    public Collection<ExclusionInfo> getExclusions() {
        return m_defines.getExclusions();
    }

    public Defines getDefines() {
        return m_defines;
    }

    /**
     * Applies a function time directly to each selected route rather than to the global defines,
     * resolving the name on each route's own core. An AbortedException stops the loop but keeps
     * the result so far, so routes handled before it still count as success.
     */
    public void setFunctionTime(CommandSource commandSource, int routeId, String function, TimeUnit timeUnit) {
        RouteDefines routeDefines = new RouteDefines();
        boolean success = false;
        try {
            Collection<Route> routes = getRoute(routeId);
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                Reference ref = ReferenceFactory.createReference(function, ReferenceClass.FUNCTION, coreId);
                ReferenceType.Result result = resolveReference(ref);
                switch (result) {
                    case RESOLVED:
                        routeDefines.applyFunctionDefine(commandSource, route, new FunctionTimeInfo(ref, timeUnit), Unknown.Source.SET);
                        success = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (AbortedException ex) {
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else {
            notify(commandSource, "Error", String.format("Reference: %s not resolved on any active tile", function));
        }
    }

    /**
     * Changes only function nodes on the selected route; any other node is ignored without a
     * message, and no notification is sent either way.
     */
    public void setFunctionTime(CommandSource commandSource, Node node, TimeUnit timeUnit) {
        if (node.isFunctionNode()) {
            getSelectedRoute().getRouteUnknowns().setFixedTime(node, timeUnit, UnknownFactory.Type.FUNCTION_TIME, Unknown.Source.SET);
        }
    }

    /**
     * Works like addPathTime but applies the value per route through RouteDefines. On success it
     * sends RouteChanged with the id as given, so a group request sends -1 or -3.
     */
    public void setPathTime(CommandSource commandSource, int routeId, String function1, String function2, TimeUnit timeUnit) {
        RouteDefines routeDefines = new RouteDefines();
        boolean success = false;
        boolean removed = false;
        String removedName = "";
        try {
            Collection<Route> routes = getRoute(routeId);
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                Reference ref1 = ReferenceFactory.createReference(function1, ReferenceClass.ENDPOINT, coreId);
                Reference ref2 = ReferenceFactory.createReference(function2, ReferenceClass.ENDPOINT, coreId);
                Result resolveResult1 = resolveReference(ref1);
                Result resolveResult2 = resolveReference(ref2);
                if (resolveResult1 == Result.RESOLVED && resolveResult2 == Result.RESOLVED) {
                    routeDefines.applyPathDefine(this, commandSource, route, new PathTimeInfo(ref1, ref2, timeUnit), Unknown.Source.SET);
                    success = true;
                } else if (resolveResult1 == Result.REMOVED) {
                    removedName = function1;
                    removed = true;
                    break;
                } else if (resolveResult2 == Result.REMOVED) {
                    removedName = function2;
                    removed = true;
                    break;
                }
            }
        } catch (AbortedException ex) {
        }
        if (success) {
            notify(commandSource, "RouteChanged", String.format("%d", routeId));
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", removedName));
            }
        } else {
            notify(commandSource, "Error", "References not resolved on any active tile");
        }
    }

    /**
     * Works in two passes. First every selected route resolves the endpoint and must be able to
     * pause there; then the fixed times are applied. A non-pausing instruction on any route
     * returns false before any route has changed. Apart from that case and aborts it returns true,
     * even when it reported only a warning or an error, and it always ends with UpdateUnknowns.
     */
    public boolean setInstructionTime(CommandSource commandSource, int routeId, String instruction, TimeUnit timeUnit) {
        Collection<Route> routes = getRoute(routeId);
        boolean success = false;
        boolean removed = false;
        try {
            Map<Route, Reference> routeInstructions = new NonIteratableMap<>();
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                Reference ref = ReferenceFactory.createReference(instruction, ReferenceClass.ENDPOINT, coreId);
                ReferenceType.Result result = resolveReference(ref);
                switch (result) {
                    case RESOLVED:
                        if (route.getRouteUnknowns().canInstructionPause(ref)) {
                            routeInstructions.put(route, ref);
                            success = true;
                        } else {
                            notify(commandSource, "Error", String.format("failed to set instruction time on reference: %s (instruction referenced is non-pausing)", instruction));
                            return false;
                        }
                        break;
                    case REMOVED:
                        removed = true;
                        break;
                    default:
                        break;
                }
            }
            for (Route route : routes) {
                if (routeInstructions.containsKey(route)) {
                    route.getRouteUnknowns().setFixedTime(routeInstructions.get(route), timeUnit, UnknownFactory.Type.INSTRUCTION_TIME, Unknown.Source.SET);
                }
            }
        } catch (AbortedException ex) {
            return false;
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", instruction));
            }
        } else {
            notify(commandSource, "Error", String.format("Reference: %s not resolved on any active tile", instruction));
        }
        notify(commandSource, "UpdateUnknowns", "");
        return true;
    }

    /**
     * Sets the fixed time on a node of the selected route without the pause check that the routeId
     * form applies.
     */
    public void setInstructionTime(CommandSource commandSource, Node node, TimeUnit timeUnit) {
        m_selectedRoute.getRouteUnknowns().setFixedTime(node, timeUnit, UnknownFactory.Type.INSTRUCTION_TIME, Unknown.Source.SET);
        notify(commandSource, "UpdateUnknowns", "");
    }

    /**
     * Read from the selected route's unknowns; requires a selected route.
     */
    public TimeUnit getInstructionTime(Node node) {
        return m_selectedRoute.getRouteUnknowns().getFixedTime(node);
    }

    /**
     * Passes a check step and a run step to updateLoops, so the iteration count is validated on
     * every route before any route is set.
     */
    public void setLoop(CommandSource commandSource, int routeId, String loop, final long iterations) {
        updateLoops(commandSource, routeId, loop,
                ReferenceClass.LOOP,
                new LoopsUpdate() {
                    @Override
                    public void check(Route route, Reference ref, CommandSource commandSource) throws Exception {
                        route.getRouteUnknowns().checkSetLoopIterations(ref, iterations, Engine.this, commandSource);
                    }

                    @Override
                    public void run(Route route, Reference ref, CommandSource commandSource) throws AbortedException {
                        route.getRouteUnknowns().setLoopIterations(commandSource, Engine.this, ref, iterations, false, Unknown.Source.SET);
                    }
                }
        );
    }

    /**
     * Any exception from the unknowns becomes an error carrying its text; on success both state
     * and unknowns listeners are notified.
     */
    public void setLoop(CommandSource commandSource, Node node, long numIterations) {
        try {
            m_selectedRoute.getRouteUnknowns().setLoopIterations(commandSource, this, node, numIterations, Unknown.Source.SET);
            notify(commandSource, "UpdateState", "");
            notify(commandSource, "UpdateUnknowns", "");
        } catch (Exception ex) {
            notify(commandSource, "Error", ex.getMessage());
        }
    }

    /**
     * Reports only whether the check throws; no state changes.
     */
    public boolean canSetLoop(Node node) {
        try {
            m_selectedRoute.getRouteUnknowns().checkSetLoopIterations(node);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public long getSetLoop(Node node) {
        return m_selectedRoute.getRouteUnknowns().getSetLoopIterations(node);
    }

    /**
     * The same two-phase pattern as setLoop, but it accepts any reference class.
     */
    public void setLoopPath(CommandSource commandSource, int routeId, String loopPath, final long iterations) {
        updateLoops(commandSource, routeId, loopPath,
                ReferenceClass.ANY,
                new LoopsUpdate() {
                    @Override
                    public void check(Route route, Reference ref, CommandSource commandSource) throws Exception {
                        route.getRouteUnknowns().checkSetLoopPathIterations(ref, iterations, Engine.this, commandSource);
                    }

                    @Override
                    public void run(Route route, Reference ref, CommandSource commandSource) throws AbortedException {
                        route.getRouteUnknowns().setLoopPathIterations(ref, iterations, Unknown.Source.SET);
                    }
                }
        );
    }

    /**
     * Unlike setLoop, only UpdateState is sent here.
     */
    public void setLoopPath(CommandSource commandSource, Node node, long numIterations) {
        try {
            m_selectedRoute.getRouteUnknowns().setLoopPathIterations(node, numIterations, Unknown.Source.SET);
            notify(commandSource, "UpdateState", "");
        } catch (Exception ex) {
            notify(commandSource, "Error", ex.getMessage());
        }
    }

    public boolean canSetLoopPath(Node node) {
        try {
            m_selectedRoute.getRouteUnknowns().checkSetLoopPathIterations(node);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public long getSetLoopPath(Node node) {
        return m_selectedRoute.getRouteUnknowns().getSetLoopPathIterations(node);
    }

    /**
     * The same two-phase pattern as setLoop, storing whether the loop scope is absolute.
     */
    public void setLoopScope(CommandSource commandSource, int routeId, String loop, final boolean absolute) {
        updateLoops(commandSource, routeId, loop,
                ReferenceClass.LOOP,
                new LoopsUpdate() {
                    @Override
                    public void check(Route route, Reference ref, CommandSource commandSource) throws Exception {
                        route.getRouteUnknowns().checkSetLoopScope(ref, absolute, Engine.this, commandSource);
                    }

                    @Override
                    public void run(Route route, Reference ref, CommandSource commandSource) throws AbortedException {
                        route.getRouteUnknowns().setLoopScope(ref, absolute, Unknown.Source.SET);
                    }
                }
        );
    }

    public void setLoopScope(CommandSource commandSource, Node node, boolean absolute) {
        try {
            m_selectedRoute.getRouteUnknowns().setLoopScope(node, absolute, Unknown.Source.SET);
            notify(commandSource, "UpdateState", "");
        } catch (Exception ex) {
            notify(commandSource, "Error", ex.getMessage());
        }
    }

    public boolean canSetLoopScope(Node node) {
        try {
            m_selectedRoute.getRouteUnknowns().checkSetLoopScope(node);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean getSetLoopScope(Node node) {
        return m_selectedRoute.getRouteUnknowns().getSetLoopScope(node);
    }

    /**
     * For each route, every node the reference covers must pass canSetExclusion, and a reference
     * that covers no node is skipped. The result ORs the unknowns' own success over all routes. It
     * is both returned and used to pick the message: RouteChanged and UpdateUnknowns on success,
     * otherwise a removed warning or an error.
     */
    public boolean setExclusion(CommandSource commandSource, int routeId, String exclusion) {
        boolean success = false;
        boolean removed = false;
        try {
            Collection<Route> routes = getRoute(routeId);
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                Reference ref = ReferenceFactory.createReference(exclusion, ReferenceClass.ANY, coreId);
                ReferenceType.Result result = resolveReference(ref);
                switch (result) {
                    case RESOLVED:
                        Set<Node> referencedNodes = route.getReferencedNodes(ref);
                        boolean canSet = true;
                        for (Node node : referencedNodes) {
                            // canSetExclusion checks against the selected route's unknowns,
                            // whichever route this loop is on.
                            canSet &= canSetExclusion(node);
                        }
                        if (canSet && (referencedNodes.isEmpty() == false)) {
                            success |= route.getRouteUnknowns().setExclusion(commandSource, Engine.this, ref, UnknownFactory.Type.EXCLUSION, Unknown.Source.SET);
                        }
                        break;
                    case REMOVED:
                        removed = true;
                        break;
                    default:
                        break;
                }
            }
        } catch (AbortedException ex) {
            return false;
        }
        if (success) {
            notify(commandSource, "RouteChanged", String.format("%d", routeId));
            notify(commandSource, "UpdateUnknowns", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", exclusion));
            }
        } else {
            notify(commandSource, "Error", String.format("Unable to set exclusion for reference: %s", exclusion));
        }
        return success;
    }

    /**
     * Rejected when checkExclusionWillLeaveAPath throws for this node on the selected route, in
     * which case nothing is changed.
     */
    public void setExclusion(CommandSource commandSource, Node node) {
        if (canSetExclusion(node)) {
            m_selectedRoute.getRouteUnknowns().setExclusion(commandSource, Engine.this, node, UnknownFactory.Type.EXCLUSION, Unknown.Source.SET);
            notify(commandSource, "RouteChanged", String.format("%d", getSelectedRouteId()));
            notify(commandSource, "UpdateUnknowns", "");
        } else {
            notify(commandSource, "Error", String.format("Cannot remove all paths from route"));
        }
    }

    /**
     * Any exception type counts as a refusal.
     */
    public boolean canSetExclusion(Node node) {
        try {
            //throws an exception if it is not valid
            m_selectedRoute.getRouteUnknowns().checkExclusionWillLeaveAPath(node);

            //its fine
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * For each active core, resolves the source reference and every target. The branch is recorded
     * on that core only if the source resolves, no target is UNRESOLVED, RouteConstructor finds
     * path back-trails to the source, and Sections accepts it. The program is rebuilt, and true
     * returned, only when some core succeeded and no reference was REMOVED.
     */
    public boolean addBranch(CommandSource commandSource, String reference, Collection<String> branchesToStr) {
        boolean success = false;
        Collection<String> removed = new ArrayList<>();
        for (CoreId coreId : m_activeCores) {
            final Reference instrRef = ReferenceFactory.createReference(reference, ReferenceClass.ANY, coreId);
            final Result result = resolveReference(instrRef);
            switch (result) {
                case RESOLVED:
                    // Only warns; a source that is not a branch can still be added.
                    checkInstructionIsBranch(commandSource, instrRef, coreId);
                    break;
                case REMOVED:
                    removed.add(reference);
                    break;
                default:
                    break;
            }

            //resolve all branch to
            final Collection<Reference> refBranchesTo = new ArrayList<>();
            for (String refStr : branchesToStr) {
                refBranchesTo.add(ReferenceFactory.createReference(refStr, ReferenceClass.ANY, coreId));
            }
            boolean resolvedAllBranchTo = true;
            for (Reference ref : refBranchesTo) {
                final Result result2 = resolveReference(ref);
                switch (result2) {
                    // REMOVED targets do not block this core; they are collected for the warning
                    // and prevent the rebuild.
                    case UNRESOLVED:
                        resolvedAllBranchTo = false;
                        break;
                    case REMOVED:
                        removed.add(ref.getRef());
                        break;
                    default:
                        break;
                }
            }
            try {
                // The || chain short-circuits, so addToBranches runs only after the other three
                // tests pass and never records a branch for an unresolved reference.
                if (RouteConstructor.getPathBackTrails(this, coreId, instrRef).isEmpty()
                        || result != Result.RESOLVED
                        || resolvedAllBranchTo == false
                        || m_sections.addToBranches(commandSource, coreId, instrRef, refBranchesTo) == false) {
                    //not added on this core
                } else {
                    // An abort or memory-monitor exception during the back-trail search moves on
                    // to the next core without setting this.
                    success = true;
                }
            } catch (AbortedException ex) {
            } catch (MemoryMonitorException ex) {
            }
        }
        // When a core succeeded but some reference was REMOVED, the code warns (if enabled) and
        // skips the rebuild, so the recorded branch does not yet reach the control flows.
        if (success == false) {
            notify(commandSource, "Error", "References not resolved on any active tile");
        } else if (removed.isEmpty() == false) {
            if (m_config.getWarningEnabled("removed")) {
                for (String ref : removed) {
                    notify(commandSource, "Warning", String.format("Reference: %s has been removed", ref));
                }
            }
        } else {
            // Order matters: the control flows are built from the decoders, and the cached
            // function maps are recreated last so that none survive from before the rebuild.
            redecodeInstructions(commandSource);
            initialiseControlFlows(m_xeLoader, m_sections, commandSource);
            initialiseCachedFunctions(m_xeLoader);
        }
        return (success && removed.isEmpty());
    }

    /**
     * Mirrors addBranch with the WITH_EVERYTHING reference classes and without the back-trail
     * test. Success is the OR of removeFromBranches over all cores, and the rebuild follows the
     * same rule.
     */
    public boolean removeBranch(CommandSource commandSource, String reference, Collection<String> branchesToStr) {
        boolean success = false;
        Collection<String> removed = new ArrayList<>();
        for (CoreId coreId : m_activeCores) {
            //resolve
            final Reference instrRef = ReferenceFactory.createReference(reference, ReferenceClass.ANY_WITH_EVERYTHING, coreId);
            final Result result1 = resolveReference(instrRef);
            switch (result1) {
                case RESOLVED:
                    checkInstructionIsBranch(commandSource, instrRef, coreId);
                    break;
                case REMOVED:
                    removed.add(reference);
                    break;
                default:
                    break;
            }

            //resolve all branch to
            final Collection<Reference> refBranchesTo = new ArrayList<>();
            for (String refStr : branchesToStr) {
                refBranchesTo.add(ReferenceFactory.createReference(refStr, ReferenceClass.ANY_WITH_EVERYTHING, coreId));
            }
            boolean resolvedAllBranchTo = true;
            for (Reference ref : refBranchesTo) {
                final Result result2 = resolveReference(ref);
                switch (result2) {
                    case UNRESOLVED:
                        resolvedAllBranchTo = false;
                        break;
                    case REMOVED:
                        removed.add(ref.getRef());
                        break;
                    default:
                        break;
                }
            }

            if (result1 == Result.RESOLVED && resolvedAllBranchTo) {
                success |= m_sections.removeFromBranches(commandSource, coreId, instrRef, refBranchesTo);
            }
        }
        if (success == false) {
            notify(commandSource, "Error", "References not resolved on any active tile");
        } else if (removed.isEmpty() == false) {
            if (m_config.getWarningEnabled("removed")) {
                for (String ref : removed) {
                    notify(commandSource, "Warning", String.format("Reference: %s has been removed", ref));
                }
            }
        } else {
            redecodeInstructions(commandSource);
            initialiseControlFlows(m_xeLoader, m_sections, commandSource);
            initialiseCachedFunctions(m_xeLoader);
        }
        return (success && removed.isEmpty());
    }

    /**
     * Walks every loaded core, not only the active ones, and keeps only the BranchInfo entries
     * marked as user. Keys without any user entry are left out, and all cores share one result map
     * keyed by reference.
     */
    public Map<Reference, List<Reference>> getUserBranches() {
        Map<Reference, List<Reference>> userBranches = new IteratableMap<Reference, List<Reference>>();
        for (CoreId coreId : m_xeLoader.getCoreIds()) {
            Map<Reference, Set<BranchInfo>> coreBranches = getBranches(coreId);
            for (Reference refBranchFrom : coreBranches.keySet()) {
                Set<BranchInfo> branchToSet = coreBranches.get(refBranchFrom);
                List<Reference> refBranchesTo = new ArrayList<Reference>();
                for (BranchInfo branchTo : branchToSet) {
                    if (branchTo.isUser()) {
                        refBranchesTo.add(branchTo.getRef());
                    }
                }
                if (refBranchesTo.size() > 0) {
                    userBranches.put(refBranchFrom, refBranchesTo);
                }
            }
        }
        return userBranches;
    }

    public Map<Reference, Set<BranchInfo>> getBranches(CoreId coreId) {
        return m_sections.getBranches(coreId);
    }

    public Map<String, Set<Long>> getLabels(CoreId coreId) {
        return m_sections.getLabels(coreId);
    }

    public List<CodePointInfo> getSrcLabels(CoreId coreId) {
        return m_sections.getSrcLabels(coreId);
    }

    public IteratableSet<SrcLabelTableInfo> getSrcLabelTable(CoreId coreId) {
        return m_sections.getSrcLabelTable(coreId);
    }

    public List<CodePointInfo> getLoopLabels(CoreId coreId) {
        return m_sections.getLoopLabels(coreId);
    }

    public IteratableSet<SrcLabelTableInfo> getLoopLabelTable(CoreId coreId) {
        return m_sections.getLoopLabelTable(coreId);
    }

    public List<CodePointInfo> getEndpoints(CoreId coreId) {
        return m_sections.getEndpoints(coreId);
    }

    public IteratableSet<CodePointTableInfo> getEndpointTable(CoreId coreId) {
        return m_sections.getEndpointTable(coreId);
    }

    public List<CodePointInfo> getCalls(CoreId coreId) {
        return m_sections.getCalls(coreId);
    }

    public IteratableSet<CodePointTableInfo> getCallTable(CoreId coreId) {
        return m_sections.getCallTable(coreId);
    }

    public Collection<Long> getThreadStartPoints(CoreId coreId) {
        return m_sections.getThreadStartPoints(coreId);
    }

    public Collection<Long> getThreadStopPoints(CoreId coreId) {
        return m_sections.getThreadStopPoints(coreId);
    }

    public Collection<SrcStringInfo> getSrcLevelCommands(CoreId coreId) {
        return m_sections.getSrcLevelCommands(coreId);
    }

    public Collection<SrcLevelLoopInfo> getSrcLevelLoops(CoreId coreId) {
        return m_sections.getSrcLevelLoops(coreId);
    }

    public Collection<String> getSystems(CoreId coreId) {
        return m_sections.getSystems(coreId);
    }

    /**
     * Parses a core name through the network loader. A name starting with 'stdcore' is retried
     * with every 'stdcore' replaced by 'tile', so 'stdcore2' becomes 'tile2'. A parsed core that
     * is not loaded is reported as not found, and every failure returns null.
     */
    public CoreId getCoreId(CommandSource commandSource, String coreIdStr) {
        final XnLoader xnLoader = m_xeLoader.getXnLoader();
        Pair<Integer, Integer> nodeChainIdAndCoreNum = xnLoader.getNodeChainIndexCoreNumber(coreIdStr);
        if (nodeChainIdAndCoreNum == null) {

            //also accept stdcore names, mapped onto tile names
            if (coreIdStr.matches("stdcore.*")) {
                coreIdStr = coreIdStr.replaceAll("stdcore", "tile");
                nodeChainIdAndCoreNum = xnLoader.getNodeChainIndexCoreNumber(coreIdStr);
            }
            if (nodeChainIdAndCoreNum == null) {
                // The message shows the rewritten name when the stdcore retry was attempted.
                notify(commandSource, "Error", String.format("core '%s' not found", coreIdStr));
                return null;
            }
        }
        int nodeChainIndex = nodeChainIdAndCoreNum.first;
        int coreNum = nodeChainIdAndCoreNum.second;
        CoreId coreId = new CoreId(xnLoader, nodeChainIndex, coreNum);
        if (m_xeLoader.isLoaded(coreId) == false) {
            notify(commandSource, "Error", String.format("core '%s' not found", coreIdStr));
            return null;
        }
        return coreId;
    }

    /**
     * True if, on any active core, the reference resolves as a loop and RouteLoopConversion finds
     * it inside a loop.
     */
    public boolean isWithinLoop(String loopInstruction) {
        for (CoreId coreId : m_activeCores) {
            Reference ref = ReferenceFactory.createReference(loopInstruction, ReferenceClass.LOOP, coreId);
            ReferenceType.Result resolveResult = resolveReference(ref);
            if (resolveResult == ReferenceType.Result.RESOLVED && RouteLoopConversion.isWithinLoop(this, coreId, ref)) {
                return true;
            }
        }
        return false;
    }

    public void setWorkspacePath(String workspacePath) {
        m_workspacePath = workspacePath;
    }

    public String getWorkspacePath() {
        return m_workspacePath;
    }

    /**
     * An empty name is never a system function. Otherwise a name counts as system when its
     * demangled form starts with an underscore, or when the raw name, not the demangled one, is in
     * the core's system list.
     */
    private boolean isSystemFunction(Collection<String> systemFunctionNames, String functionName) {
        if (functionName.length() == 0) {
            return false;
        }
        String demangledName = CppDemangler.demangleSymbol(functionName);
        if (demangledName.charAt(0) == '_') {
            return true;
        }
        if (systemFunctionNames.contains(functionName)) {
            return true;
        }
        return false;
    }

    /**
     * Every command in this class resolves its references through this single call.
     */
    private ReferenceType.Result resolveReference(Reference reference) {
        return reference.resolve(this);
    }

    /**
     * Compares absolute paths with the file loaded last; false when nothing has been loaded yet.
     */
    private boolean isReloaded(File file) {
        if (m_executableFile == null || m_executableFile.getAbsolutePath().equals(file.getAbsolutePath()) == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shared loop for the define commands: commit runs once for each active core where the
     * reference resolves. Messages are chosen in this order: UpdateState on any success, else a
     * removed warning if any core reported REMOVED and the warning is enabled, else the loop
     * message when assertOnNoLoop is set, else the general one. Unlike addPathTime it does not
     * stop at the first REMOVED core.
     */
    private void updateDefines(CommandSource commandSource, String instruction, DefinesUpdate commit, ReferenceClass referenceClass, boolean assertOnNoLoop) {
        boolean success = false;
        boolean removed = false;
        for (CoreId coreId : m_activeCores) {
            Reference ref = ReferenceFactory.createReference(instruction, referenceClass, coreId);
            ReferenceType.Result result = resolveReference(ref);
            switch (result) {
                case RESOLVED:
                    commit.run(ref);
                    success = true;
                    break;
                // A default label placed before REMOVED is legal Java, and REMOVED still takes its
                // own branch.
                default:
                    break;
                case REMOVED:
                    removed = true;
                    break;
            }
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", instruction));
            }
        } else if (assertOnNoLoop) {
            notify(commandSource, "Error", String.format("Reference: %s not within a loop on any active tile", instruction));
        } else {
            notify(commandSource, "Error", "References not resolved on any active tile");
        }
    }

    /**
     * Makes two passes over the selected routes: check on every route where the reference
     * resolves, then run on those same routes, so a failed check on any route leaves every route
     * unchanged. Any exception in either pass becomes an error with its message and skips
     * UpdateUnknowns; a failure during the run pass keeps the updates already made.
     */
    public void updateLoops(CommandSource commandSource, int routeId, String loop, final ReferenceClass referenceClass, final LoopsUpdate commit) {
        Collection<Route> routes = getRoute(routeId);
        boolean success = false;
        boolean removed = false;
        Reference ref = null;
        try {
            Map<Route, Reference> routeLoopRefs = new NonIteratableMap<>();
            for (Route route : routes) {
                CoreId coreId = route.parentRouteCoreContainer().getCoreId();
                // The second pass reassigns ref from routeLoopRefs, so the value left from this
                // pass is not used there.
                ref = ReferenceFactory.createReference(loop, referenceClass, coreId);
                ReferenceType.Result result = resolveReference(ref);
                switch (result) {
                    case RESOLVED:
                        commit.check(route, ref, commandSource);
                        routeLoopRefs.put(route, ref);
                        success = true;
                        break;
                    case REMOVED:
                        removed = true;
                        break;
                    default:
                        break;
                }
            }
            for (Route route : routes) {
                if (routeLoopRefs.containsKey(route)) {
                    ref = routeLoopRefs.get(route);
                    commit.run(route, ref, commandSource);
                }
            }
        } catch (Exception ex) {
            notify(commandSource, "Error", ex.getMessage());
            return;
        }
        if (success) {
            notify(commandSource, "UpdateState", "");
        } else if (removed) {
            if (m_config.getWarningEnabled("removed")) {
                notify(commandSource, "Warning", String.format("Reference: %s has been removed", loop));
            }
        } else {
            notify(commandSource, "Error", String.format("Reference: %s not within a loop on any active tile", loop));
        }
        notify(commandSource, "UpdateUnknowns", "");
    }

    /**
     * Looks up the decoded node for each pc of the reference and warns once, at the first pc that
     * has no node or holds a non-branch instruction. It never stops the caller.
     */
    private void checkInstructionIsBranch(CommandSource commandSource, Reference reference, CoreId coreId) {
        for (long pc : reference.getPcs()) {
            CfgInstructionNode node = m_instructionDecoders.getInstructionDecoder(coreId).getNode(pc);
            if (node == null) {
                notify(commandSource, "Warning", String.format("adding branch from non-existant instruction at %s", reference.toString()));
                return;
            }
            Instruction instruction = node.getInstruction();
            if (instruction.isBranch() == false) {
                notify(commandSource, "Warning", String.format("adding branch from instruction which is not a branch: %s", instruction.toString()));
                return;
            }
        }
    }

    /**
     * Runs the source-level commands of the first active core, numbering them from 0 and reporting
     * one work unit per command. Each command gets a CommandSource with its file and line, so its
     * messages point at the source. A getAbort check after each command lets a cancel or time-out
     * stop the remaining commands.
     */
    private void runSrcLevelCommands(CommandSource commandSource, CommandRunner commandRunner) {
        if (commandRunner == null) {
            return;
        }
        int commandId = 0;

        //source level commands are taken from the first active core
        assert m_activeCores.isEmpty() == false;
        // Right after a load, m_activeCores holds every loaded core in the loader's order, so this
        // is the loader's first core.
        CoreId currentCoreId = m_activeCores.iterator().next();
        Collection<SrcStringInfo> srcLevelCommands = getSrcLevelCommands(currentCoreId);
        int workUnits = srcLevelCommands.size();
        startAnalysis("Running source level commands", workUnits);
        for (SrcStringInfo srcLevelCommand : srcLevelCommands) {
            CommandSource src = new CommandSource(
                    CommandSource.Type.SRC_LEVEL_COMMAND,
                    srcLevelCommand.getFileName(),
                    srcLevelCommand.getLineNumber());
            String commandStr = srcLevelCommand.getString();
            setAnalysisName("Running command: '" + commandStr + "'");
            commandRunner.run(commandStr, src, commandId);
            commandId++;
            provideWorkDone(1);
            try {
                getAbort();
            } catch (AbortedException ex) {
                return;
            }
        }
    }

    /**
     * Replaces the frequency and thread maps, so earlier user settings are lost on every load.
     * Thread counts come from program info, and high-priority counts start at 0. If the loader
     * lacks the network or program-info part, the maps stay empty: every setFrequency is then
     * rejected and the getters fall back to their defaults.
     */
    private void initialiseCoreStates(final XeLoader newXeLoader) {
        m_nodeHz = new IteratableMap<>();
        m_coreThreads = new CoreCollection<>();
        m_coreHighPriorityThreads = new CoreCollection<>();
        XnLoader xnLoader = newXeLoader.getXnLoader();
        ProgInfoLoader progInfoLoader = newXeLoader.getProgInfoLoader();
        if (xnLoader != null && progInfoLoader != null) {
            for (CoreId coreId : newXeLoader.getCoreIds()) {
                int coreThreads = getCoreThreads(progInfoLoader, coreId);
                m_coreThreads.add(coreId, coreThreads);

                m_coreHighPriorityThreads.add(coreId, 0);
                
            }
        } else {
            return;
        }

        //default every node to 400MHz, then apply the frequencies from the program info
        for (Integer nodeChainIndex : newXeLoader.getNodeChainIndexes()) {
            String nodeId = xnLoader.getNodeId(nodeChainIndex);
            m_nodeHz.put(nodeId, 400000000);
        }
        
        // Program-info frequencies overwrite the 400 MHz defaults for the nodes they list and are
        // stored unchanged in the Hz map.
        Map<Integer, Integer> nodeFrequencies = progInfoLoader.getNodeFrequencies();
        for (Integer nodeChainIndex : nodeFrequencies.keySet()) {
            String nodeId = xnLoader.getNodeId(nodeChainIndex);
            m_nodeHz.put(nodeId, nodeFrequencies.get(nodeChainIndex));
        }
    }

    /**
     * Activates every loaded core in the loader's order, discarding the previous program's active
     * set.
     */
    private void initialiseActiveCores(XeLoader newXeLoader) {
        m_activeCores.clear();
        for (CoreId coreId : newXeLoader.getCoreIds()) {
            m_activeCores.add(coreId);
        }
    }

    /**
     * Builds one empty CachedFunctionMap per loaded core and swaps in the whole collection,
     * dropping anything cached for the previous control flows.
     */
    private void initialiseCachedFunctions(XeLoader newXeLoader) {
        CoreCollection<CachedFunctionMap> newCachedFunctions = new CoreCollection<>();
        for (CoreId coreId : newXeLoader.getCoreIds()) {
            CachedFunctionMap cachedFunctionMap = new CachedFunctionMap(this);
            newCachedFunctions.add(coreId, cachedFunctionMap);
        }
        m_cachedFunctions = newCachedFunctions;
    }

    /**
     * Decodes the instructions afresh before the control flows are rebuilt, because the decoded
     * nodes keep the edges of earlier user branches.
     */
    private void redecodeInstructions(CommandSource commandSource) {
        try {
            m_instructionDecoders.initialise(m_xeLoader);
        } catch (Exception ex) {
            notify(commandSource, "Error", ex.getMessage());
        }
    }

    /**
     * Rebuilds m_controlFlows in place from the current decoders plus the per-core branches,
     * labels, and thread start and stop points taken from the given sections. HoldMessages and
     * ReleaseMessages bracket the rebuild for the listener. Control-flow warnings go straight to
     * m_notifier, bypassing notify, so they neither get the hint nor change the error count.
     */
    private void initialiseControlFlows(  XeLoader xeLoader
                                        , Sections sections
                                        , final CommandSource cmdSrc
    )
    {
        notify(cmdSrc, "HoldMessages", "");
        m_controlFlows.initialise(xeLoader
                , m_instructionDecoders
                , getBranchesForControlFlow(xeLoader, sections)
                , getLabelsForControlFlow(xeLoader, sections)
                , getThreadStartsForControlFlow(xeLoader, sections)
                , getThreadStopsForControlFlow(xeLoader, sections)
                , new WarningNotifier()
                {
                    @Override
                    public void warn(String warningMsg)
                    {
                        m_notifier.notify(cmdSrc, "Warning", warningMsg);
                    }
                }
        );
        notify(cmdSrc, "ReleaseMessages", "");
    }

    /**
     * Looks for this core's program-info entry in the 'logical cores' category labelled 'used' and
     * returns its worst case when that is positive. A zero or negative worst case, or no such
     * entry, gives 8, and only the first matching entry counts.
     */
    private int getCoreThreads(ProgInfoLoader progInfoLoader, CoreId coreId) {
        int nodeChainIndex = coreId.getNodeChainIndex();
        for (ProgInfoEntry progInfoEntry : progInfoLoader.getProgInfos()) {
            if (progInfoEntry.getNodeChainIndex() == nodeChainIndex
                    && progInfoEntry.getCoreNumber() == coreId.getCoreNumber()) {
                if (progInfoEntry.getType().getCategory().equals("logical cores")
                        && progInfoEntry.getType().getLabel().equals("used")) {
                    int worstCase = progInfoEntry.getWorstCase();
                    if (worstCase > 0) {
                        return worstCase;
                    } else {
                        return 8;
                    }
                }
            }
        }
        return 8;
    }

    /**
     * The valid range is 1 to 8 inclusive.
     */
    private boolean checkNumThreads(CommandSource commandSource, int numThreads) {
        if (numThreads <= 0 || numThreads > 8) {
            notify(commandSource, "Error", String.format("Num tasks '%d' invalid", numThreads));
            return false;
        }
        return true;
    }

    /**
     * Positive counts require the XS2A architecture, and the count must lie in 0 to maxThreads
     * inclusive, so a count equal to the thread count passes.
     */
    private boolean checkNumHighPriorityThreads(CommandSource commandSource, int maxThreads, int numHighPriorityThreads) {
        if (m_xeLoader.getArchitecture() != Architecture.XS2A && numHighPriorityThreads > 0) {
            notify(commandSource, "Error", String.format("target does not support highprioritytasks"));
            return false;
        }
        if (numHighPriorityThreads < 0 || numHighPriorityThreads > maxThreads) {
            notify(commandSource, "Error", String.format("Num highprioritytasks '%d' invalid (must be less than Num tasks)", numHighPriorityThreads));
            return false;
        }
        return true;
    }

    /**
     * The node must already be in m_nodeHz from the last load, and the frequency must be positive.
     */
    private boolean checkFrequency(CommandSource commandSource, String nodeId, double frequencyMHz) {
        if (m_nodeHz.containsKey(nodeId) == false) {
            notify(commandSource, "Error", String.format("Invalid node id: %s", nodeId));
            return false;
        }
        if (frequencyMHz <= 0) {
            notify(commandSource, "Error", String.format("Frequency '%.1f' invalid", frequencyMHz));
            return false;
        }
        return true;
    }

    /**
     * Size of the last analysis batch: the existing route count of the last route container, or 0
     * when there are no containers or the last status is not COMPLETED.
     */
    private int getNumLastRoutesAnalyzed() {
        if (m_routeContainers.isEmpty()) {
            return 0;
        }
        if (m_lastAnalysisStatus != Status.COMPLETED) {
            //the last analysis did not complete
            return 0;
        }
        RouteContainer lastRouteContainer = m_routeContainers.get(m_routeContainers.size() - 1);
        return lastRouteContainer.getNumExistingRoutes();
    }

    /**
     * Holds when the tail slice taken in getRoute starts at index 0 or later; it is used only in
     * asserts.
     */
    private boolean validateRouteCount() {
        return (m_routes.size() >= getNumLastRoutesAnalyzed());
    }

    /**
     * Commit step for updateDefines, called once per core where the reference resolved.
     */
    private interface DefinesUpdate {

        void run(Reference ref);
    }

    /**
     * check may throw to reject a value before any route changes; run applies the value once every
     * check has passed.
     */
    private interface LoopsUpdate {

        void check(Route route, Reference ref, CommandSource commandSource) throws Exception;

        void run(Route route, Reference ref, CommandSource commandSource) throws Exception;
    }

    /**
     * For each loaded core, every pc that a branch-map key resolves to becomes one Branch, paired
     * with the pcs of all references in that key's BranchInfo set. For example, a key at 2 pcs
     * whose set holds references totalling 3 pcs yields 2 Branch objects, each with the same 3
     * addresses.
     */
    private CoreCollection<Collection<Branch>> getBranchesForControlFlow(XeLoader xeLoader, Sections sections) {
        CoreCollection<Collection<Branch>> coreBranches
                = new CoreCollection<Collection<Branch>>();
        for (CoreId coreId : xeLoader.getCoreIds()) {
            List<Branch> branches = new ArrayList<Branch>();
            Map<Reference, Set<BranchInfo>> branchInfos = sections.getBranches(coreId);
            for (Reference branchTo : branchInfos.keySet()) {
                for (long address : branchTo.getPcs()) {
                    List<Long> branchAddresses = new ArrayList<Long>();
                    for (BranchInfo branchFrom : branchInfos.get(branchTo)) {
                        for (long pc : branchFrom.getRef().getPcs()) {
                            branchAddresses.add(pc);
                        }
                    }
                    branches.add(new Branch(address, branchAddresses));
                }

            }
            coreBranches.add(coreId, branches);
        }
        return coreBranches;
    }

    /**
     * One Label per name, carrying all of that name's addresses.
     */
    private CoreCollection<Collection<Label>> getLabelsForControlFlow(XeLoader xeLoader, Sections sections) {
        CoreCollection<Collection<Label>> coreLabels = new CoreCollection<Collection<Label>>();
        for (CoreId coreId : xeLoader.getCoreIds()) {
            List<Label> labels = new ArrayList<Label>();
            Map<String, Set<Long>> labelInfos = sections.getLabels(coreId);
            for (String labelName : labelInfos.keySet()) {
                List<Long> addresses = new ArrayList<Long>();
                for (long address : labelInfos.get(labelName)) {
                    addresses.add(address);
                }
                labels.add(new Label(labelName, addresses));
            }
            coreLabels.add(coreId, labels);
        }
        return coreLabels;
    }

    /**
     * Passes the collections from sections through as they are returned, one per loaded core, as
     * does the thread-stop version below.
     */
    private CoreCollection<Collection<Long>> getThreadStartsForControlFlow(XeLoader xeLoader, Sections sections) {
        CoreCollection<Collection<Long>> coreThreadStarts = new CoreCollection<Collection<Long>>();
        for (CoreId coreId : xeLoader.getCoreIds()) {
            coreThreadStarts.add(
                    coreId,
                    sections.getThreadStartPoints(coreId));
        }
        return coreThreadStarts;
    }

    private CoreCollection<Collection<Long>> getThreadStopsForControlFlow(XeLoader xeLoader, Sections sections) {
        CoreCollection<Collection<Long>> coreThreadStops = new CoreCollection<Collection<Long>>();
        for (CoreId coreId : xeLoader.getCoreIds()) {
            coreThreadStops.add(
                    coreId,
                    sections.getThreadStopPoints(coreId));
        }
        return coreThreadStops;
    }

}
