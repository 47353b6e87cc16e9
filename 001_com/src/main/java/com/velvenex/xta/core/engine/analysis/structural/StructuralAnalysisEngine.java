/*
 * Turns a function's instruction-level control flow graph into a tree of structural Nodes.
 * createStructure runs three stages in order. basicBlock groups straight-line instructions into
 * CfgContainerNodes holding BlockNodes and joins every exit to one new null node. buildStructure
 * then runs the ordered pattern matchers over the graph, restarting after each match, until one
 * container node is left. normaliseGraph splices nested SequenceNodes into their parents and sets
 * parent links. The caller's node set is rewritten in place by basicBlock, and the matchers keep
 * shrinking that same collection.
 */
package com.velvenex.xta.core.engine.analysis.structural;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNullNode;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.libs.core.utils.NonIteratableSet;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.BlockNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.FunctionNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.SequenceNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.patterns.ConditionalPatternMatcher;
import com.velvenex.xta.core.engine.analysis.structural.patterns.ConditionalTransformer;
import com.velvenex.xta.core.engine.analysis.structural.patterns.LoopPatternMatcher;
import com.velvenex.xta.core.engine.analysis.structural.patterns.NullRemover;
import com.velvenex.xta.core.engine.analysis.structural.patterns.PatternMatcher;
import com.velvenex.xta.core.engine.analysis.structural.patterns.SelfLoopPattern;
import com.velvenex.xta.core.engine.analysis.structural.patterns.SequencePatternMatcher;
import com.velvenex.xta.core.engine.analysis.structural.patterns.WedgeStartTransformer;
import com.velvenex.xta.core.engine.analysis.structural.patterns.WedgeTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Class: StructuralAnalysisEngine
 * ---------------------------------
 * This class forms the basis of the build structure stage.
 *
 * The job of this class is to create the structure of the method, through an appropriate
 * set of pattern matchers.
 */
public class StructuralAnalysisEngine
{
    /**
     * Debug switches: debug_structure prints each matcher's progress and dot dumps of the graph,
     * and sanity_debug makes connectivitySanityCheck actually count links.
     */
    private static boolean                      debug_structure = false;
    private static boolean                      sanity_debug    = false;
    /**
     * Supplies the memory monitor, verbosity level, abort check and progress feedback used during
     * matching.
     */
    private Engine                           m_engine;
    /**
     * Matchers are tried in list order each round, and after any match the round restarts from the
     * first one, so earlier matchers always get the first chance.
     */
    private List<PatternMatcher>                m_patternMatchers;

    /**
     * Static, so it is shared by every instance and counts buildStructure calls across all
     * functions.
     */
    private static int m_progressCounter = 0;
    
    /*
     * Returns the node structure of the function starting at start node
     */
    public static Node createStructure(Engine engine, Set<CfgNode> nodes,
            CfgInstructionNode start, String functionName) throws AbortedException, MemoryMonitorException
    {
        // A function consisting only of a null node has no structure. Only the first element is
        // tested, the set must then hold just that node, and null is returned.
        boolean isNullTerminatedFunctionOnly = nodes.iterator().next() instanceof CfgNullNode;
        if (isNullTerminatedFunctionOnly)
        {
            assert (nodes.size() == 1);
            return null;
        }
        
        // The start instruction must belong to the node set; basicBlock then replaces the set's
        // contents with the block graph that buildStructure reduces.
        assert (nodes.contains(start));
        StructuralAnalysisEngine sa = new StructuralAnalysisEngine(engine);
            
        CfgNode basicBlockStart = sa.basicBlock(nodes, start, functionName);

        // buildStructure starts from the block graph's entry, so basicBlock must have run first.
        Node rootNode = sa.buildStructure(nodes, basicBlockStart, "Converting CFG to structure");
        // Flattening runs only on the finished tree, after all matching is done.
        sa.normaliseGraph(rootNode);
        
        return rootNode;
    }

