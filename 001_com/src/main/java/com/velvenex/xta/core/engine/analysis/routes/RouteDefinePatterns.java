/*
 * Abstract base for the layout patterns that RouteDefines tries when applying a path define
 * between two issue nodes. match checks the from and to blocks and issue nodes. apply rewrites the
 * route for that layout, using the references, time unit and unknown source. createBlock is a
 * shared helper that groups a run of issue nodes into a new block.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.analysis.structural.nodes.BlockNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteDefinePatterns
{
    abstract boolean match(Node fromBlock, Node fromIssueNode, Node toBlock, Node toIssueNode);
    abstract void apply(Reference fromReference, Reference toReference, Route parentRoute, Node fromBlock,
                        Node fromIssueNode, Node toBlock, Node toIssueNode, TimeUnit timeUnit, Unknown.Source source);

    /**
     * Casts issueNodes[iStart, iEnd) to IssueNode and wraps them in one new BlockNode appended to
     * newBlocks. For example, iStart 2 and iEnd 5 take three nodes. An empty range adds nothing
     * and returns false.
     */
    boolean createBlock(List<Node> newBlocks, List<Node> issueNodes, int iStart, int iEnd)
    {
        List<IssueNode> iNodes = new ArrayList<>();
        for (Node node : issueNodes.subList(iStart, iEnd))
        {
            iNodes.add((IssueNode)node);
        }
        if (!iNodes.isEmpty())
        {
            newBlocks.add(new BlockNode(iNodes));
            return true;
        }
        return false;
    }
}
