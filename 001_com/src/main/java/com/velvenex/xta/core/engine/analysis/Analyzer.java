package com.velvenex.xta.core.engine.analysis;

import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteConstructor;
import com.velvenex.xta.core.engine.analysis.routes.RouteContainer;
import com.velvenex.xta.core.engine.analysis.routes.RouteCoreContainer;
import com.velvenex.xta.core.engine.points.LoopPoints;
import com.velvenex.xta.core.engine.points.PathPoints;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.utils.CoreConfig;

import java.util.List;

/**
 *  Analyser that can be configured to find Function or Endpoint or Loop based routes
 */
public class Analyzer {

    // -------------------------------------------------------------------------------------------

    /**
     * Enumerated type for analyze status.
     */
    public static enum Status {
        /**
         * Indicates that the analysis completed successfully.
         */
        COMPLETED,

        /**
         * Indicates that after analysis the search was eliminated.
         */
        ELIMINATED,

        /**
         * Indicates that after analysis the search was partially
         * eliminated on some cores only.
         */
        PARTIALLY_ELIMINATED,

        /**
         * Indicates at least one ERROR occurred.
         */
        ERROR
    }

    // -------------------------------------------------------------------------------------------

    private final static boolean development_mode = false;

    // -------------------------------------------------------------------------------------------

    private Engine m_engine;
    /**
     * These lists belong to the caller and are appended to in place by update.
     */
    private List<Route> m_routes;
    private List<RouteContainer> m_routeContainers;

    // -------------------------------------------------------------------------------------------

    /**
     * Constructor
     * @param engine Core engine
     * @param routes Container for valid route after analysis
     * @param routeContainers Valid route containers after analysis
     */
    public Analyzer(
            Engine engine,
            List<Route> routes,
            List<RouteContainer> routeContainers
    ) {
        this.m_engine = engine;
        this.m_routes = routes;
        this.m_routeContainers = routeContainers;

        // The memory monitor is reset once per Analyzer, not once per analysis call.
        m_engine.getMemoryMonitor().reset();
    }

    // -------------------------------------------------------------------------------------------

    /**
     * Analyzes the engine from the specified function, and finds all routes that lead
     * to that function. The found routes and associated information is added to
     * the engine.
     * <p>
     * @param commandSource  Command source that has initiated the analyze.
     * @param funcName  The function name to analyze from.
     * @return What status occurred.
     */
    public Status analyzeFunction(
            final CommandSource commandSource,
            final String funcName
    ) {
        RouteContainer routeContainer = new RouteContainer(
                RouteContainer.RouteMode.FUNCTION,
                m_engine,
                commandSource,
                funcName
        );

        // Unlike the endpoint and loop modes, isValid is set only when the function resolves on
        // some core.
        boolean isValid = false;
        boolean coreEvaluated = false;

        for (CoreId coreId : m_engine.getActiveCores()) {

            Reference ref = ReferenceFactory.createReference(
                    funcName,
                    ReferenceTypeFactory.ReferenceClass.FUNCTION,
                    coreId
            );

            // Cores where the function does not resolve are skipped silently. An error is raised
            // only when no core resolves.
            if (ref.resolve(m_engine) == ReferenceType.Result.RESOLVED) {
                isValid = true;

                CoreConfig cfg = m_engine.getCoreConfig(coreId);
                RouteCoreContainer routeCoreContainer;
                routeCoreContainer = new RouteCoreContainer(
                        routeContainer, cfg, coreId, ref
                );

                // A failure on any core returns at once. update is then never called, so routes
                // found on earlier cores are not stored or selected. An abort also ends here as
                // ERROR, with no message.
                if (!analyzeRoute(commandSource, routeCoreContainer, coreId)) {
                    return Status.ERROR;
                } else if (!routeCoreContainer.hasNoRoutes()) {
                    routeContainer.addRouteCoreContainer(routeCoreContainer);
                }
                coreEvaluated = true;
            }
        }

        //All Cores have been tested or aborted at this point.
        update(commandSource, routeContainer, isValid);

        // When no core resolved, isValid is false, so update issued no "no valid paths" warning
        // and only this error is reported.
        if (!coreEvaluated) {
            m_engine.notify(commandSource, Notifier.NOTIFY_ERROR,
                    String.format("Reference: %s not resolved on any active tile",
                            funcName));
            return Status.ERROR;
        }

        return Status.COMPLETED;
    }

