/*
 * Represents a loop as a header node plus a list of body routes, each flagged alive or not; only
 * alive routes take part in instructions, traversal, children and the time spread, while excluded
 * ones stay stored and are reported by getExcludedLoops. The time spread repeats the header once
 * more than the iteration count from the attributes and each alive route once per iteration, then
 * adds them. Children can be replaced one at a time or as a header-first list. Copies copy the
 * header and every route but share attributes copy-on-write like the other nodes.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.LoopNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A LoopNode representing a loop route segment.
 * <p/>
 * A LoopNode has essentially one loop route normally but 0 or more other 'paths' can be
 * added to the loop node in case of overlapping loops.
 *
 */
public class LoopNode extends Node
{

  private Node m_loopHeader;
  private List<Node> m_loops;
  /**
   * Alive flag per route in m_loops; every route needs an entry, since the flag is unboxed on
   * lookup and a missing entry throws.
   */
  private Map<Node, Boolean> m_alive;
  private LoopNodeAttributes m_attributes;
  private boolean m_ownsOwnAttrib;

  public LoopNode()
  {
    m_loopHeader = null;
    m_loops = new ArrayList<Node>();
    m_alive = new NonIteratableMap<Node, Boolean>();
    m_ownsOwnAttrib = false;
  }

  public LoopNode(Collection<Node> internalRoutes, Node header)
  {
    m_loopHeader = header;
    // Marking the header is a write, so the header first gets its own attributes if it was sharing
    // them.
    m_loopHeader.getAttributes(true).setIsLoopHeader(true);
    m_alive = new NonIteratableMap<Node, Boolean>();
    m_loops = new ArrayList<Node>();
    for (Node node : internalRoutes)
    {
      m_loops.add(node);
      m_alive.put(node, true);
    }
    m_ownsOwnAttrib = true;
    m_attributes = new LoopNodeAttributes(this);
  }

  public Node copyRouteStructure()
  {
    LoopNode cp = new LoopNode();
    cp.copyBase(this);
    cp.m_attributes = m_attributes;
    for (Node node : m_loops)
    {
      Node cpNode = node.copyRouteStructure();
      cp.m_loops.add(cpNode);
      // Flags are keyed by the copied route so the copy's own lookups find them.
      cp.m_alive.put(cpNode, m_alive.get(node));
    }
    cp.m_loopHeader = m_loopHeader.copyRouteStructure();
    // The copied header starts with shared attributes, so the loop-header flag is set again
    // through a write request.
    cp.m_loopHeader.getAttributes(true).setIsLoopHeader(true);
    return cp;
  }

  @Override
  public String getTypeName()
  {
    return "loop";
  }

  public NodeAttributes getAttributes(boolean forWriting)
  {
    if ((forWriting) && (!m_ownsOwnAttrib))
    {
      m_ownsOwnAttrib = true;
      m_attributes = new LoopNodeAttributes(this);
    }
    return m_attributes;
  }

  public Node getLoopHeader()
  {
    return m_loopHeader;
  }

  public Collection<Node> getExcludedLoops()
  {
    Collection<Node> deads = new IteratableSet<Node>();
    for (Node node : m_loops)
    {
      if (!m_alive.get(node))
        deads.add(node);
    }
    return deads;
  }

  public LinkedList<Instruction> getInstructions()
  {
    // Header instructions come first, then those of each alive route; the header appears once, not
    // once per iteration.
    LinkedList<Instruction> insts = new LinkedList<Instruction>(m_loopHeader.getInstructions());
    for (Node route : getAliveLoops())
      insts.addAll(route.getInstructions());
    return insts;
  }

  public long getStartPc()
  {
    return m_loopHeader.getStartPc();
  }

