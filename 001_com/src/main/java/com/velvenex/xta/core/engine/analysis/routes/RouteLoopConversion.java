/*
 * Decides whether a reference's pc lies inside a loop, either in its own function or in a caller
 * reached by walking back up the call chain. process takes the path back trails from
 * RouteConstructor. For each instruction it finds the matching issue node in the cached function
 * tree and asks it for an enclosing loop or infinite loop. When output lists are supplied, each
 * hit adds a BackTrails aimed at the loop's first issue node. For a loop or self-loop with a
 * successor, it also adds a trail aimed at that successor to loopBackTrails. isWithinLoop passes
 * null lists and only wants the boolean; updateLoopBackTrails collects the trails.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.CachedFunctionMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RouteLoopConversion
{
    // Searches for loops from a pc, doesn't generate any cfg nodes.
    public static boolean isWithinLoop(Engine engine, CoreId coreId, Reference fromRef)
    {
        // Any exception, including AbortedException, is reported as not being within a loop.
        try {
            return process(engine, coreId, fromRef, null, null);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    // returns BackTrails pointing at loop nodes
    public static List<BackTrails> updateLoopBackTrails(Engine engine, CoreId coreId, Reference fromRef, BackTrailsList loopBackTrails) throws AbortedException, MemoryMonitorException
    {
        List<BackTrails> backTrailsList = new ArrayList<>();

        process(engine, coreId, fromRef, backTrailsList, loopBackTrails);

        return backTrailsList;
    }

    /**
     * A loop directly around the reference pc returns true at once, skipping any remaining path
     * trails. Loops found through callers only set foundLoop, and the search goes on through the
     * other trails, so several entries can be added.
     */
    public static boolean process(Engine engine, CoreId coreId, Reference fromRef, List<BackTrails> backTrailsList, BackTrailsList loopBackTrails) throws AbortedException, MemoryMonitorException
    {
        ControlFlow controlFlow =  engine.getControlFlow(coreId);
        CachedFunctionMap cache = engine.getCachedFunctionMap(coreId);

        List<BackTrails> pathBackTrailsList = RouteConstructor.getPathBackTrails(engine, coreId, fromRef);

        boolean foundLoop = false;
        for (BackTrails pathBackTrails : pathBackTrailsList)
        {
            CfgInstructionNode cfgInstructionNode = pathBackTrails.getInstructionNode();
            FunctionControlFlow functionControlFlow = controlFlow.getFunctionControlFlow(cfgInstructionNode);

            // reference pc within a loop?
            IssueNode issueNode = getCachedIssueNode(cache, functionControlFlow, cfgInstructionNode);
            Node loopNode = findLoopNode(issueNode);
            if (loopNode != null)
            {
                // With null lists, this call returns straight away and only the result matters.
                addLoopBackTrails(loopNode, pathBackTrails, functionControlFlow, backTrailsList, loopBackTrails);
                return true;
            }

            // search call paths for a loop
            for (BackTrail callBackTrail : pathBackTrails)
            {
                while (true)
                {
                    // Each pass pops one function reference and moves to its call-site instruction
                    // in the calling function.
                    CfgFunctionReferenceNode frn = callBackTrail.pop();
                    // reached the starting function?
                    if (frn == null || frn.getPrevNodes().isEmpty())
                    {
                        break;
                    }
                    // A function reference is expected to have exactly one predecessor, the call
                    // instruction.
                    assert(frn.getPrevNodes().size() == 1);
                    CfgNode prevNode = frn.getPrevNode();
                    assert(prevNode instanceof CfgInstructionNode);
                    cfgInstructionNode = (CfgInstructionNode)prevNode;
                    functionControlFlow = controlFlow.getFunctionControlFlow(cfgInstructionNode);

                    issueNode = getCachedIssueNode(cache, functionControlFlow, cfgInstructionNode);

                    loopNode = findLoopNode(issueNode);
                    if (loopNode != null)
                    {
                        // add BackTrails pointing back to the start of the call, plus the loop node
                        if (backTrailsList != null)
                        {
                            // Wraps the trail as it stands after the pops, with no instruction
                            // node, to lead back to the start of the call.
                            addLoopBackTrails(loopNode, new BackTrails(null, callBackTrail), functionControlFlow, backTrailsList, loopBackTrails);
                        }
                        foundLoop = true;
                        break;
                    }
                }
            }
        }
        return foundLoop;
    }

    /**
     * An enclosing finite loop is preferred over an enclosing infinite loop.
     */
    private static Node findLoopNode(IssueNode node)
    {
        Node foundNode = node.getEnclosingLoopNode();
        if (foundNode != null)
            return foundNode;
        foundNode = node.getEnclosingInfiniteLoopNode();
        if (foundNode != null)
            return foundNode;
        return null;
    }

    /**
     * When backTrailsList is given and the loop has a successor, loopBackTrails must be non-null
     * as well.
     */
    private static void addLoopBackTrails(Node loopNode, BackTrails backTrails, FunctionControlFlow functionControlFlow, List<BackTrails> backTrailsList, BackTrailsList loopBackTrails)
    {
        // building the list?
        if (backTrailsList == null)
            return;

        CfgInstructionNode instructionNode = functionControlFlow.getInstructionNode(getFirstIssueNode(loopNode).getStartPc());

        backTrailsList.add(new BackTrails(instructionNode, backTrails));

        // Only loop and self-loop nodes add an exit entry; other loop nodes contribute just the
        // entry trail.
        if (loopNode.isLoopNode() || loopNode.isSelfLoopNode())
        {
            Node successor = loopNode.getSuccessor();
            if (successor != null)
            {
                instructionNode = functionControlFlow.getInstructionNode(getFirstIssueNode(successor).getStartPc());
                loopBackTrails.add(new BackTrails(instructionNode, backTrails));
            }
        }
    }

    /**
     * Looks up the cached node tree for the instruction's function and finds the issue node at the
     * instruction's pc.
     */
    private static IssueNode getCachedIssueNode(CachedFunctionMap cache, FunctionControlFlow functionControlFlow, CfgInstructionNode node) throws AbortedException, MemoryMonitorException
    {
        Node functionNode = cache.getCachedFunction(functionControlFlow);
        return getIssueNodeMatchingPc(functionNode, node.getPc());
    }

    /**
     * ABORT stops the traversal at the first issue node whose start pc matches. If none matches,
     * iterator().next() throws NoSuchElementException when assertions are off.
     */
    private static IssueNode getIssueNodeMatchingPc(Node node, final long pc)
    {
        final List<IssueNode> issueNodes = new ArrayList<>();
        node.traverse(new DefaultNodeTraverser()
        {
            @Override
            public TraverseStatus foundIssueNode(Node node, Object data)
            {
                if (((IssueNode) node).getStartPc() == pc) {
                    issueNodes.add((IssueNode) node);
                    return TraverseStatus.ABORT;
                }
                return TraverseStatus.CONTINUE;
            }
        }, null);
        assert(issueNodes.size() == 1);
        return issueNodes.iterator().next();
    }

    /**
     * Returns the first issue node in traversal order, and ABORT ends the walk there; this pc is
     * what loop trails point at.
     */
    private static IssueNode getFirstIssueNode(Node node)
    {
        final Collection<IssueNode> issueNodes = new ArrayList<>();
        node.traverse(new DefaultNodeTraverser()
        {
            @Override
            public TraverseStatus foundIssueNode(Node node, Object data)
            {
                issueNodes.add((IssueNode) node);
                return TraverseStatus.ABORT;
            }
        }, null);
        assert(issueNodes.size() == 1);
        return issueNodes.iterator().next();
    }
}