    /**
     * Each engine instance gets a fresh matcher list, and all matchers share the engine's memory
     * monitor.
     */
    private StructuralAnalysisEngine(Engine engine)
    {
        m_engine = engine;
        MemoryMonitor     monitor = engine.getMemoryMonitor();

        // Setup the pattern matchers
        m_patternMatchers = new ArrayList<PatternMatcher>();

        // ** Order is important

        // 1.
        m_patternMatchers.add(new SelfLoopPattern(monitor));
        // 2.
        m_patternMatchers.add(new LoopPatternMatcher(monitor));
        // 3.
        m_patternMatchers.add(new ConditionalPatternMatcher(monitor));
        // 4.
        m_patternMatchers.add(new NullRemover(monitor));
        // 5.
        m_patternMatchers.add(new SequencePatternMatcher(monitor));
        // 6.
        m_patternMatchers.add(new ConditionalTransformer(monitor));
        // 7
        m_patternMatchers.add(new WedgeTransformer(monitor));
        // 8
        m_patternMatchers.add(new WedgeStartTransformer(monitor));
    }

    /*
     * 
     * Wrap all instructions up into Blocks
     * 
     * Up to this point there has been one node per instruction (CfgInstructionNode). 
     * Transform this graph into a group of CfgContainerNodes (containing BlockNodes)
     * 
     *  Return a reference to the entry to the new graph
     */
    private CfgNode basicBlock(Set<CfgNode> nodes, CfgInstructionNode start, String label)
    {
        // Prints only when debug_structure is set, since print is passed as false.
        dumpTree("before_basicBlock_" + label, nodes, false);
        
        // The work list holds instructions that start a new block. Each iteration takes one,
        // extends it into a maximal straight-line block, then queues the block's successors.
        Set<CfgInstructionNode>             workList            = new IteratableSet<>();
        workList.add(start);
        CfgContainerNode                    entryPoint          = null;
        // visitedNodes keeps an instruction from landing in two blocks. nextNodesMap records each
        // new node's original successors, which become edges only after every block exists.
        // cfgToCfgContainer maps each block's first instruction, and each function reference or
        // null node, to the node that stands for it.
        Set<CfgNode>                        visitedNodes        = new NonIteratableSet<>();
        Set<CfgNode>                        newGraphNodes       = new IteratableSet<>();
        Map<CfgNode, Set<CfgNode>>          nextNodesMap        = new IteratableMap<>();
        Map<CfgNode, CfgNode>               cfgToCfgContainer   = new NonIteratableMap<>();
        
        while (!workList.isEmpty())
        {
            // Any queued node may be taken, so block order need not follow program order.
            CfgInstructionNode          current = (CfgInstructionNode)workList.iterator().next();
            workList.remove(current);
            
            // entry keeps the block's first instruction for the map while current moves on to the
            // last one.
            CfgInstructionNode    entry        = current;

            // isEntry lets the block's first instruction be a join point with several
            // predecessors, which getNextInSameBlock refuses for later instructions.
            boolean                     isEntry             = true;
            LinkedList<IssueNode>       blockInstructions   = new LinkedList<>();
            
            blockInstructions.add(new IssueNode(current));
            visitedNodes.add(current);
            
            CfgInstructionNode          next;
            // Grows the block one instruction at a time. For example, a→b→c, each with one
            // predecessor and one successor, becomes one BlockNode of three IssueNodes.
            while ((next = getNextInSameBlock(current, nodes, visitedNodes, isEntry)) != null)
            {
                blockInstructions.add(new IssueNode(next));
                visitedNodes.add(next);
                current = next;
                isEntry = false;
            }
            
            CfgContainerNode            newContainer      = new CfgContainerNode(new BlockNode(blockInstructions));
            
            cfgToCfgContainer.put(entry, newContainer);
            // The block's outgoing edges are those of its last instruction, recorded now and
            // connected in the loop below.
            nextNodesMap.put(newContainer, current.getNextNodes());
            
            // The first block built comes from start, so it becomes the entry point.
            if (newGraphNodes.isEmpty())
            {
                entryPoint = newContainer;
            }

            newGraphNodes.add(newContainer);

            for (CfgNode nextNode : current.getNextNodes())
            {
                // A function reference becomes its own FunctionNode container in the new graph.
                // Its successors are then queued, or registered when they are null nodes, through
                // addNextNodes.
                if (nextNode instanceof CfgFunctionReferenceNode)
                {
                    FunctionNode             fryNode        = new FunctionNode();
                    CfgContainerNode         fryContainer   = new CfgContainerNode(fryNode);
                    
                    newGraphNodes.add(fryContainer);
                    visitedNodes.add(fryContainer);
                    // The reference node is mapped to its container, so edges that pointed at the
                    // reference are later connected to the container.
                    cfgToCfgContainer.put(nextNode, fryContainer);
                    // A copy of the reference's successors is kept, so the container gets the same
                    // outgoing edges when connected.
                    nextNodesMap.put(fryContainer, new IteratableSet<CfgNode>(nextNode.getNextNodes()));
                    addNextNodes(nextNode, visitedNodes, cfgToCfgContainer, nextNodesMap, workList);
                }
                else if (nextNode instanceof CfgContainerNode)
                {
                    // We have a call node - we need to split the connection to the previous
                    // And insert it as the entry node to a new graph
                    // Connection to next nodes (by setting the entry) is handled with the
                    // entry delete
                    nextNode.getPrevNodes().clear();
                    newGraphNodes.add(nextNode);
                    visitedNodes.add(nextNode);
                    cfgToCfgContainer.put(nextNode, (CfgContainerNode)nextNode);
                    nextNodesMap.put(nextNode, new IteratableSet<CfgNode>(nextNode.getNextNodes()));
                    addNextNodes(nextNode, visitedNodes, cfgToCfgContainer, nextNodesMap, workList);
                    // Cleared only after addNextNodes has read them; the edges are rebuilt from
                    // the copy in nextNodesMap.
                    nextNode.getNextNodes().clear();
                    
                }
                else if (nextNode instanceof CfgNullNode)
                {
                    // Null successors do not become blocks: they keep their identity, map to
                    // themselves and have their links rebuilt later.
                    addNextNullNodes(nextNode, visitedNodes, cfgToCfgContainer, nextNodesMap);
                }
                else if (!visitedNodes.contains(nextNode))
                {
                    assert(nextNode instanceof CfgInstructionNode);
                    // Any other unvisited successor is an instruction and starts a new block.
                    workList.add((CfgInstructionNode)nextNode);
                }
            }
        }
        
        // Connect the new nodes up using the recorded next nodes
        for (CfgNode sourceNode : nextNodesMap.keySet())
        {
            // Edges into null nodes are kept: findEndPoints reports the null nodes, and
            // collateTerminals merges them into a single new null node. A branch with one target
            // at the end of the route so keeps both of its paths.
            for (CfgNode destNode : nextNodesMap.get(sourceNode))
            {
                // Every destination has an entry in cfgToCfgContainer; a null node maps to itself.
                // Instructions with several predecessors always start their own block, so each
                // jump target is a block entry.
                sourceNode.connectNext(cfgToCfgContainer.get(destNode));
            }
        }
        
        // After all edges exist, every node reachable from the entry that has no successors is
        // joined to one shared null node, giving the graph a single exit.
        collateTerminals(findEndPoints(entryPoint), newGraphNodes);
        
        // The caller's set is changed in place: its instruction nodes are replaced by the block
        // graph.
        nodes.clear();
        nodes.addAll(newGraphNodes);
        
        dumpTree("after_basicBlock_" + label, nodes, false);

        return entryPoint;
    }

