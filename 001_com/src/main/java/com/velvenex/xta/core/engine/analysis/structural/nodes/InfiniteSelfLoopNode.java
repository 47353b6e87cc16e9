/*
 * Wraps a single child route in a tree node whose time spread is always infinite, passing
 * instructions, start pc and list building on to that child. Attributes are shared copy-on-write:
 * copyRouteStructure gives the copy the same attributes object with ownership unset, and
 * getAttributes(true) creates fresh attributes for the node before any write. traverse reports
 * entry and exit to a NodeTraverser around the child's traversal.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.InfiniteSelfLoopNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.LinkedList;
import java.util.List;

/**
 * A InfiniteSelfLoopNode representing a infinite loop route segment.
 * <p/>
 * A InfiniteSelfLoopNode has essentially one child route.
 *
 */
public class InfiniteSelfLoopNode extends Node
{
  private Node m_loop;
  private NodeAttributes m_attributes;
  /**
   * True once m_attributes was created for this node; false means the object may be shared with
   * the node this one was copied from, so writers must replace it first.
   */
  private boolean m_ownsOwnAttrib;

  /**
   * Leaves the route and attributes null; copyRouteStructure fills both in right after
   * construction.
   */
  public InfiniteSelfLoopNode()
  {
    m_loop = null;
    m_ownsOwnAttrib = false;
  }

  public InfiniteSelfLoopNode(Node node)
  {
    m_loop = node;
    m_ownsOwnAttrib = true;
    m_attributes = new InfiniteSelfLoopNodeAttributes(this);
  }

  public Node copyRouteStructure()
  {
    InfiniteSelfLoopNode cp = new InfiniteSelfLoopNode();
    cp.copyBase(this);
    // The child route gets its own structural copy, while the attributes stay shared until a write
    // request.
    cp.m_loop = m_loop.copyRouteStructure();
    cp.m_attributes = m_attributes;
    return cp;
  }

  @Override
  public String getTypeName()
  {
    return "infiniteselfloop";
  }

  @Override
  public NodeAttributes getAttributes(boolean forWriting)
  {
    // A write request on shared attributes replaces them with fresh attributes for this node, so
    // writes never reach the node it was copied from; values in the shared object are not carried
    // over.
    if ((forWriting) && (!m_ownsOwnAttrib))
    {
      m_ownsOwnAttrib = true;
      m_attributes = new InfiniteSelfLoopNodeAttributes(this);
    }
    return m_attributes;
  }

  public LinkedList<Instruction> getInstructions()
  {
    // A new list is returned, so callers can change it without touching the child's list.
    return new LinkedList<Instruction>(m_loop.getInstructions());
  }

  public long getStartPc()
  {
    return m_loop.getStartPc();
  }

  public TraverseStatus traverse(NodeTraverser traverser, Object context)
  {
    // Only CONTINUE from the entry callback descends into the child; any status but ABORT still
    // runs the exit callback, and everything except ABORT is reported upward as CONTINUE.
    TraverseStatus status = traverser.foundInfiniteSelfLoopNode(this, context);
    if (status == TraverseStatus.CONTINUE)
      status = m_loop.traverse(traverser, context);
    if (status != TraverseStatus.ABORT)
      status = traverser.foundInfiniteSelfLoopNodeExit(this, context);
    return (status == TraverseStatus.ABORT ? TraverseStatus.ABORT : TraverseStatus.CONTINUE);
  }

  public boolean isInfiniteSelfLoopNode()
  {
    return true;
  }

  @Override
  public TimeDistributionBuckets getTimeSpread()
  {
    TimeDistributionBuckets sp = new TimeDistributionBuckets();
    // The spread is infinite regardless of what the child's spread would be.
    sp.setInfinite();
    return sp;
  }

  public boolean canReplaceChildren()
  {
    return true;
  }

  public void replaceChild(Node oldChild, Node newChild)
  {
    // A node other than the current child is silently ignored.
    if (oldChild == m_loop)
      m_loop = newChild;
  }

  public void replaceChildren(List<Node> newChildren)
  {
    // Exactly one child is expected; with assertions off, extra entries are dropped and an empty
    // list throws from get(0).
    assert newChildren.size() == 1;
    m_loop = newChildren.get(0);
  }

  public List<Node> iChildren()
  {
    List<Node> children = new LinkedList<Node>();
    children.add(m_loop);
    return children;
  }

  public void buildListDown(List<Node> list)
  {
    m_loop.buildListDown(list);
  }

  public void buildListUp(List<Node> list, Node child)
  {
    // This node adds nothing on the way up; it passes itself as the child so the parent can tell
    // which branch the call came from.
    if (getParent() != null)
      getParent().buildListUp(list, this);
  }
}
