/*
 * Builds the timing routes that a RouteCoreContainer holds for one core, then adds unknowns,
 * source loop counts, unsupported-instruction warnings and user timing defines to them. The static
 * analyze entry creates an instance, which first resolves the engine's user branches and
 * exclusions into two BackTrailsList lookups. Then, depending on the container's mode, it walks
 * from the start reference to function ends, loop points or user-given end references. Each walk
 * fills a ReachableGraph with copies of instruction nodes, each keyed by node plus call BackTrail,
 * prunes excluded paths, and has StructuralAnalysisEngine turn the copy into a Node tree, which
 * becomes a Route unless an equal one exists. The later passes run in the order analyze calls
 * them: setUnknowns adds loop and instruction-time unknowns before setSrcLoopCounts and
 * applyDefines set values through each route's RouteUnknowns.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.CfgContainerNode;
import com.velvenex.xta.core.engine.analysis.structural.StructuralAnalysisEngine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.ConditionalNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.FunctionNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.defines.ExclusionInfo;
import com.velvenex.xta.core.engine.defines.FunctionTimeInfo;
import com.velvenex.xta.core.engine.defines.InstructionTimeInfo;
import com.velvenex.xta.core.engine.defines.LoopInfo;
import com.velvenex.xta.core.engine.defines.LoopPathInfo;
import com.velvenex.xta.core.engine.defines.LoopScopeInfo;
import com.velvenex.xta.core.engine.defines.PathTimeInfo;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.sections.SrcLevelLoopInfo;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteConstructor
{
    /**
     * When true, dumpGraph prints each reachable graph in Graphviz dot syntax to standard output
     * just before it is structured; it starts false and nothing in this class sets it.
     */
    private static boolean debug_route = false;

    private final Engine m_engine;
    private final RouteCoreContainer m_routeCoreContainer;
    private final CommandSource m_src;
    /**
     * Core that every back-trail lookup here resolves against; exclusions on other cores are
     * filtered out by comparing with it.
     */
    private final CoreId m_core;
    /**
     * User-declared branch targets, keyed by the BackTrails of each branch source;
     * getValidBranches and handleNoNextNode read it while walking, so it must be filled before any
     * walk starts.
     */
    private BackTrailsList m_branchBackTrailsList;
    /**
     * BackTrails of every exclusion reference on this core; addInstructionNode checks each visited
     * node and call context against it to decide where a path is cut.
     */
    private BackTrailsList m_exclusionBackTrailsList;


    /**
     * Return a list of BackTrails for a particular control flow reference
     *
     * @param engine        Engine instance
     * @param coreId        The core id
     * @param reference     The cfg reference
     * @return              BackTrails for the reference (or possibly backTrails if the reference is inside a function)
     * @throws AbortedException     If the user aborts the session
     */
    public static List<BackTrails> getPathBackTrails(Engine engine, CoreId coreId, Reference reference)
        throws AbortedException, MemoryMonitorException
    {
        // A single reference can resolve to several BackTrails entries; each names one instruction
        // node and iterates over the BackTrail call contexts under which that node is reached,
        // which is why callers loop twice.
        return ControlFlowReferenceMatcher.getPathBackTrails(engine.getControlFlow(coreId), engine.getCachedFunctionMap(coreId), reference);
    }

    /**
     * Depth-first over the whole tree, giving every child a pointer to the node it was found
     * under; setDisplayAsUnknownOnParentNodes climbs these pointers, so updateRoutes must call
     * this before the node is stored. The root's own parent is left as it was.
     */
    static void setParent(Node root)
    {
        for (Node child : root.iChildren())
        {
            child.setParent(root);
            setParent(child);
        }
    }

    /**
     * Routes are added to routeCoreContainer itself; nothing is returned, and the instance is
     * discarded once the pipeline finishes.
     */
    public static void analyze(RouteCoreContainer routeCoreContainer, Engine engine) throws Exception
    {
        RouteConstructor routeConstructor;

        routeConstructor = new RouteConstructor(routeCoreContainer, engine);
        routeConstructor.analyze();
    }

    private RouteConstructor(RouteCoreContainer routeCoreContainer, Engine engine)
        throws Exception
    {
        m_engine = engine;
        m_routeCoreContainer = routeCoreContainer;
        // The parent container's command source is kept so that warnings and defines are reported
        // against the command that asked for these routes.
        m_src = routeCoreContainer.parentRouteContainer().getCommandSrc();
        m_core = routeCoreContainer.getCoreId();
        m_branchBackTrailsList = new BackTrailsList(true);
        m_exclusionBackTrailsList = new BackTrailsList(false);

    }

    private void analyze()
        throws Exception
    {
        m_engine.provideFeedback("Starting analysis...");
        // Both lookup lists must exist before the mode-specific walk, because ReachableGraph
        // consults them for every node it follows.
        buildbranchBackTrailsList();
        buildexclusionBackTrailsList();

        switch (m_routeCoreContainer.parentRouteContainer().getMode())
        {
            case FUNCTION:
                analyzeFunction();
                break;

            case LOOP:
                analyzeLoop();
                break;

            case ENDPOINTS:
                analyzeEndpoints();
                break;

            // An unknown mode trips the assertion only when assertions are enabled; otherwise no
            // routes are built and the later passes run over whatever the container already holds.
            default:
                assert (false);
                break;
        }

        // Issue-node analysis runs first so the route trees are packed before unknowns are
        // attached, and the defines come last so they apply to unknowns already present on each
        // route.
        issueNodeAlaysis();
        setUnknowns();
        setSrcLoopCounts();
        checkSupportedInstructions();
        applyDefines();
        m_engine.provideFeedback("Analysis completing...");
    }

    /**
     * For each user branch source and each of its resolved BackTrails, collects the allowed target
     * nodes into one set. When the source instruction is a branch-and-link, a target counts only
     * through a CfgFunctionReferenceNode successor of the source whose function starts at the
     * target instruction; otherwise the target instruction node itself is stored. Example: a call
     * with user targets resolving to functions f and g records the two function reference nodes
     * among its successors that start f and g. A source whose targets match nothing is still
     * recorded with an empty set.
     */
    private void buildbranchBackTrailsList() throws AbortedException, MemoryMonitorException {
        for (Reference reference : m_engine.getUserBranches().keySet())
        {
            for (BackTrails backtrails : getPathBackTrails(m_engine, m_core, reference))
            {
                Set<CfgNode> branches = new IteratableSet<CfgNode>();

                for (Reference branchReference : m_engine.getUserBranches().get(reference))
                {
                    for (BackTrails branchBackTrails : getPathBackTrails(m_engine, m_core, branchReference))
                    {
                        if (backtrails.getInstructionNode().getInstruction().isBranchLink())
                        {
                            for (CfgNode node : backtrails.getInstructionNode().getNextNodes())
                            {
                                if (node instanceof CfgFunctionReferenceNode)
                                {
                                    CfgFunctionReferenceNode functionReferenceNode;
                                    functionReferenceNode = (com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode) node;
                                    if (functionReferenceNode.getFunctionStartInstruction() == branchBackTrails.getInstructionNode())
                                    {
                                        branches.add(functionReferenceNode);
                                    }
                                }
                            }
                        }
                        else
                        {
                            branches.add(branchBackTrails.getInstructionNode());
                        }
                    }
                }
                m_branchBackTrailsList.add(backtrails, branches);
            }
        }
    }

    /**
     * Only exclusions whose reference lies on this core are resolved, and all BackTrails of each
     * one are added, so an exclusion inside a function reached from several call sites covers
     * every one of those call contexts.
     */
    private void buildexclusionBackTrailsList() throws AbortedException, MemoryMonitorException {
        for (ExclusionInfo exclusionInfo : m_engine.getExclusions())
        {
            Reference exclusionReference = exclusionInfo.getReference();

            if (exclusionReference.getCoreId().equals(m_core))
            {
                m_exclusionBackTrailsList.add(getPathBackTrails(m_engine, m_core, exclusionReference));
            }
        }
    }

    /**
     * FUNCTION mode: each call context of the from reference becomes one FunctionNode route.
     * makeFunctionNode reads backTrail.peek() as the function reference, so the from reference
     * must resolve to back trails whose top entry is that call. Only the first half of the pair is
     * used; a null body is dropped later by updateRoutes.
     */
    private void analyzeFunction() throws AbortedException, MemoryMonitorException {
        List<BackTrails> fromBackTrailsList;

        fromBackTrailsList = getPathBackTrails(m_engine, m_core, m_routeCoreContainer.getFromReference());
        for (BackTrails backTrails : fromBackTrailsList)
        {
            for (BackTrail backTrail : backTrails)
            {
                Pair<FunctionNode, Boolean> functionNodePair;

                functionNodePair = makeFunctionNode(true, backTrail);
                updateRoutes(functionNodePair.first);
            }
        }
    }

    /**
     * LOOP mode: RouteLoopConversion supplies the loop's BackTrails, already taking exclusions
     * into account, and the same list serves both as start points and as end points. A walk from
     * one loop point therefore stops as soon as it reaches any loop point under a matching call
     * context.
     */
    private void analyzeLoop() throws AbortedException, MemoryMonitorException {
        List<BackTrails> backtrailsList;
        Reference loopReference;

        loopReference = m_routeCoreContainer.getFromReference();
        backtrailsList = RouteLoopConversion.updateLoopBackTrails(m_engine, m_core, loopReference, m_exclusionBackTrailsList);
        for (BackTrails backTrails : backtrailsList)
        {
            for (BackTrail backTrail : backTrails)
            {
                Node node;

                node = makeEndpoints(backTrails.getInstructionNode(), backTrail, backtrailsList);
                updateRoutes(node);
            }
        }
    }

    /**
     * ENDPOINTS mode: the BackTrails of every to reference are merged into one end list, so each
     * from context produces at most one route however many end references there are.
     */
    private void analyzeEndpoints() throws AbortedException, MemoryMonitorException {
        List<BackTrails> fromBackTrailsList;
        List<BackTrails> toBackTrailsList;

        fromBackTrailsList = getPathBackTrails(m_engine, m_core, m_routeCoreContainer.getFromReference());
        toBackTrailsList = new LinkedList<BackTrails>();
        for (Reference toReference : m_routeCoreContainer.getToReferences())
        {
            toBackTrailsList.addAll(getPathBackTrails(m_engine, m_core, toReference));
        }
        for (BackTrails backTrails : fromBackTrailsList)
        {
            for (BackTrail backTrail : backTrails)
            {
                Node node;

                node = makeEndpoints(backTrails.getInstructionNode(), backTrail, toBackTrailsList);
                updateRoutes(node);
            }
        }
    }

    private void updateRoutes(Node node)
    {
        // A null node means the walk left nothing to structure, for example because every path was
        // excluded; no route is added.
        if (node == null)
        {
            return;
        }
        // Parent links are set on every candidate, including ones that turn out to be duplicates
        // and are discarded.
        setParent(node);

        //Don't add duplicate routes
        for (Route route : m_routeCoreContainer)
        {
            //FIXME this is slow

            if (route.sameDescription(node))
            {
                return;
            }
        }

        //Add new route
        Route route;
        // Each new node is compared against every existing route by description, so the cost of
        // this check grows with the number of routes already stored.
        route = new Route(node, m_routeCoreContainer);
        m_routeCoreContainer.add(route);
    }


    //Analyze up to one or more end BackTrails
    private Node makeEndpoints(CfgInstructionNode startInstruction, BackTrail backTrail, List<BackTrails> endBackTrails)
        throws AbortedException, MemoryMonitorException
    {
        // Endpoint-style graph: functionMode is false, so reaching an end links to a shared null
        // node instead of copying the end instruction. The walk starts with no predecessor and
        // stepInitialInstruction true, which lets the start instruction be walked even when it is
        // itself an exclusion or an end.
        Node resultNode;
        ReachableGraph reachableGraph;

        reachableGraph = new ReachableGraph(false, endBackTrails);
        reachableGraph.findReachableGraph(true, null, startInstruction, backTrail);
        resultNode = reachableGraph.convertGraphToStructure(startInstruction, backTrail);
        return resultNode;
    }

    /**
     * Returns the body and a success flag. An unknown function gives an empty FunctionNode with
     * false, a body left empty after pruning gives null with false, and otherwise the structured
     * body is wrapped with the callee's name and the caller pc and returned with true.
     * addFunctionReferenceNode uses false to stop the walk at the call.
     */
    private Pair<FunctionNode, Boolean> makeFunctionNode(boolean stepInitialInstruction, BackTrail backTrail) throws AbortedException, MemoryMonitorException{
        CfgFunctionReferenceNode functionReferenceNode;
        FunctionNode functionNode;

        functionReferenceNode = backTrail.peek();
        if (functionReferenceNode.isUnknownFunction())
        {
            return new Pair<FunctionNode, Boolean>(new FunctionNode(), false);
        }
        else
        {
            CfgInstructionNode startInstruction;
            List<BackTrails> functionEndBackTrailsList;

            startInstruction = functionReferenceNode.getFunctionStartInstruction();
            // Function-mode end points are the callee's exit instructions under the same call
            // trail, so the walk copies them into the body and stops there instead of returning
            // into the caller.
            functionEndBackTrailsList = getFunctionEndBackTrails(backTrail);
            ReachableGraph reachableGraph;
            reachableGraph = new ReachableGraph(true, functionEndBackTrailsList);
            reachableGraph.findReachableGraph(stepInitialInstruction, null, startInstruction, backTrail);
            Node subStructure = reachableGraph.convertGraphToStructure(startInstruction, backTrail);
            if (subStructure == null)
            {
                return new  Pair<FunctionNode, Boolean>(null, false);

            }
            functionNode = new FunctionNode(subStructure, functionReferenceNode.getFunctionName(), functionReferenceNode.getFunctionCallerPc());
        }
        return new Pair<FunctionNode, Boolean>(functionNode, true);
    }

    /**
     * Worklist flood from the function's first instruction over getNextNodes; every reached node
     * with no successors is an exit and is paired with the current call trail. nodeSet keeps loops
     * from being revisited. Example: a function body with two return instructions yields two
     * BackTrails, one per return, both carrying backTrail.
     */
    private List<BackTrails> getFunctionEndBackTrails(BackTrail backTrail)
    {
        Set<CfgNode> nodesToCheck;
        Set<CfgNode> nodeSet;
        List<BackTrails> functionEndBackTrailsList;

        functionEndBackTrailsList = new LinkedList<BackTrails>();
        nodesToCheck = new IteratableSet<CfgNode>();
        nodesToCheck.add(backTrail.peek().getFunctionStartInstruction());
        nodeSet = new NonIteratableSet<CfgNode>();
        while (!nodesToCheck.isEmpty())
        {
            Set<CfgNode> toAdd = new IteratableSet<CfgNode>();
            CfgNode node;

            node = nodesToCheck.iterator().next();
            nodesToCheck.remove(node);
            nodeSet.add(node);
            if (node.getNextNodes().size() == 0)
            {
                // Exits are expected to be instruction nodes; the cast below relies on this when
                // assertions are off.
                assert(node instanceof CfgInstructionNode);
                functionEndBackTrailsList.add(new BackTrails((CfgInstructionNode) node, backTrail));
            }
            else
            {
                for (CfgNode nextNode : node.getNextNodes())
                {
                    if (!nodeSet.contains(nextNode))
                    {
                        toAdd.add(nextNode);
                    }
                }
                nodesToCheck.addAll(toAdd);
            }
        }
        return functionEndBackTrailsList;
    }

    /**
     * Each route gets its own IssueNodeAnalyser, seeded with the route's start pc and passed to
     * the traversal as userData. Entry callbacks open forks and loops before a node's children are
     * visited, and exit callbacks join them afterwards, so the analyser sees properly nested
     * begin/end pairs. The abort check runs once per route.
     */
    private void issueNodeAlaysis() throws AbortedException
    {
        m_engine.provideFeedback("Packing issueNodes & adding fnops to routes...");
        for (Route route : m_routeCoreContainer)
        {
            m_engine.getAbort();
            Node node;
            IssueNodeAnalyser analyser;

            node = route.getNode();
            analyser = new IssueNodeAnalyser(m_engine, m_core, node.getStartPc());

            node.traverse(new UntypedNodeTraverser()
            {
                @Override
                public TraverseStatus foundNode(Node node, Object userData)
                {
                    IssueNodeAnalyser analyser;

                    analyser = (IssueNodeAnalyser) userData;
                    // startNode is called for every node before any structure-specific handling,
                    // and endNode in the exit callback after the matching join, so each node is
                    // bracketed by them.
                    analyser.startNode(node);
                    if (node.isCondNode())
                    {
                        analyser.createForks(node.iChildren());
                    }
                    else if (node.isLoopNode() || node.isInfiniteLoopNode())
                    {
                        analyser.createLoops(node.iChildren());
                    }
                    else if (node.isSelfLoopNode() || node.isInfiniteSelfLoopNode())
                    {
                        analyser.createSelfLoops(node.iChildren());
                    }
                    else if (node.isIssueNode())
                    {
                        analyser.handleIssueNode(node);
                    }
                    return TraverseStatus.CONTINUE;
                }

                @Override
                public TraverseStatus foundNodeExit(Node node, Object userData)
                {
                    IssueNodeAnalyser analyser;

                    analyser = (IssueNodeAnalyser) userData;
                    if (node.isCondNode())
                    {
                        analyser.joinForks(((ConditionalNode) node).iChildren());
                    }
                    else if (node.isLoopNode() || node.isInfiniteLoopNode())
                    {
                        analyser.joinLoops(node.iChildren());
                    }
                    else if (node.isSelfLoopNode() || node.isInfiniteSelfLoopNode())
                    {
                        analyser.joinSelfLoops(node.iChildren());
                    }

                    analyser.endNode(node);
                    return TraverseStatus.CONTINUE;
                }
            }, analyser);

            //refresh which nodes are displayed as unknown
            refreshDisplayedUnknowns(node);
        }
    }

    /**
     * Every issue node that can pause gets an INSTRUCTION_TIME unknown, and every loop and
     * self-loop node gets a LOOP_ITERATIONS unknown, each tied to its route. getAttributes(true)
     * creates the attributes when they are missing. The displayed-unknown flags are refreshed per
     * route afterwards, because new unknowns change which subtrees must be flagged.
     */
    private void setUnknowns() throws AbortedException
    {
        m_engine.provideFeedback("Setting unknowns on routes...");
        //Initialize unknowns with defaults
        for (Route route : m_routeCoreContainer)
        {
            m_engine.getAbort();
            //Initialize unknowns
            Node node;

            node = route.getNode();
            node.traverse(new DefaultNodeTraverser()
            {
                @Override
                public TraverseStatus foundIssueNode(Node node, Object userData)
                {
                    IssueNode issueNode = (IssueNode) node;
                    if (issueNode.canPause())
                    {
                        node.getAttributes(true).addUnknown(route, UnknownFactory.Type.INSTRUCTION_TIME);
                    }
                    return TraverseStatus.CONTINUE;
                }

                @Override
                public TraverseStatus foundLoopNode(Node node, Object userData)
                {
                    node.getAttributes(true).addUnknown(route, UnknownFactory.Type.LOOP_ITERATIONS);
                    return TraverseStatus.CONTINUE;
                }

                @Override
                public TraverseStatus foundSelfLoopNode(Node node, Object userData)
                {
                    node.getAttributes(true).addUnknown(route, UnknownFactory.Type.LOOP_ITERATIONS);
                    return TraverseStatus.CONTINUE;
                }
            }, null);

            //refresh which nodes are displayed as unknown
            refreshDisplayedUnknowns(node);
        }
    }

    /**
     * For each compiler-reported source loop, an instruction reference is built from its pc in hex
     * form and its iteration count is offered to every route under a COMPILER command source.
     * Failures are swallowed per route, so one loop count lands on the routes that contain it and
     * is skipped on the rest. Feedback and the abort check run once per loop.
     */
    private void setSrcLoopCounts() throws AbortedException{
        Collection<SrcLevelLoopInfo> srcLevelLoopInfos = m_engine.getSrcLevelLoops(m_core);
        for(SrcLevelLoopInfo sli : srcLevelLoopInfos){

            m_engine.provideFeedback(String.format("Setting loop count at pc: 0x%x", sli.getPc()));
            m_engine.getAbort();
            Reference loopReference = ReferenceFactory.createReference(String.format("0x%x", sli.getPc()), ReferenceTypeFactory.ReferenceClass.INSTRUCTION, m_core);
            CommandSource source = new CommandSource(CommandSource.Type.COMPILER);
            for (Route route : m_routeCoreContainer)
            {
                try
                {
                    route.getRouteUnknowns().setLoopIterations(source, m_engine, loopReference, sli.getNumIterations(), true, Unknown.Source.BINARY);
                }
                catch (Exception ignored)
                {
                    //Reference is not in the current route
                }

            }
        }
    }

    private void checkSupportedInstructions() throws AbortedException
    {
        m_engine.provideFeedback("Checking for unsupported instructions...");
        // Final copies let the anonymous traverser below read the engine and command source.
        final Engine engine = m_engine;
        final CommandSource src = m_src;

        for (Route route : m_routeCoreContainer)
        {
            engine.getAbort();
            // Only routes whose worst-case time status is complete are scanned; a warning is
            // issued for each matching instruction in each route, so an instruction shared by
            // several routes is reported once per route.
            if (route.getRouteTiming().getWorstCaseTimeStatus().isComplete())
            {
                Node node;

                node = route.getNode();
                node.traverse(new DefaultNodeTraverser()
                {
                    public TraverseStatus foundIssueNode(Node node, Object userData)
                    {
                        for (Instruction instruction : ((IssueNode) node).getInstructions())
                        {
                            if (instruction.isA(Mnemonics.SSYNC))
                            {
                                engine.notify(src, "Warning", String.format("ssync (multiple threads) not supported. Pc: 0x%08x", instruction.getPc()));
                            }
                            if (instruction.isA(Mnemonics.MSYNC))
                            {
                                engine.notify(src, "Warning", String.format("msync (multiple threads) not supported. Pc: 0x%08x", instruction.getPc()));
                            }
                            if (instruction.isA(Mnemonics.MJOIN))
                            {
                                engine.notify(src, "Warning", String.format("mjoin (multiple threads) not supported. Pc: 0x%08x", instruction.getPc()));
                            }
                            // The op1 immediate is shifted right by SR_IEBLE_SHIFT and masked with
                            // SR_IEBLE_SIZE; with both set to 1 this tests bit 1. Example: op1 0x2
                            // gives (0x2 >> 1) & 1 = 1 and warns, while op1 0x1 gives 0 and does
                            // not.
                            if (instruction.isA(Mnemonics.SETSR))
                            {
                                long immediate;

                                immediate = instruction.getOperandField("op1");
                                if (((immediate >> SR_IEBLE_SHIFT) & SR_IEBLE_SIZE) == 1)
                                {
                                     engine.notify(src, "Warning", String.format("interrupt enable detected. Pc: 0x%08x", instruction.getPc()));
                                }
                            }
                        }
                        return TraverseStatus.CONTINUE;
                    }
                }, null);
            }
        }
    }

    private final static int SR_IEBLE_SHIFT = 0x01;
    /**
     * Used as a mask rather than a bit count, so the value 1 selects exactly one bit after the
     * shift.
     */
    private final static int SR_IEBLE_SIZE = 0x01;


    /**
     * Apply timing defines (if any) to the route
     *
     * @throws AbortedException
     */
    private void applyDefines() throws AbortedException
    {
        m_engine.provideFeedback("Applying defines to route...");
        //Apply any timing defines to the route
        m_engine.getAbort();
        RouteDefines routeDefines;

        // Function and path defines are applied route by route. Loop, loop-path, loop-scope and
        // instruction-time defines each run a check pass over all matching routes before a set
        // pass, and an exception in either pass abandons that define for the routes not yet
        // handled. A define that fails its check on any one route is therefore applied to none of
        // them.
        routeDefines = new RouteDefines();
        for (Route route : m_routeCoreContainer)
        {
            for (FunctionTimeInfo functionTimeInfo : m_engine.getFunctionTimeDefines())
            {
                if (coreMatch(route, functionTimeInfo.getFunction()))
                {
                    routeDefines.applyFunctionDefine(m_src, route, functionTimeInfo, Unknown.Source.ADD);
                }
            }
            for (PathTimeInfo pathTimeInfo : m_engine.getPathTimeDefines())
            {
                // A path define is applied only when both its from and to references lie on this
                // route's core.
                if (coreMatch(route, pathTimeInfo.getFrom()) && coreMatch(route, pathTimeInfo.getTo()))
                {
                    routeDefines.applyPathDefine(m_engine, m_src, route, pathTimeInfo, Unknown.Source.ADD);
                }
            }
        }
        for (LoopInfo loopInfo : m_engine.getLoopDefines())
        {
            try
            {
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopInfo.getReference()))
                    {
                        // The check pass throws when the count cannot be applied, which skips the
                        // set pass below for every route.
                        route.getRouteUnknowns().checkSetLoopIterations(loopInfo.getReference(), loopInfo.getIterations(), m_engine, m_src);
                    }
                }
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopInfo.getReference()))
                    {
                        // The false flag here differs from the true used for compiler loop counts
                        // in setSrcLoopCounts, so user defines and binary-derived counts go
                        // through the same call with different settings.
                        route.getRouteUnknowns().setLoopIterations(m_src, m_engine, loopInfo.getReference(), loopInfo.getIterations(), false, Unknown.Source.ADD);
                    }
                }
            }
            catch (Exception ignored)
            {
                //Reference is not in the current route
            }
        }
        for (LoopPathInfo loopPathInfo : m_engine.getLoopPathDefines())
        {
            try
            {
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopPathInfo.getReference()))
                    {
                        route.getRouteUnknowns().checkSetLoopPathIterations(loopPathInfo.getReference(), loopPathInfo.getIterations(), m_engine, m_src);
                    }
                }
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopPathInfo.getReference()))
                    {
                        route.getRouteUnknowns().setLoopPathIterations(loopPathInfo.getReference(), loopPathInfo.getIterations(), Unknown.Source.ADD);
                    }
                }
            }
            catch (Exception ignored)
            {
                //Reference is not in the current route
            }
        }
        for (LoopScopeInfo loopScopeInfo : m_engine.getLoopScopeDefines())
        {
            try
            {
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopScopeInfo.getReference()))
                    {
                        route.getRouteUnknowns().checkSetLoopScope(loopScopeInfo.getReference(), loopScopeInfo.getAbsolute(), m_engine, m_src);
                    }
                }
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, loopScopeInfo.getReference()))
                    {
                        route.getRouteUnknowns().setLoopScope(loopScopeInfo.getReference(), loopScopeInfo.getAbsolute(), Unknown.Source.ADD);
                    }
                }
            }
            catch (Exception ignored)
            {
                //Reference is not in the current route
            }
        }
        for (InstructionTimeInfo instructionTimeInfo : m_engine.getInstructionTimeDefines())
        {
            try
            {
                for (Route route : m_routeCoreContainer)
                {
                    // An instruction-time define is allowed only if the instruction can pause on
                    // every route that matches its core; the bare Exception exists only to jump to
                    // the catch and skip the define entirely.
                    if (coreMatch(route, instructionTimeInfo.getReference()) && !route.getRouteUnknowns().canInstructionPause(instructionTimeInfo.getReference()))
                    {
                        throw new Exception();
                    }
                }
                for (Route route : m_routeCoreContainer)
                {
                    if (coreMatch(route, instructionTimeInfo.getReference()))
                    {
                        route.getRouteUnknowns().setFixedTime(instructionTimeInfo.getReference(), instructionTimeInfo.getTimeUnit(), UnknownFactory.Type.INSTRUCTION_TIME, Unknown.Source.ADD);
                    }
                }
            }
            catch (Exception ignored)
            {
                //The define cannot be applied -- skip it
            }
        }
    }

    private boolean coreMatch(Route route, Reference reference)
    {
        // Compares the reference's core with the core of the container that owns the route.
        return reference.getCoreId().equals(route.parentRouteCoreContainer().getCoreId());
    }

    /**
     * Two passes: first every node is cleared, then every node that carries unknowns is flagged
     * together with all its ancestors. Clearing first matters because this runs after both issue
     * analysis and setUnknowns, and flags from an earlier call must not linger. It depends on the
     * parent links set by setParent. Example: a loop node with an unknown, inside a function node,
     * inside the root, flags all three, while siblings without unknowns stay unflagged.
     */
    private void refreshDisplayedUnknowns(Node root)
    {
        // flag all nodes as not displayed as unknown
        root.traverse(new UntypedNodeTraverser()
        {
            @Override
            public TraverseStatus foundNode(Node node, Object data)
            {
                node.getAttributes(true).setDisplayAsUnknown(false);
                return TraverseStatus.CONTINUE;
            }
        }, null);

        // traverse all nodes looking for the ones that have unknowns and flag them and their parents as displayed as unknown
        root.traverse(new UntypedNodeTraverser()
        {
            @Override
            public TraverseStatus foundNode(Node node, Object data)
            {
                if (node.getAttributes(false).hasUnknowns())
                {
                    setDisplayAsUnknownOnParentNodes(node);
                }
                return TraverseStatus.CONTINUE;
            }
        }, null);
    }


    /**
     * Climbs from the node through getParent until a node returns null, flagging each one on the
     * way.
     */
    private void setDisplayAsUnknownOnParentNodes(Node node)
    {
        Node parent;

        parent = node;
        while (parent != null)
        {
            if (!parent.getAttributes(false).getDisplayAsUnknown())
            {
                parent.getAttributes(true).setDisplayAsUnknown(true);
            }
            parent.getAttributes(true).setDisplayAsUnknown(true);
            parent = parent.getParent();
        }
    }


    /**
     * Two descriptors are equal only for the same node object and an equal BackTrail. compareTo
     * orders them by node id, then by the BackTrail's size and reference node ids, so that it
     * agrees with equals in the TreeMap lookups.
     */
    private static class NodeDescriptor implements Comparable<NodeDescriptor>
    {
        private CfgInstructionNode m_node;
        private BackTrail m_backTrail;

        public NodeDescriptor(CfgInstructionNode node, BackTrail backTrail)
        {
            m_node = node;
            m_backTrail = backTrail;
        }

        @Override
        public boolean equals(Object object)
        {
            if (object instanceof NodeDescriptor)
            {
                NodeDescriptor object2;

                object2 = (NodeDescriptor) object;
                if (object2.m_node == m_node && object2.m_backTrail.equals(m_backTrail))
                {
                    return true;
                }
            }
            return false;
        }

        public int compareTo(NodeDescriptor object2)
        {
            // Example: node ids 7 and 9 give -2. Equal nodes with trails of sizes 1 and 2 give -1.
            // With equal sizes, element ids are compared in order and the first difference
            // decides. The loop runs only while the result is 0, so it reaches the element
            // comparison only when both trails have the same size and indices stay in range for
            // both.
            int result = (m_node.getId() - object2.m_node.getId());
            if (result == 0)
            {
                result = m_backTrail.size() - object2.m_backTrail.size();
            }
            for (int i = 0; result == 0 && i < m_backTrail.size(); i++)
            {
                result = m_backTrail.get(i).getId() - object2.m_backTrail.get(i).getId();
            }
            return result;
        }
    }

    /**
     * One instance per walk. It copies each distinct instruction and call-context pair once into
     * m_workingSet, links the copies along the edges actually followed, records nodes to prune,
     * then converts the result. findReachableGraph must run before convertGraphToStructure, whose
     * head lookup needs the start copy. It is an inner class because it reads the outer lookup
     * lists and calls makeFunctionNode for nested calls, which builds a separate ReachableGraph
     * for each callee.
     */
    class ReachableGraph
    {
        /**
         * True for function bodies: end instructions are copied and a revisit always reconnects to
         * the existing copy. False for endpoint routes: ends lead to a shared null node, and
         * revisits of excluded nodes are not linked.
         */
        private boolean m_functionMode;
        private List<BackTrails> m_endBackTrailsList;
        /**
         * Output graph handed to structural analysis: instruction copies plus function containers
         * and at most one null node.
         */
        private Set<CfgNode> m_workingSet;
        /**
         * Nodes queued for removal by removeExclusionBranches once the walk ends.
         */
        private Set<CfgNode> m_currentExclusionsFound;
        /**
         * Original node plus call trail mapped to its copy; this keeps each pair copied once and
         * is how revisits, and therefore cycles, are detected.
         */
        private Map<NodeDescriptor, CfgInstructionNode> m_nodeToNewNodeLookup;
        /**
         * Copy mapped back to its original, used to tell whether an edge leaving a copy is the
         * fall-through edge.
         */
        private Map<CfgInstructionNode, CfgInstructionNode> m_newNodeToNodeLookup;

        ReachableGraph(boolean functionMode, List<BackTrails> endBackTrailsList)
        {
            m_functionMode = functionMode;
            m_endBackTrailsList = endBackTrailsList;
            m_workingSet = new IteratableSet<CfgNode>();
            m_currentExclusionsFound = new IteratableSet<CfgNode>();

            m_nodeToNewNodeLookup = new IteratableMap<NodeDescriptor, CfgInstructionNode>();
            m_newNodeToNodeLookup = new IteratableMap<CfgInstructionNode, CfgInstructionNode>();
        }

        /**
         * Follows straight-line code iteratively and recurses only at forks. fromNode is the copy
         * to link from, or null for the head. Each step adds or links the current node; a null
         * result means the path ends here (revisit, exclusion, unresolved node, end point or fully
         * handled call). Otherwise the number of valid successors decides whether to stop, step or
         * fork.
         */
        void findReachableGraph(boolean stepInitialInstruction, CfgNode fromNode, CfgNode cfgNode, BackTrail backTrail)
                throws AbortedException, MemoryMonitorException {
            boolean stepped;
            Set<CfgNode> validBranches;

            stepped = false;
            for (;;)
            {
                CfgNode newNode; //NOPMD

                if (cfgNode instanceof CfgFunctionReferenceNode)
                {
                    // Function references never start a walk with stepInitialInstruction set;
                    // entry into a function always happens through its start instruction.
                    assert (!stepInitialInstruction);

                    newNode = addFunctionReferenceNode(fromNode, (CfgFunctionReferenceNode) cfgNode, backTrail);
                    if (newNode == null)
                    {
                        return;
                    }
                }
                else
                {
                    assert (cfgNode instanceof CfgInstructionNode);

                    // stepped tells addInstructionNode that fromNode was reached by a
                    // single-successor step, which decides whether fromNode is queued for pruning
                    // on a revisit into an exclusion.
                    newNode = addInstructionNode(fromNode, (CfgInstructionNode) cfgNode, backTrail, stepInitialInstruction, stepped);
                    if (newNode == null)
                    {
                        return;
                    }
                }

                //Can we simply step to the next instruction?
                validBranches = getValidBranches(cfgNode, backTrail);
                switch (validBranches.size())
                {
                    case 0:
                        //No valid branches/next -- mark as unresolved or continue with the caller
                        assert (newNode instanceof CfgInstructionNode);
                        // No successor: either a function return, handled by continuing into the
                        // caller, or a dead end that is marked unresolved.
                        handleNoNextNode((CfgInstructionNode) newNode, backTrail);
                        return;

                    case 1:
                        //Fast track cheaper step - loop back without any recursion
                        fromNode = newNode;
                        cfgNode = validBranches.iterator().next();
                        stepInitialInstruction = false;
                        stepped = true;
                        break;

                    default:
                        //Branch -- recursivly follow all branches
                        for (CfgNode branch : validBranches)
                        {
                            findReachableGraph(false, newNode, branch, backTrail);
                        }
                        return;
                }
            }
        }

        Node convertGraphToStructure(CfgInstructionNode startInstruction, BackTrail backTrail) throws AbortedException, MemoryMonitorException {

            Set<CfgNode> workingSet;

            // Exclusion pruning has to come first; if it removes everything, null tells callers
            // there is no route or no function body.
            workingSet = removeExclusionBranches();
            if (workingSet.isEmpty())
            {
                return null;
            }

            CfgInstructionNode headNode;

            // The head is found with the same descriptor the walk used, so startInstruction and
            // backTrail must be exactly the ones passed to findReachableGraph.
            headNode = m_nodeToNewNodeLookup.get(new NodeDescriptor(startInstruction, backTrail));
            assert (headNode != null);
            Node resultNode;
            dumpGraph();
            resultNode = StructuralAnalysisEngine.createStructure(m_engine, workingSet, headNode, "route");
            return resultNode;
        }

        /**
         * Cases in order: recursion marks the caller copy and stops; an end point inside the
         * callee is walked inline with the call pushed on the trail; an unknown callee becomes an
         * empty FunctionNode and stops; a callee whose body is empty after pruning is linked and
         * then queued for pruning; otherwise the container is returned so the walk continues after
         * the call. Example: if the callee's start already appears in the trail, the call is
         * treated as recursive.
         */
        private CfgContainerNode addFunctionReferenceNode(CfgNode fromNode, CfgFunctionReferenceNode cfgNode, BackTrail backTrail)
                throws AbortedException, MemoryMonitorException {
            CfgInstructionNode functionStartInstruction;
            functionStartInstruction = cfgNode.getFunctionStartInstruction();

            //Do not follow recursive paths
            if (backTrail.recursivelyContains(functionStartInstruction))
            {
                fromNode.setRecursive(true);
                return null;
            }

            BackTrail newBackTrail; //NOPMD
            // The trail is copied before the push so that the caller's trail, which sibling
            // branches share, is left unchanged.
            newBackTrail = new BackTrail(backTrail);
            newBackTrail.push(cfgNode);

            //An end of the route lies inside the function -- follow its body inline instead of making a function node.
            for (BackTrails from : m_endBackTrailsList)
            {
                if ( from.contains(cfgNode) )
                {
                    // Inline walking keeps the end instruction visible in this graph, which a
                    // nested FunctionNode would hide.
                    findReachableGraph(false, fromNode, functionStartInstruction, newBackTrail);

                    return null;
                }
            }

            //Descend into function and convert to functionNode structure
            if (cfgNode.isUnknownFunction())
            {
                FunctionNode functionNode;
                functionNode = new FunctionNode();
                connectFunctionNode(fromNode, functionNode);
                return null;
            }
            FunctionNode functionNode;
            Pair<FunctionNode, Boolean> functionNodePair; //NOPMD
            functionNodePair = RouteConstructor.this.makeFunctionNode(false, newBackTrail);
            functionNode = functionNodePair.first;
            // Only a null body reaches the pruning here, since unknown callees return earlier;
            // linking the container first lets removeExclusionBranches disconnect it from its
            // predecessors and propagate the removal upwards.
            if (!functionNodePair.second)
            {
                CfgContainerNode cfgContainer;

                cfgContainer = connectFunctionNode(fromNode, functionNode);
                if (functionNode == null)
                {
                        m_currentExclusionsFound.add(cfgContainer);
                }
                return null;
            }
            else
            {
                // The container is returned as the new node, and findReachableGraph then follows
                // the function reference's own successors.
                return connectFunctionNode(fromNode, functionNode);
            }
        }

        private CfgInstructionNode addInstructionNode(CfgNode fromNode, CfgInstructionNode cfgInstructionNode, BackTrail backTrail, boolean first,
                boolean stepped) throws AbortedException, MemoryMonitorException {
            boolean pathInExclusionList;

            // Membership is tested for this exact node under this exact call trail, so the same
            // instruction reached in another context is not excluded.
            pathInExclusionList = RouteConstructor.this.m_exclusionBackTrailsList.contains(cfgInstructionNode, backTrail);

            //Check if the path has been already followed
            if (m_nodeToNewNodeLookup.containsKey(new NodeDescriptor(cfgInstructionNode, backTrail)))
            {
                //The path has already been followed, connect the cycle and return
                if (m_functionMode == true)
                {
                    // In function mode a revisit always closes the edge to the existing copy,
                    // forming the loop or merge in the body.
                    connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
                }
                else
                {
                    // In endpoint mode a revisited end goes to the null node. Example: in loop
                    // mode, a walk from the loop head that returns to it ends the route instead of
                    // forming a cycle back to the start copy.
                    if (endBackTrailsListContainNode(cfgInstructionNode, backTrail))
                    {
                        connectNullNode(fromNode);
                    }
                    else if (!pathInExclusionList)
                    {
                        // A revisit of a node that is neither an end nor excluded links to the
                        // existing copy, forming a merge or a cycle.
                        connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
                    }
                }

                //If a path stepped into an exclusion, mark the previous node for later removal
                if (stepped && pathInExclusionList)
                {
                    // Only a predecessor reached by a plain step is queued; predecessors at forks
                    // keep their other branches.
                    m_currentExclusionsFound.add(fromNode);
                }
                return null;
            }
            else if (pathInExclusionList && !first)
            {
                //The first time a path into an exclusion is encountered - connect the node and add it to the list of exclusions (for later removal)
                CfgInstructionNode newNode; //NOPMD
                // The first time an excluded node is reached, other than as the walk's start, it
                // is copied and linked so that pruning can later disconnect it from its
                // predecessor.
                newNode = connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
                m_currentExclusionsFound.add(newNode);

                //Path through exclusion has been explicitly stepped, do not follow the path any further.
                return null;
            }
            else if (cfgInstructionNode.getUnresolved())
            {
                // Unresolved instructions are copied and linked but not followed, because their
                // successors are not known.
                connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
                return null;
            }
            else
            {
                //Check if the path has come to the end of the route
                if (endBackTrailsListContainNode(cfgInstructionNode, backTrail))
                {
                    // In function mode an exit instruction is copied into the body and the walk
                    // stops there.
                    if (m_functionMode == true)
                    {
                        connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
                        return null;
                    }
                    else if (!m_workingSet.isEmpty())
                    {
                        // m_workingSet is empty only while the very first node is handled, so a
                        // start that is also an end, as in loop mode, is still copied and walked;
                        // any later arrival at an end links to the null node.
                        connectNullNode(fromNode);
                        return null;
                    }
                }
            }

            //If no path found insert and iterate the next step
            return connectInstructionNode(fromNode, cfgInstructionNode, backTrail);
        }

        /**
         * Three outcomes: an instruction that is a user branch source but has no valid target here
         * is marked unresolved; a dead end at top level, with an empty trail, is also unresolved;
         * otherwise the last call is popped and the walk continues at that call's successors in
         * the caller, linked from this return copy. Example: returning from f with trail [call in
         * main] continues after that call with an empty trail.
         */
        private void handleNoNextNode(CfgInstructionNode newNode, BackTrail backTrail) throws AbortedException, MemoryMonitorException {
            BackTrail newBackTrail; //NOPMD

            if (RouteConstructor.this.m_branchBackTrailsList.contains(newNode.getPc()))
            {
                newNode.setUnresolved(true);
            }
            else if (backTrail.isEmpty())
            {
                newNode.setUnresolved(true);
            }
            else
            {
                //Trace continuation with the caller after a function
                CfgFunctionReferenceNode functionReferenceNode;

                newBackTrail = new BackTrail(backTrail);
                // peek is typed as CfgFunctionReferenceNode and the only push in this class is a
                // function reference, so the popped entry is the call being returned from.
                functionReferenceNode = (CfgFunctionReferenceNode) newBackTrail.pop();
                for (CfgNode next : functionReferenceNode.getNextNodes())
                {
                    findReachableGraph(false, newNode, next, newBackTrail);
                }
            }
        }

        /**
         * Gets or creates the copy for this node and trail, then links it from fromNode. For
         * instruction predecessors the edge is marked branch-not-taken when the original's
         * fall-through successor is this node, so structural analysis still sees the taken and
         * not-taken sides. Example: a conditional X with fall-through Y and target Z links X' to
         * Y' as not-taken and X' to Z' as taken.
         */
        private CfgInstructionNode connectInstructionNode(CfgNode fromNode, CfgInstructionNode cfgInstructionNode, BackTrail backTrail)
        {
            NodeDescriptor key;
            CfgInstructionNode newNode;

            key = new NodeDescriptor(cfgInstructionNode, backTrail);
            newNode = m_nodeToNewNodeLookup.get(key);
            if (newNode == null)
            {
                newNode = cfgInstructionNode.copy();
                m_nodeToNewNodeLookup.put(key, newNode);
                m_newNodeToNodeLookup.put(newNode, cfgInstructionNode);
                m_workingSet.add(newNode);
            }
            if (fromNode != null)
            {
                if (fromNode instanceof CfgInstructionNode)
                {
                    CfgInstructionNode fromInstructionNode;
                    CfgInstructionNode originalFrom;
                    boolean branchNotTaken;

                    fromInstructionNode = (CfgInstructionNode) fromNode;
                    originalFrom = m_newNodeToNodeLookup.get(fromInstructionNode);
                    branchNotTaken = originalFrom.getNextBranchNotTakenNode() == cfgInstructionNode;
                    // The original graph must record the fall-through relation from both sides;
                    // the flag above is derived from one side only.
                    assert (cfgInstructionNode.getPrevBranchNotTakenNode() == originalFrom) == branchNotTaken;
                    fromInstructionNode.connectNext(newNode, branchNotTaken);
                }
                else
                {
                    // A predecessor that is not an instruction, such as a function container,
                    // cannot be a fall-through source, so the target must have no fall-through
                    // predecessor.
                    assert (cfgInstructionNode.getPrevBranchNotTakenNode() == null);
                    fromNode.connectNext(newNode);
                }
            }
            return newNode;
        }

        private CfgContainerNode connectFunctionNode(CfgNode fromNode, FunctionNode functionNode)
        {
            CfgContainerNode cfgContainerNode;
            // A new container is created on every call; containers are not deduplicated the way
            // instruction copies are.
            cfgContainerNode = new CfgContainerNode(functionNode);
            m_workingSet.add(cfgContainerNode);
            if (fromNode != null)
            {
                fromNode.connectNext(cfgContainerNode);
            }
            return cfgContainerNode;
        }

        private void connectNullNode(CfgNode fromNode)
        {
            CfgNullNode nullNode; //NOPMD
            nullNode = null;
            // At most one null node exists per graph, found by a linear search, so every end point
            // converges on a single exit for structural analysis.
            for (CfgNode cfgNode : m_workingSet)
            {
                if (cfgNode instanceof CfgNullNode)
                {
                    nullNode = (CfgNullNode) cfgNode;
                    break;
                }
            }
            if (nullNode == null)
            {
                nullNode = new CfgNullNode();
                m_workingSet.add(nullNode);
            }
            if (fromNode != null)
            {
                fromNode.connectNext(nullNode);
            }
        }


        /**
         * Worklist pruning: each queued node leaves the working set and is disconnected from its
         * predecessors, and a predecessor left without successors is queued too. Dead-end chains
         * that lead only into exclusions thus vanish back to the nearest fork. Example: with A→B→E
         * where E is excluded, and A→C, both E and B are removed while A keeps C. If the head
         * itself ends up removed, the result can be empty.
         */
        private Set<CfgNode> removeExclusionBranches()
        {
            while (!m_currentExclusionsFound.isEmpty())
            {
                CfgNode cfgNode;

                cfgNode = m_currentExclusionsFound.iterator().next();
                m_currentExclusionsFound.remove(cfgNode);
                m_workingSet.remove(cfgNode);
                // Predecessors are copied into a new set because disconnectNext changes the
                // collection being iterated.
                for (CfgNode prevNode : new IteratableSet<CfgNode>(cfgNode.getPrevNodes()))
                {
                    prevNode.disconnectNext(cfgNode);
                    if (prevNode.getNextNodes().isEmpty())
                    {
                        m_currentExclusionsFound.add(prevNode);
                    }
                }
            }
            return m_workingSet;
        }

        private Set<CfgNode> getValidBranches(CfgNode cfgNode, BackTrail backTrail)
        {
            Set<CfgNode> validBranchesNotIn;

            // A fresh set is built so that removing restricted targets never modifies the original
            // node's successor collection.
            validBranchesNotIn = new IteratableSet<CfgNode>();
            validBranchesNotIn.addAll(cfgNode.getNextNodes());
            // Removes whatever targets m_branchBackTrailsList.getBranchNodesNotIn reports for this
            // call trail, leaving the successors the user branches allow.
            validBranchesNotIn.removeAll(RouteConstructor.this.m_branchBackTrailsList.getBranchNodesNotIn(backTrail));
            return validBranchesNotIn;
        }

        private boolean endBackTrailsListContainNode(CfgNode cfgNode, BackTrail backTrail)
        {
            // An end needs both the same instruction node and a BackTrail equal to the current
            // one; the same instruction reached in another call context is not an end.
            if (cfgNode instanceof CfgInstructionNode)
            {
                for (BackTrails backTrailsList : m_endBackTrailsList)
                {
                    if (backTrailsList.getInstructionNode().equals(cfgNode))
                    {
                        for (BackTrail endBackTrail : backTrailsList)
                        {
                            if (endBackTrail.equals(backTrail))
                            {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        private void dumpGraph()
        {
            // Nothing is printed unless debug_route is set.
            if (debug_route == false)
            {
                return;
            }
            System.out.print("digraph g {");
            for (CfgNode cfgNode : m_workingSet)
            {
                if (cfgNode instanceof CfgInstructionNode)
                {
                    System.out.print("node" + cfgNode.getId() + " [label=\"" + ((CfgInstructionNode) cfgNode).getInstruction() + "\"];");
                }
                else
                {
                    System.out.print("node" + cfgNode.getId() + " [label=\"" + cfgNode + "\"];");
                }
                // Successor edges are drawn solid and predecessor edges dotted; neighbours outside
                // the working set are filled blue for successors and red for predecessors, which
                // shows links to nodes that are not part of the output graph.
                for (CfgNode next : cfgNode.getNextNodes())
                {
                    System.out.print("node" + cfgNode.getId() + " -> node" + next.getId() + ";");
                    if (!m_workingSet.contains(next))
                    {
                        System.out.print("node" + next.getId() + " [label=\"" + next + "\", style=filled, color=blue];");
                    }
                }
                for (CfgNode prev : cfgNode.getPrevNodes())
                {
                    System.out.print("node" + prev.getId() + " -> node" + cfgNode.getId() + "[style=dotted];");
                    if (!m_workingSet.contains(prev))
                    {
                        System.out.print("node" + prev.getId() + " [label=\"" + prev + "\", style=filled, color=red];");
                    }
                }
            }
            System.out.println("}");
        }
    }
}
