/*
 * Holds the routes found on one core for a single from reference and, in endpoint mode, one to
 * reference. Routes are never deleted. A parallel list of flags records whether each route still
 * exists, add appends to both lists so their indices stay aligned, and remove only clears the
 * flag. Iterating yields every route ever added, including removed ones, so callers must check
 * routeExists. The core config stored here is what each Route copies into its issue nodes.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.CoreConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RouteCoreContainer implements Iterable<Route>
{
    // route start and end reference  - formated as reference names
    private Reference m_from;
    /**
     * Filled with one reference by the endpoint constructor; left empty for functions and loops.
     */
    private Set<Reference> m_to;

    private CoreId m_coreId;
    private CoreConfig m_coreConfig;
    private List<Route> m_routes;
    /**
     * Parallel to m_routes: entry i is true while route i has not been removed.
     */
    private List<Boolean> m_exists;

    private RouteContainer m_parentRouteContainer;

    // for endpoints 
    public RouteCoreContainer(RouteContainer parentRouteContainer,
                              CoreConfig coreConfig,
                              CoreId coreId,
                              Reference from, Reference to)
    {
        initialise(parentRouteContainer, coreConfig, coreId, from);
        // The set must already exist, so this runs after initialise.
        m_to.add(to);
    }

    // for functions and loops
    public RouteCoreContainer(RouteContainer parentRouteContainer,
                              CoreConfig coreConfig, 
                              CoreId coreId,
                              Reference from)
    {
        initialise(parentRouteContainer, coreConfig, coreId, from);
    }

    private void initialise(RouteContainer parentRouteContainer,
                            CoreConfig coreConfig, 
                            CoreId coreId,
                            Reference from)
    {
        m_from = from;
        m_to = new IteratableSet<Reference>();
        m_coreId = coreId;
        m_coreConfig = coreConfig;
        m_routes = new ArrayList<Route>();
        m_exists = new ArrayList<>();
        m_parentRouteContainer = parentRouteContainer;
    }

    public Reference getReference()
    {
        return m_from;
    }

    public Reference getFromReference()
    {
        return m_from;
    }

    public Set<Reference> getToReferences()
    {
        return m_to;
    }


    public RouteContainer parentRouteContainer()
    {
        return m_parentRouteContainer;
    }

    /**
     * Also yields routes that have been removed.
     */
    @Override
    public Iterator<Route> iterator()
    {
        return m_routes.iterator();
    }

    /**
     * Removed routes still count here, so this is true only when nothing was ever added.
     */
    public boolean hasNoRoutes()
    {
        return m_routes.isEmpty();
    }

    public void add(Route route)
    {
        m_routes.add(route);
        m_exists.add(true);
    }

    /**
     * Uses indexOf, so only the first position holding an equal route is marked, and the route
     * stays in m_routes.
     */
    public void remove(Route route)
    {
        int i = m_routes.indexOf(route);
        m_exists.set(i,  false);
    }

    public boolean routeExists(Route route)
    {
        int i = m_routes.indexOf(route);
        return m_exists.get(i);
    }

    /**
     * For example, with three routes added and one removed, the count is 2.
     */
    public int getNumExistingRoutes()
    {
        int count = 0;
        for (Route route : m_routes)
        {
            if (routeExists(route))
                count++;
        }
        return count;
    }

    public CoreId getCoreId()
    {
        return m_coreId;
    }

    public CoreConfig getCoreConfig()
    {
        return m_coreConfig;
    }

}
