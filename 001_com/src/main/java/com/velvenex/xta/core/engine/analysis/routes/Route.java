/*
 * Represents one analysed route as the root of a node tree, bound to the RouteCoreContainer it
 * belongs to. The constructor uses that container's command source, core config and core id to
 * build the route's RouteTiming, creates its RouteUnknowns, and then walks the tree so each issue
 * node the traverser reports receives the container's CoreConfig. Nodes can be found by numeric id
 * through a full traversal, or by a tilde-delimited path of child indices. Reference lookups are
 * handed to a fresh RouteReferenceMatcher on each call. sameDescription compares two trees by
 * flattening each into an ordered list of type names.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.IssueNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.CoreConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Route
{
    /**
     * Process-wide counter shared by all routes; each new Route copies the current value as its id
     * and then increments it, so after resetRouteCount the next three routes get ids 0, 1 and 2.
     */
    private static int s_routeCount = 0;
    private int m_routeId = s_routeCount++;

    public static void resetRouteCount()
    {
        s_routeCount = 0;
    }

    private RouteTiming m_timing;
    private RouteUnknowns m_unknowns;

    // This node represents the start of the route.
    private Node m_baseOfRouteNode;

    private RouteCoreContainer m_parentRouteCoreContainer;

    // Holds the result of a search in getNode
    private Node m_searchNode;

    public Route(Node baseOfRouteNode, RouteCoreContainer parentRouteCoreContainer)
    {
        // RouteTiming receives this route before the base node and parent container fields are
        // assigned.
        m_timing = new RouteTiming(parentRouteCoreContainer.parentRouteContainer().getCommandSrc(),
                                   this,
                                   parentRouteCoreContainer.getCoreConfig(),
                                   parentRouteCoreContainer.getCoreId());
        m_unknowns = new RouteUnknowns(this);
        m_baseOfRouteNode = baseOfRouteNode;
        m_parentRouteCoreContainer = parentRouteCoreContainer;

        // Must stay last: the traversal needs both m_baseOfRouteNode and
        // m_parentRouteCoreContainer to be set.
        setCoreConfig();
    }

    /**
     * Swapping the root does not rerun setCoreConfig, so issue nodes in the new tree do not get
     * the config from this call.
     */
    public void setNode(Node node)
    {
        m_baseOfRouteNode = node;
    }

    public Node getNode()
    {
        return m_baseOfRouteNode;
    }

    public int getRouteId()
    {
        return m_routeId;
    }

    public RouteContainer parentRouteContainer()
    {
        return m_parentRouteCoreContainer.parentRouteContainer();
    }

    public RouteCoreContainer parentRouteCoreContainer()
    {
        return m_parentRouteCoreContainer;
    }

    public RouteTiming getRouteTiming()
    {
        return m_timing;
    }

    public RouteUnknowns getRouteUnknowns()
    {
        return m_unknowns;
    }

    public String getEndpointsPcsString()
    {
        return "";
    }

    /**
     * Walks the whole tree and keeps the match in m_searchNode. NO_CHILDREN stops descent below a
     * match, but siblings are still visited, so if several nodes share the id the last one visited
     * wins; the result is null when no node matches.
     */
    public Node getNode(final int id)
    {
        // -4 selects the base node of the route
        if (id == -4)
        {
            return m_baseOfRouteNode;
        }
        m_searchNode = null;
        m_baseOfRouteNode.traverse(
                new UntypedNodeTraverser()
                {
                    @Override
                    public TraverseStatus foundNode(Node node, Object o)
                    {
                        TraverseStatus result = TraverseStatus.CONTINUE;
                        if(node.getId() == id)
                        {
                            m_searchNode = node;
                            result = TraverseStatus.NO_CHILDREN;
                        }
                        return result;
                    }
                }, m_searchNode);

        return m_searchNode;
    }

    /**
     * The path must start and end with '~', and each segment between them is a child index. For
     * example, "~0~2~" takes the root's child 0 and then that child's child 2. A missing tilde, a
     * non-numeric segment or an out-of-range index gives null.
     */
    public Node getNode(String path)
    {
        if (path.charAt(0) != '~')
        {
            return null;
        }
        if (path.charAt(path.length()-1) != '~')
        {
            return null;
        }

        Node node = m_baseOfRouteNode;
        for(String nodeIdStr : path.substring(1, path.length()-1).split("~"))
        {
            int nodeId;
            try
            {
                nodeId = Integer.parseInt(nodeIdStr);
            }
            catch (NumberFormatException e)
            {
                return null;
            }
            // An index outside the child list gives null rather than an exception.
            if (nodeId < 0 || nodeId >= node.iChildren().size())
            {
                return null;
            }
            node = node.iChildren().get(nodeId);
        }
        return node;
    }

    public Set<Node> getReferencedNodes(Reference reference) throws AbortedException
    {
        RouteReferenceMatcher routeReferenceMatcher = new RouteReferenceMatcher();
        Set<Node> nodes = routeReferenceMatcher.matchReference(m_baseOfRouteNode, reference);
        assert(nodes != null);
        return nodes;
    }

    /**
     * The matcher's result is copied into a new ArrayList, so the caller gets its own list.
     */
    public Collection<Node> getReferencedFunctionNodes(Reference reference) throws AbortedException
    {
        RouteReferenceMatcher routeReferenceMatcher = new RouteReferenceMatcher();
        Collection<Node> nodes = new ArrayList<>();
        for (Node node : routeReferenceMatcher.getFunctionNodesMatchingReference(m_baseOfRouteNode, reference))
            nodes.add(node);
        return nodes;
    }

    /**
    * Compares that 2 routes have the same node description.
    * routes must have the same number of children, and the same descendant nodes.
    *
    * @param node The base node of the route to compare to this route.
    * @return true if the nodes are the same else false.
    */
    public boolean sameDescription(Node node)
    {
        // This gets the comparison route to a form that is easy to compare
        List<String> thisSimpleNodeList = createRouteDescription(m_baseOfRouteNode);
        List<String> thatSimpleNodeList = createRouteDescription(node);

        // List equality requires the same length and the same visit order, so two trees holding
        // the same node types in a different order do not match.
        if (thisSimpleNodeList.equals(thatSimpleNodeList))
        {
            return true;
        }

        // routes don't match.
        return false;
    }
    /**
     * Records one entry per visited node in traversal order. Issue nodes get their start pc
     * appended to the type name, so two otherwise identical trees whose issue nodes sit at
     * different pcs produce different lists.
     */
    private List<String> createRouteDescription(Node node)
    {
        final List<String> nodeList = new LinkedList<String>(); // used to hold node strings
        node.traverse(new UntypedNodeTraverser()
        {
            @Override
            public TraverseStatus foundNode(Node node, Object o)
            {
                if (node.isIssueNode())
                {
                    nodeList.add(node.getTypeName() + node.getStartPc());
                }
                else
                {
                    nodeList.add(node.getTypeName());
                }
                return TraverseStatus.CONTINUE;
            }
        },null);
        return nodeList;
    }
    
    /**
     * Each issue node's attributes are fetched with getAttributes(true) and cast to
     * IssueNodeAttributes before the config is stored on them.
     */
    private void setCoreConfig()
    {
        final CoreConfig coreConfig = m_parentRouteCoreContainer.getCoreConfig();

        m_baseOfRouteNode.traverse(new DefaultNodeTraverser()
        {
            @Override
            public TraverseStatus foundIssueNode(Node node, Object o)
            {
                IssueNodeAttributes attributes = (IssueNodeAttributes) node.getAttributes(true);
                attributes.setCoreConfig(coreConfig);
                return TraverseStatus.CONTINUE;
            }
        }, null);
    }
}