    // -------------------------------------------------------------------------------------------

    /**
     * Analyzes the engine between the from/to endpoints, and finds all routes that
     * connect the endpoints. The found routes and associated information is added to
     * the engine.
     * <p>
     * @param commandSource  Command source that has initiated the analyze.
     * @param points PathPoints object. Values of from/to can be changed and reused.
     * @return Status.
     */
    public Status analyzeEndpoints(
            final CommandSource commandSource,
            final PathPoints points
    ) {
        RouteContainer routeContainer =
                new RouteContainer(
                        RouteContainer.RouteMode.ENDPOINTS,
                        m_engine,
                        commandSource,
                        points.getFromName(),
                        points.getToName());

        boolean isValid = false;
        boolean coreEvaluated = false;

        for (CoreId coreId : m_engine.getActiveCores()) {
            // isValid becomes true for any active core, even one with missing endpoints. With no
            // usable endpoints, update may warn "no valid paths" before the error below.
            isValid = true;

            boolean canAnalyze = true;

            Reference from = points.getFrom(coreId);
            // A core is skipped when either endpoint is null or has an empty reference string.
            if (from == null || from.getRef().equals("")) {
                canAnalyze = false;
            }

            Reference to = points.getTo(coreId);
            if (to == null || to.getRef().equals("")) {
                canAnalyze = false;
            }

            if (canAnalyze) {
                CoreConfig cfg = m_engine.getCoreConfig(coreId);
                RouteCoreContainer routeCoreContainer;
                routeCoreContainer = new RouteCoreContainer(
                        routeContainer, cfg, coreId, from, to
                );

                if (!analyzeRoute(commandSource, routeCoreContainer, coreId)) {
                    return Status.ERROR;
                } else if (!routeCoreContainer.hasNoRoutes()) {
                    routeContainer.addRouteCoreContainer(routeCoreContainer);
                }
                coreEvaluated = true;
            }
        }

        //All Cores have been tested or aborted at this point.
        update(commandSource, routeContainer, isValid);

        if (!coreEvaluated) {
            m_engine.notify(commandSource, Notifier.NOTIFY_ERROR,
                    "References not resolved on any active tile");
            return Status.ERROR;
        }
        return Status.COMPLETED;
    }

    // -------------------------------------------------------------------------------------------

    /**
     * Analyzes the engine for the given loop, and finds all valid routes
     * through it.
     * <p>
     * @param commandSource  Command source that has initiated the analyze.
     * @param points LoopPoints object. Values of loop references can be changed and reused.
     * @return The status.
     */
    public Status analyzeLoop(
            final CommandSource commandSource,
            final LoopPoints points
    ) {
        RouteContainer routeContainer;
        routeContainer = new RouteContainer(
                RouteContainer.RouteMode.LOOP,
                m_engine,
                commandSource,
                points.getRefString()
        );

        boolean isValid = false;
        boolean coreEvaluated = false;

        for (CoreId coreId : m_engine.getActiveCores()) {
            RouteCoreContainer routeCoreContainer;

            isValid = true;

            Reference loopRef = points.getLoop(coreId);

            // A core is skipped when its loop reference is null or empty. As with endpoints,
            // isValid is already true by this point.
            if (loopRef != null && !loopRef.getRef().equals("")) {
                CoreConfig cfg = m_engine.getCoreConfig(coreId);
                routeCoreContainer = new RouteCoreContainer(
                        routeContainer, cfg, coreId, loopRef
                );
                if (!this.analyzeRoute(commandSource, routeCoreContainer, coreId)) {
                    return Status.ERROR;
                } else if (!routeCoreContainer.hasNoRoutes()) {
                    routeContainer.addRouteCoreContainer(routeCoreContainer);
                }
                coreEvaluated = true;
            }
        }

        //All Cores have been tested or aborted at this point.
        update(commandSource, routeContainer, isValid);

        if (!coreEvaluated) {
            m_engine.notify(commandSource, Notifier.NOTIFY_ERROR,
                    String.format("Reference: %s not resolved on any active tile",
                            points.getRefString()));
            return Status.ERROR;
        }

        return Status.COMPLETED;
    }