  public TraverseStatus traverse(NodeTraverser traverser, Object context)
  {
    // The header and then the alive routes are visited only while each returns CONTINUE; a route
    // returning anything else stops the rest, and the exit callback still runs unless the status
    // is ABORT.
    TraverseStatus status = traverser.foundLoopNode(this, context);
    if (status == TraverseStatus.CONTINUE)
    {
      status = m_loopHeader.traverse(traverser, context);
      if (status == TraverseStatus.CONTINUE)
      {
        for (Node route : getAliveLoops())
        {
          status = route.traverse(traverser, context);
          if (status != TraverseStatus.CONTINUE) break;
        }
      }
    }
    if (status != TraverseStatus.ABORT)
      status = traverser.foundLoopNodeExit(this, context);
    return (status == TraverseStatus.ABORT ? TraverseStatus.ABORT : TraverseStatus.CONTINUE);
  }

  public boolean isLoopNode()
  {
    return true;
  }

  @Override
  public TimeDistributionBuckets getTimeSpread()
  {
    TimeDistributionBuckets sp = new TimeDistributionBuckets();
    List<TimeDistributionBuckets> allSpreads = new LinkedList<TimeDistributionBuckets>();
    TimeDistributionBuckets headerSpread = m_loopHeader.getTimeSpread();
    // Example: 3 iterations repeat the header spread 4 times and each alive route's spread 3
    // times; with 0 iterations only one header pass is counted.
    headerSpread.repeat(m_attributes.getLoopIterations() + 1);
    allSpreads.add(headerSpread);
    for (Node route : getAliveLoops())
    {
      if (m_attributes.getLoopIterations() > 0)
      {
        TimeDistributionBuckets perLoop = route.getTimeSpread();
        perLoop.repeat(m_attributes.getLoopIterations());
        allSpreads.add(perLoop);
      }
    }
    sp.add(allSpreads);
    return sp;
  }

  public boolean canReplaceChildren()
  {
    return true;
  }

  public void replaceChild(Node oldChild, Node newChild)
  {
    if (oldChild == m_loopHeader)
    {
      m_loopHeader = newChild;
    }
    else
    {
      // A route is swapped at its old position and keeps its alive flag; an oldChild that is
      // neither header nor route gives index -1 and remove throws.
      int i = m_loops.indexOf(oldChild);
      m_loops.remove(i);
      m_loops.add(i, newChild);
      m_alive.put(newChild, m_alive.get(oldChild));
    }
  }

  public void replaceChildren(List<Node> newChildrend)
  {
    // The first element becomes the header. The rest replace the alive routes, which iChildren
    // lists; routes that are not alive stay.
    if (!newChildrend.isEmpty())
    {
      m_loopHeader = newChildrend.get(0);
      m_loops.removeAll(getAliveLoops());
      for (int i = 1; i < newChildrend.size(); i++)
      {
        m_loops.add(newChildrend.get(i));
        m_alive.put(newChildrend.get(i), true);
      }
    }
  }

  public List<Node> iChildren()
  {
    List<Node> children = new LinkedList<Node>();
    children.add(m_loopHeader);
    for (Node route : getAliveLoops())
      children.add(route);
    return children;
  }

  public void buildListUp(List<Node> list, Node child)
  {
    // Ancestors are listed first; when the call comes from a body route, the header's leaves are
    // added after them, while a call from the header adds nothing here.
    if (getParent() != null)
      getParent().buildListUp(list, this);
    if (m_loops.contains(child))
      m_loopHeader.buildListDown(list);
  }

  public void buildListDown(List<Node> list)
  {
    m_loopHeader.buildListDown(list);
    // Descends into every route, alive or not, unlike iChildren and traverse.
    for (Node route : m_loops)
      route.buildListDown(list);
  }

  public void setAlive(Node node, boolean alive)
  {
    // Only routes that belong to this node can be flagged.
    assert m_alive.containsKey(node);
    m_alive.put(node, alive);
  }

  private Collection<Node> getAliveLoops()
  {
    // Builds a new collection on each call from the routes flagged alive; the alive-only
    // operations above all rely on it.
    Collection<Node> subNodes = new IteratableSet<Node>();
    for (Node route : m_loops)
      if (m_alive.get(route))
        subNodes.add(route);
    return subNodes;
  }
}
