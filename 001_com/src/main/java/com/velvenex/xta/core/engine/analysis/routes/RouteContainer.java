/*
 * Describes one route request: its mode, from and to names, a readable description, and a snapshot
 * of engine settings taken when it is constructed. RouteCoreContainers are added afterwards, one
 * per core searched, and getNumExistingRoutes adds up their counts of routes still marked as
 * existing. The active-core list, the three maps and the defines are built anew from the engine's
 * values. The branch map is kept exactly as the engine returns it. After construction the settings
 * have no setters, so routes read the values captured here rather than the engine's live state.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.defines.Defines;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RouteContainer
{
    /**
     * FUNCTION and LOOP use only the from name; ENDPOINTS uses both names.
     */
    public enum RouteMode { ENDPOINTS, FUNCTION, LOOP }

    private RouteMode m_mode;
    private String m_description;
    private String m_fromName;
    private String m_toName;
    private CommandSource m_src;
    private Config.ConfigStartMode m_startMode;
    private Config.ConfigThreadPriority m_threadPriority;
    private Collection<RouteCoreContainer> m_routeCoreContainers;
    private Collection<CoreId> m_activeCores;
    private Map<String, Double> m_frequencies;
    private Map<CoreId, Integer> m_numThreads;
    private Map<CoreId, Integer> m_numHighPriorityThreads;
    private Map<Reference, List<Reference>> m_branches;
    private Defines m_defines;

    // endpoints
    public RouteContainer(RouteMode mode, Engine engine, CommandSource src, String fromName, String toName)
    {
        initialise(mode, engine, src, fromName, toName);
    }

    /**
     * Used for function and loop requests, which have no to name.
     */
    public RouteContainer(RouteMode mode, Engine engine, CommandSource src, String fromName)
    {
        initialise(mode, engine, src, fromName, "");
    }

    /**
     * Builds the description from the mode, for example FUNCTION with "main" gives "function:
     * main", and ENDPOINTS with "a" and "b" gives "endpoints: a to b".
     */
    private void initialise(RouteMode mode, Engine engine, CommandSource src, String fromName, String toName)
    {
        String description = null;

        switch (mode)
        {
        case FUNCTION:
            description =  String.format("function: %s", fromName);
            break;

        case LOOP:
            description =  String.format("loop: %s", fromName);
            break;

        case ENDPOINTS:
            description =  String.format("endpoints: %s to %s", fromName, toName);
            break;

        default:
            break;
        }

        m_mode = mode;
        m_description = description;
        m_fromName = fromName;
        m_toName = toName;
        m_src = src;

        // call an engine function to return a copy of the state
        m_startMode = engine.getStartMode();
        m_threadPriority = engine.getThreadPriority();
        m_routeCoreContainers = new ArrayList<RouteCoreContainer>();
        // Copies the active cores into a new list owned by this container.
        m_activeCores = new ArrayList<CoreId>(engine.getActiveCores());

        // Frequency and thread-count maps are built as NonIteratableMap instances from the
        // engine's maps.
        m_frequencies = new NonIteratableMap<>(engine.getFrequencyMap());
        m_numThreads = new NonIteratableMap<>(engine.getNumThreadMap());
        m_numHighPriorityThreads = new NonIteratableMap<>(engine.getNumHighPriorityThreadsMap());

        // Stored as returned, with no copy made here, unlike the defines on the next line.
        m_branches = engine.getUserBranches();
        m_defines = new Defines(engine.getDefines()); // make a copy
    }

    public RouteMode getMode()
    {
        return m_mode;
    }

    public String getDescription()
    {
        return m_description;
    }

    /**
     * Returns the same value as getFromName.
     */
    public String getRefName()
    {
        return m_fromName;
    }

    public String getFromName()
    {
        return m_fromName;
    }

    public String getToName()
    {
        return m_toName;
    }

    public CommandSource getCommandSrc()
    {
        return m_src;
    }

    public Config.ConfigStartMode getStartMode()
    {
        return m_startMode;
    }

    public Config.ConfigThreadPriority getThreadPriority()
    {
        return m_threadPriority;
    }
    
    public Collection<CoreId> getActiveCores()
    {
        return m_activeCores;
    }

    public Map<String, Double> getFrequencies()
    {
        return m_frequencies;
    }

    public Map<CoreId, Integer> getNumThreads()
    {
        return m_numThreads;
    }

    public Map<CoreId, Integer> getNumHighPriorityThreads()
    {
        return m_numHighPriorityThreads;
    }

    public void addRouteCoreContainer(RouteCoreContainer routeCoreContainer)
    {
        m_routeCoreContainers.add(routeCoreContainer);
    }

    /**
     * Returns the live collection, so callers see containers added later.
     */
    public Collection<RouteCoreContainer> getRouteCoreContainers()
    {
        return m_routeCoreContainers;
    }

    public Map<Reference, List<Reference>> getBranches()
    {
        return m_branches;
    }
    
    public Defines getDefines()
    {
        return m_defines;
    }
    /**
     * Totals the routes still marked as existing across every core container; routes passed to
     * RouteCoreContainer.remove are excluded.
     */
    public int getNumExistingRoutes()
    {
        int count = 0;
        for (RouteCoreContainer routeCoreContainer : m_routeCoreContainers)
            count += routeCoreContainer.getNumExistingRoutes();
        return count;
    }
}