    private void addNextNodes(CfgNode cfgNode, Set<CfgNode> visitedNodes,
            Map<CfgNode, CfgNode> cfgToCfgContainer,
            Map<CfgNode, Set<CfgNode>> nextNodesMap, Set<CfgInstructionNode> workList)
    {
        // Queue the unvisited instruction nodes which follow, and register
        //  following null nodes directly
        for (CfgNode nextNode : cfgNode.getNextNodes())
        {
            // Visited successors are skipped, and because the work list is a set, queuing the same
            // instruction twice is harmless.
            if (!visitedNodes.contains(nextNode))
            {
                assert(nextNode instanceof CfgInstructionNode || nextNode instanceof CfgNullNode);
            
                if (nextNode instanceof CfgInstructionNode)
                {
                    workList.add((CfgInstructionNode)nextNode);
                }
                else
                {
                    addNextNullNodes(nextNode, visitedNodes, cfgToCfgContainer, nextNodesMap);
                }
            }
        }
    }
    
    /**
     * Detaches a null node from the old graph. Its predecessor links are cleared, and its
     * successors are copied into nextNodesMap and then cleared, so the connect loop rebuilds its
     * edges from the copy alone. It maps to itself because null nodes carry into the new graph
     * unchanged.
     */
    private void addNextNullNodes(CfgNode nextNode, Set<CfgNode> visitedNodes,
                                  Map<CfgNode, CfgNode> cfgToCfgContainer,
                                  Map<CfgNode, Set<CfgNode>> nextNodesMap)
    {
        nextNode.getPrevNodes().clear();
        visitedNodes.add(nextNode);
        cfgToCfgContainer.put(nextNode, nextNode);
        nextNodesMap.put(nextNode, new IteratableSet<CfgNode>(nextNode.getNextNodes()));
        nextNode.getNextNodes().clear();
    }

