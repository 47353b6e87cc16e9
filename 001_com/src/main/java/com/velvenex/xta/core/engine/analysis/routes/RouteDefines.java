/*
 * Applies user time defines to a route. A function define gives every node matching the function
 * reference a fixed FUNCTION_TIME unknown. A path define looks up the from and to issue nodes and
 * tries each pair against the ordered pattern list; the first pattern that matches rewrites the
 * tree, and RouteConstructor.setParent then relinks parents. A warning is sent for any from node
 * that matched no pair. Afterwards the route's cached unknown stats are invalidated and the
 * displayed unknowns refreshed. matchPathDefine runs the same pattern check without changing
 * anything.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.BlockNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.defines.FunctionTimeInfo;
import com.velvenex.xta.core.engine.defines.PathTimeInfo;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.CoreConfig;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.Collection;

public class RouteDefines
{
    /**
     * Order matters: SameBlockPattern is tried before DifferentBlockPattern, and the first match
     * wins.
     */
    private static RouteDefinePatterns m_patterns[] = { new SameBlockPattern(), new DifferentBlockPattern() };

    // Static method that matches defines from time analysis checks.  It will only match IssueNodes.
    public static boolean matchPathDefine(Node fromIssueNode, Node toIssueNode)
    {
        assert fromIssueNode instanceof IssueNode;
        // Both issue nodes must sit directly inside BlockNodes, which is what the patterns
        // compare.
        Node fromBlock = fromIssueNode.getParent();
        assert fromBlock instanceof BlockNode;

        assert toIssueNode instanceof IssueNode;
        Node toBlock = toIssueNode.getParent();
        assert toBlock instanceof BlockNode;

        for (RouteDefinePatterns pattern : m_patterns)
        {
            if (pattern.match(fromBlock, fromIssueNode, toBlock, toIssueNode))
            {
                return true;
            }
        }
        return false;
    }

    public void applyFunctionDefine(CommandSource src, Route parentRoute, FunctionTimeInfo timeInfo, Unknown.Source source) throws AbortedException
    {
        Reference reference = timeInfo.getFunction();
        Collection<Node> startNodes = parentRoute.getReferencedFunctionNodes(reference);

        for (Node startNode : startNodes)
        {
            // Passes the define's time unit as given, whereas applyPathDefine first converts it
            // with the core config.
            parentRoute.getRouteUnknowns().setFixedTime(startNode, timeInfo.getTimeUnit(), reference, UnknownFactory.Type.FUNCTION_TIME, source);
        }
    }

    public void applyPathDefine(Engine engine, CommandSource src, Route parentRoute, PathTimeInfo timeInfo, Unknown.Source source) throws AbortedException
    {
        Reference fromReference = timeInfo.getFrom();
        Reference toReference  = timeInfo.getTo();

        // Both node sets are collected once, before any pattern rewrites the tree, so later pairs
        // use the nodes found at this point.
        Collection<Node> fromNodes = parentRoute.getReferencedNodes(fromReference);
        Collection<Node> toNodes = parentRoute.getReferencedNodes(toReference);

        CoreConfig coreConfig = parentRoute.parentRouteCoreContainer().getCoreConfig();
        // Built once from the core config and shared by every pair.
        TimeUnit timeUnit = new TimeUnit(coreConfig, timeInfo.getTimeUnit());

        for (Node fromNode : fromNodes)
        {
            assert fromNode instanceof IssueNode;
            Node fromBlock = fromNode.getParent();
            assert fromBlock instanceof BlockNode;

            // Tracked per from node; the break below leaves only the pattern loop, so one from
            // node can be applied against several to nodes. With no from nodes at all, no warning
            // is sent.
            boolean defineApplied = false;
            for (Node toNode : toNodes)
            {
                assert toNode instanceof IssueNode;
                Node toBlock = toNode.getParent();
                assert toBlock instanceof BlockNode;

                for (RouteDefinePatterns pattern : m_patterns)
                {
                    if (pattern.match(fromBlock, fromNode, toBlock, toNode))
                    {
                        pattern.apply(fromReference, toReference, parentRoute, fromBlock, fromNode, toBlock, toNode, timeUnit, source);
                        // Run after each apply because the pattern has just changed the tree
                        // structure.
                        RouteConstructor.setParent(parentRoute.getNode());
                        defineApplied = true;
                        break;
                    }
                }
            }
            if (!defineApplied)
            {
                engine.notify(src, "Warning", String.format("failed to apply path defines: %s, to route: %s", timeInfo, parentRoute.parentRouteContainer().getDescription()));
            }
        }

        // Runs once after all pairs, so the stats reflect every change made.
        parentRoute.getRouteUnknowns().invalidateCachedStats();
        parentRoute.getRouteUnknowns().refreshDisplayedUnknowns();
    }
}