    // -------------------------------------------------------------------------------------------

    /**
     * Analyze a route
     * @param commandSource  Command source that has initiated the analyze.
     * @param routeCoreContainer  Container
     * @param coreId Core id to analyze
     * @return  true if no error else false.
     */
    private boolean analyzeRoute(
            final CommandSource commandSource,
            RouteCoreContainer routeCoreContainer,
            CoreId coreId
    ) {
        // Every failure becomes false, and all but an abort are reported. Catching
        // OutOfMemoryError and StackOverflowError turns a heap or recursion exhaustion during
        // analysis into an error message instead of ending the thread.
        try {
            RouteConstructor.analyze(routeCoreContainer, m_engine);
        } catch (OutOfMemoryError e) {
            m_engine.notify(commandSource,
                    Notifier.NOTIFY_ERROR, "out of memory (heap)");
            return false;
        } catch (StackOverflowError e) {
            m_engine.notify(commandSource,
                    Notifier.NOTIFY_ERROR, "out of memory (stack)");
            return false;
        } catch (MemoryMonitorException e) {
            m_engine.notify(commandSource,
                    Notifier.NOTIFY_ERROR, "heap memory running low, aborting");
            // AbortedException, like any narrower exception, must stay above the catch of
            // Exception, or the compiler rejects it as unreachable.
            return false;
        } catch (AbortedException e) {
            // An abort is silent here. The caller still returns ERROR.
            return false;
        } catch (Exception e) {
            // A null exception message is formatted as "null".
            m_engine.notify(commandSource, Notifier.NOTIFY_ERROR,
                    String.format("internal error detected (%s)",
                            e.getMessage()));
            return false;
        }
        return true;
    }


    /**
     * Stores the found routes and selects the first new one, or warns if none were found.
     *
     * @param commandSource  Command source that has initiated the analyze.
     * @param routeContainer Container
     * @param isValid Whether any active core was considered
     */
    private void update(
            final CommandSource commandSource,
            RouteContainer routeContainer,
            boolean isValid
    ) {
        // Routes are stored only when the container reports existing routes. The container is
        // recorded, and its routes are appended core by core.
        if (routeContainer.getNumExistingRoutes() > 0) {
            m_routeContainers.add(routeContainer);

            // This is the index of the first new route. For example, with 3 routes stored and 2
            // found, route 3 is selected and the list ends with 5. A positive existing-route count
            // must mean the loop below appends at least one route, or this index is out of range.
            int origNumberOfRoutes = m_routes.size();

            for (RouteCoreContainer routeCoreContainer : routeContainer.getRouteCoreContainers()) {
                for (Route route : routeCoreContainer) {
                    m_routes.add(route);
                }
            }

            //Set newly found route to current.
            m_engine.setSelectedRoute(commandSource, m_routes.get(origNumberOfRoutes));
            // The completion message carries the selected route's id as a decimal string.
            m_engine.notify(commandSource, Notifier.NOTIFY_ANALYSIS_COMPLETE,
                    Integer.toString(m_routes.get(origNumberOfRoutes).getRouteId()));
        } else if (isValid) {
            // The warning is given only when some core was considered. With no routes and isValid
            // false, nothing is reported here.
            m_engine.notify(commandSource, Notifier.NOTIFY_WARNING,
                    "no valid paths of execution");
        }
    }

}