    // Join all end points to a single new null node
    private void collateTerminals(Set<CfgNode> endPoints, Set<CfgNode> nodes)
    {
        // With no reachable end point, as in a graph that only loops, no null node is added.
        if (endPoints.isEmpty())
        {
            return;
        }
        CfgNullNode nullNode = new CfgNullNode();
        nodes.add(nullNode);

        for (CfgNode endPoint : endPoints)
        {
            // An existing null end point is replaced by the new null node through
            // CfgNode.replaceNode and dropped from the set; any other end point just gets an edge
            // to it.
            if (endPoint instanceof CfgNullNode)
            {
                CfgNode.replaceNode(endPoint, nullNode);
                nodes.remove(endPoint);
            }
            else
            {
                endPoint.connectNext(nullNode);
            }
        }
    }
    
    /*
     * Repeatedly apply the pattern matchers to the graph until it has been
     * reduced to a single container node, and return that node's structure.
     */
    private Node buildStructure(Collection<CfgNode> nodes, CfgNode entryPoint, String functionName) throws AbortedException, MemoryMonitorException
    {
        // If there's only one node with no next nodes then it is already
        //  the whole structure
        
        if ((nodes.size() == 1)
            && (nodes.iterator().next().getNextNodes().size() == 0))
        {
            // A single node with no successors is already the whole structure, so no matching or
            // dominator work is needed.
            CfgNode singleNode = nodes.iterator().next();
            assert(singleNode instanceof CfgContainerNode);
            
            return ((CfgContainerNode)singleNode).getNode();
        }

        // Matchers that use dominators start from a tree computed for the initial entry.
        buildDominatorTree(nodes, entryPoint);

        // Keep track of depth-first search tree, and whether the dominator tree needs re-calculating
        List<CfgNode> DFS_preOrder = null;
        boolean isDominatorTreeValid = true;
        boolean runPatternMatch = true;
        
        // Counted only for functions that reach matching, not for the single-node case above.
        displayProgress(functionName);

        // Perform pattern matching until there are no more nodes to match against
        while (runPatternMatch)
        {
            // Cleared each round and set only by a match, so the loop ends after a full pass in
            // which no matcher matches anywhere.
            runPatternMatch = false;

            // User feedback
            if (m_engine.getVerbosity() >= 100)
            {
                // Shown at verbosity 100 or more, with the JVM's max, total and free memory in
                // bytes.
                String status = functionName + " - nodes left: "
                        + nodes.size();
                
                status += String.format("\nMemory Usage [max/total/free]: %d/%d/%d", Runtime.getRuntime().maxMemory(), Runtime.getRuntime().totalMemory(), Runtime.getRuntime().freeMemory());
                m_engine.provideFeedback(status);
            }

            // perform a search over the layout and record the DFS_preOrder
            DFS_preOrder = new LinkedList<CfgNode>();
            // The order is recomputed from the current entry each round because the last match
            // changed the graph; nodes unreachable from the entry are not visited.
            DFSPostOrder(DFS_preOrder, entryPoint, new NonIteratableSet<CfgNode>());

            // Go through each matcher in order of addition
            for (PatternMatcher patternMatcher : m_patternMatchers)
            {
                if (debug_structure)
                    System.out.print("Running " + patternMatcher.toString()
                            + " : ");

                if (!isDominatorTreeValid
                    && patternMatcher.usesDominatorTree())
                {
                    // Every time a transform is performed the dominator tree is
                    // invalidated, so it is only recalculated when a matcher
                    // needs it.
                    buildDominatorTree(nodes, entryPoint);
                    isDominatorTreeValid = true;
                }

                // The reversed list is also what the matchers after this one walk in the same
                // round, since it is only rebuilt at the start of the next round.
                if (patternMatcher instanceof ConditionalTransformer)
                {
                    // Visit the nodes in the reverse of the recorded order
                    Collections.reverse(DFS_preOrder);
                }
                
                
                for (CfgNode node : DFS_preOrder)
                {
                    // The engine's abort check runs before every match attempt, and an
                    // out-of-memory flag from the monitor ends the build with
                    // MemoryMonitorException.
                    m_engine.getAbort();
                    if (m_engine.getMemoryMonitor().outOfMemoryAbort())
                    {
                        throw new MemoryMonitorException();
                    }

                    if (debug_structure)
                    {
                        System.out.print("  " + node.getId());
                    }

                    // Attempt a match
                    boolean isMatch = patternMatcher.isMatch(node, nodes, entryPoint);
                    
                    if (isMatch)
                    {                       
                        // Refresh the entry point
                        entryPoint = patternMatcher.getTreeStart();
                        assert(nodes.contains(entryPoint));

                        // Evaluated only with assertions enabled, and the links are only counted
                        // when sanity_debug is set.
                        assert(connectivitySanityCheck(nodes));
                        
                        // Rebuild the structure
                        isDominatorTreeValid = false;
                        runPatternMatch = true;
                        // Stops scanning nodes, because the traversal list is now stale.
                        break;
                    }
                }

                if (debug_structure)
                    System.out.print("\n");

                if (runPatternMatch)
                {
                    if (debug_structure)
                        dumpTree("PatternMatcher" + patternMatcher.toString(), nodes, false);
                    
                    // Also leaves the matcher loop, so the next round starts again at
                    // SelfLoopPattern with a fresh traversal.
                    break;
                }
            }
        }

        // A full round found no match, so the graph is expected to have been reduced to one
        // container node.
        assert(nodes.size() == 1);
        assert(nodes.iterator().next() instanceof CfgContainerNode);
        
        return ((CfgContainerNode)nodes.iterator().next()).getNode();
    }
    
    /**
     * Shared with the anonymous traverser in normaliseGraph, which clears it after each splice to
     * force another pass.
     */
    private boolean done;
    
    private void normaliseGraph(Node node)
    {
        setParent(node);
        done = false;
        
        // Each pass flattens at most one SequenceNode child per visited sequence or function node
        // and then skips that node's children (NO_CHILDREN), since its child list was just
        // modified. Passes repeat until one changes nothing. For example, children [A, Seq(B, C),
        // D] become [A, B, C, D].
        while (!done)
        {
            done = true;
            
            node.traverse(new DefaultNodeTraverser()
            {
                @Override
                public TraverseStatus foundSequenceNode(Node node, Object data)
                {
                    for (Node child : node.iChildren())
                    {
                        if (child instanceof SequenceNode)
                        {
                            SequenceNode sequence = (SequenceNode)child;
                            // The sequence is replaced in place by its path, in order: each path
                            // element is inserted at the next index.
                            int index = node.iChildren().indexOf(child);
                            node.iChildren().remove(index);
                            
                            for (Node sequenceNode : sequence.getPath())
                            {
                                node.iChildren().add(index++, sequenceNode);
                            }
                            
                            done = false;
                            return TraverseStatus.NO_CHILDREN;
                        }
                    }
                    return TraverseStatus.CONTINUE;
                }
                
                @Override
                public TraverseStatus foundFunctionNode(Node node, Object data)
                {
                    // Function nodes have their SequenceNode children spliced in exactly the same
                    // way as sequence nodes.
                    for (Node child : node.iChildren())
                    {
                        if (child instanceof SequenceNode)
                        {
                            SequenceNode sequence = (SequenceNode)child;
                            int index = node.iChildren().indexOf(child);
                            node.iChildren().remove(index);
                            
                            for (Node sequenceNode : sequence.getPath())
                            {
                                node.iChildren().add(index++, sequenceNode);
                            }
                            
                            done = false;
                            return TraverseStatus.NO_CHILDREN;
                        }
                    }
                    return TraverseStatus.CONTINUE;
                }
                
            }, null);
            // Parent links are refreshed after each pass, because spliced nodes now sit under a
            // new parent.
            setParent(node);
        }
        
        setParent(node);
    }
    
    /*
     * This method builds the Dominator tree, i.e. the information regarding
     * which node precedes which (dominates) next nodes on the graph.
     * 
     * The dominator sets are reset and then recomputed iteratively from the
     * predecessors of each node until nothing changes.
     */
    private void buildDominatorTree(Collection<CfgNode> nodes, CfgNode entryPoint)
    {
        // Mark the dominators as invalid
        for (CfgNode node : nodes)
        {
            // Before iterating, the entry is reset with itself and every other node with null.
            if (entryPoint == node)
            {
                node.resetDominator(entryPoint);
            }
            else
            {
                node.resetDominator(null);
            }
        }

        // Compute the dominators iteratively
        Set<CfgNode> domNodes = new IteratableSet<CfgNode>();
        boolean change = true;

        while (change)
        {
            change = false;

            // The entry is skipped, and every other node's set is rebuilt from its predecessors.
            // Passes repeat until one leaves every set unchanged.
            for (CfgNode node : nodes)
            {
                boolean start = true;

                if (entryPoint == node)
                {
                    continue;
                }

                domNodes.clear();
                
                // Predecessors whose isDominatorSetComplete is true are skipped. The first
                // remaining one's dominators are copied and each later one's are intersected, so
                // domNodes holds the nodes common to them all.
                for (CfgNode predecessor : node.getPrevNodes())
                {
                    if (!predecessor.isDominatorSetComplete())
                    {
                        if (start)
                        {
                            domNodes.addAll(predecessor.getDominators());
                            start = false;
                        }
                        else
                        {
                            domNodes.retainAll(predecessor.getDominators());
                        }
                    }
                }

                // A node always dominates itself. For example, predecessor sets {E, P} and {E, Q}
                // intersect to {E}, and adding N gives {E, N}.
                domNodes.add(node);

                if (!domNodes.equals(node.getDominators()))
                {
                    // start is still true when no predecessor contributed, and it is passed along
                    // with the new set.
                    node.resetDominators(domNodes, start);
                    change = true;
                }
            }
        }
    }

    /*
     * Depth-first walk from currentNode, recording each node before its
     * successors (which are visited in sorted order)
     */
    private void DFSPostOrder(List<CfgNode> output, CfgNode currentNode,
            Set<CfgNode> visited)
    {
        // Each node is recorded before its successors, which are sorted first so the order follows
        // CfgNode's natural ordering rather than set iteration order.
        output.add(currentNode);

        List<CfgNode> nextNodes = new LinkedList<CfgNode>(
                currentNode.getNextNodes());
        java.util.Collections.sort(nextNodes);

        for (CfgNode nextNode : nextNodes)
        {
            // Marking a node before recursing into it stops cycles from recursing forever.
            if (!visited.contains(nextNode))
            {
                visited.add(nextNode);
                DFSPostOrder(output, nextNode, visited);
            }
        }
    }

    /**
     * Recursively points every descendant at its direct parent, working top-down.
     */
    private void setParent(Node node)
    {
        for (Node childNode : node.iChildren())
        {
            childNode.setParent(node);
            setParent(childNode);
        }
    }
    
    /**
     * Walks every node reachable from entryNode and returns those with no successors; the visited
     * set stops cycles from being walked again.
     */
    private Set<CfgNode> findEndPoints(CfgNode entryNode)
    {
        Set<CfgNode>     endPoints       = new IteratableSet<>();
        Set<CfgNode>     visited         = new NonIteratableSet<>();
        Set<CfgNode>     scheduledNodes  = new IteratableSet<>();
        
        scheduledNodes.add(entryNode);
        
        while(!scheduledNodes.isEmpty())
        {
            CfgNode     currentNode   = scheduledNodes.iterator().next();
            visited.add(currentNode);

            if (currentNode.getNextNodes().size() == 0)
            {
                endPoints.add(currentNode);
            }
            else
            {
                for (CfgNode nextNode : currentNode.getNextNodes())
                {
                    if (!visited.contains(nextNode))
                    {
                        scheduledNodes.add(nextNode);
                    }
                }
            }
            scheduledNodes.remove(currentNode);
        }
        
        return endPoints;
    }

    /**
     * Returns the instruction that continues node's block, or null where the block must end.
     */
    private CfgInstructionNode getNextInSameBlock(CfgNode node,
            Set<CfgNode> nodes, Set<CfgNode> visitedNodes, boolean isStartInstruction)
    {
        // Only handles the case with exactly one next node
        if (getNextNodes(node, nodes).size() != 1)
        {
            return null;
        }

        CfgNode result = getNextNodes(node, nodes).iterator().next();

        // An instruction that is already placed ends the block, so no instruction lands in two
        // blocks.
        if (visitedNodes.contains(result))
        {
            return null;
        }

        if (result instanceof CfgNullNode)
        {
            return null;
        }

        // Null nodes and any other non-instruction node, such as a function reference or
        // container, never join a block.
        if (!(result instanceof CfgInstructionNode))
        {
            return null;
        }

        // If the next instruction is a branch target then it starts a new block
        if (getPrevNodes(result, nodes).size() > 1)
        {
            return null;
        }

        // Only the first instruction of a block may be a branch target
        if (getPrevNodes(node, nodes).size() > 1)
        {
            if (!isStartInstruction)
            {
                return null;
            }
        }

        if (node instanceof CfgInstructionNode)
        {
            // A block ends after a RETSP or branch-link instruction, so whatever follows a return
            // or call starts its own block.
            if (((CfgInstructionNode)node).getInstruction().isA(Mnemonics.RETSP))
            {
                return null;
            }
            else if (((CfgInstructionNode)node).getInstruction().isBranchLink())
            {
                return null;
            }
        }
        return (CfgInstructionNode)result;
    }

    private Set<CfgNode> getNextNodes(CfgNode node, Set<CfgNode> nodes)
    {
        // Only successors inside the function's node set count; links leaving the set are ignored.
        Set<CfgNode> nextNodes = new IteratableSet<CfgNode>(node.getNextNodes());
        nextNodes.retainAll(nodes);
        return nextNodes;
    }
    
    private Set<CfgNode> getPrevNodes(CfgNode node, Set<CfgNode> nodes)
    {
        // Likewise, only predecessors inside the node set count, so a jump from outside does not
        // make an instruction a join point.
        Set<CfgNode> prevNodes = new IteratableSet<CfgNode>(node.getPrevNodes());
        prevNodes.retainAll(nodes);
        return prevNodes;
    }    

    // Sanity check the bi-directionality of the graph: over all nodes the
    // number of previous links must equal the number of next links
    private boolean connectivitySanityCheck(Collection<CfgNode> nodes)
    {
        // Each link is counted once from each side, so a consistent graph sums to zero. For
        // example, A→B adds 1 for B's previous link and subtracts 1 for A's next link. Without
        // sanity_debug the check always passes.
        if (sanity_debug)
        {
            long sum = 0;

            for (CfgNode node : nodes)
            {
                sum += node.getPrevNodes().size();
                sum -= node.getNextNodes().size();
            }

            if (sum != 0)
            {
                return false;
            }
        }

        return true;
    }

    private void dumpTree(String typeName, Collection<CfgNode> nodes, boolean print)
    {
        if (debug_structure || print)
        {
            StringBuffer stringBuffer = new StringBuffer();

            // Graphs of more than one node are printed as a dot digraph with one line per node and
            // one per edge; smaller ones get a single comment line.
            if (nodes.size() > 1)
            {
                stringBuffer.append("digraph " + typeName + "{\n");

                for (CfgNode node : nodes)
                {
                    stringBuffer.append("node" + node.getId() + " [label=\""
                            + node + "\"];\n");

                    for (CfgNode nextNode : node.getNextNodes())
                    {
                        stringBuffer.append("node" + node.getId() + " -> node"
                                + nextNode.getId() + ";\n");
                    }
                }

                stringBuffer.append("}\n");
            }
            else
            {
                stringBuffer.append("# graph has only " + nodes.size()
                        + " nodes - " + typeName + "\n");
            }

            System.out.println(stringBuffer.toString());
        }
    }

    private void displayProgress(String function) throws AbortedException
    {
        // Because the counter is static, every 100th call across all functions reports the current
        // function name and one unit of work, then resets.
        m_progressCounter++;
        if (m_progressCounter == 100)
        {
            m_engine.provideFeedback(function);
            m_engine.provideWorkDone(1);
            m_progressCounter = 0;
        }
    }
}
