/*
 * Leaf of the route tree holding one or more decoded instructions, starting with the instruction
 * of a CFG node; combine prepends another node's instructions to merge the two. Most predicates
 * scan every held instruction and answer true if any matches, while start pc, function name and
 * the FNOP check look only at the first instruction. Attributes follow the copy-on-write scheme of
 * the other nodes: copies share the original's attributes until getAttributes(true) creates fresh
 * ones. Two branch-not-taken ids taken from the CFG node are carried through copies and merges.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.instructiondecoder.NullInstruction;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.IssueNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An IssueNode representing a route segment.
 * <p/>
 * An IssueNode has no children but a set of instructions and attributes.
 *
 */
public class IssueNode extends Node
{

  private List<Instruction> m_insts;
  private IssueNodeAttributes m_attributes;
  private boolean m_ownsOwnAttrib;
  /**
   * Id of the CFG node's next branch-not-taken node, or 0 when it has none.
   */
  private int m_nextBranchNotTakenId;
  /**
   * This node's own CFG id when the CFG node has a previous branch-not-taken node, otherwise 0;
   * unlike the field above, it never names another node.
   */
  private int m_branchNotTakenId;

  public IssueNode(CfgInstructionNode node)
  {
    super(node);
    m_insts = new ArrayList<Instruction>();
    m_insts.add(node.getInstruction());
    m_attributes = new IssueNodeAttributes(this);
    m_ownsOwnAttrib = true;
    m_nextBranchNotTakenId = (node.getNextBranchNotTakenNode() == null ? 0 : node.getNextBranchNotTakenNode().getId());
    m_branchNotTakenId = (node.getPrevBranchNotTakenNode() == null ? 0 : node.getId());
  }

  /**
   * Copy constructor for copyRouteStructure: the instruction list is copied so a later combine on
   * either node leaves the other alone, but the attributes are shared and marked not owned.
   */
  private IssueNode(IssueNode fn)
  {
    super(fn);
    m_insts = new ArrayList<Instruction>(fn.m_insts);
    m_attributes = fn.m_attributes;
    m_ownsOwnAttrib = false;
    m_nextBranchNotTakenId = fn.m_nextBranchNotTakenId;
    m_branchNotTakenId = fn.m_branchNotTakenId;
  }

  public void combine(IssueNode other)
  {
    // Other's instructions go in front: if this holds [x] and other holds [w], this ends up with
    // [w, x] and its start pc and function name now come from w.
    m_insts.addAll(0, other.m_insts);
    // Fresh attributes replace this node's own; only the core configuration is taken over from
    // other.
    m_attributes = new IssueNodeAttributes(this);
    m_attributes.setCoreConfig(other.m_attributes);
    m_ownsOwnAttrib = true;
    // Merging requires other to have no next branch-not-taken id and this node no branch-not-taken
    // id; the merged node then takes other's branch-not-taken id.
    assert other.m_nextBranchNotTakenId == 0;
    assert m_branchNotTakenId == 0;
    m_branchNotTakenId = other.m_branchNotTakenId;
  }

  public IssueNode createFnopNode()
  {
    assert !m_insts.isEmpty();
    // A NullInstruction at this node's start pc, with the architecture of the first instruction,
    // becomes a new standalone node with the same core configuration and parent; it is not added
    // to the parent's children here.
    NullInstruction inst = new NullInstruction(m_insts.get(0).getArch(), "--FNOP--", 0, getStartPc(), 0, true);
    IssueNode node = new IssueNode(new CfgInstructionNode(inst));
    node.m_attributes.setCoreConfig(m_attributes);
    node.setParent(getParent());
    return node;
  }

  /**
   * Sums over every held instruction, so a merged node reports the size of all its parts.
   */
  public int getNumBytes()
  {
    int numBytes = 0;
    for (Instruction inst : m_insts)
      numBytes += inst.getNumBytes();
    return numBytes;
  }

  /**
   * This and the predicates below return true as soon as any held instruction matches, so a merged
   * node counts as a load/store, branch and so on if any part is one.
   */
  public boolean isLoadStore()
  {
    for (Instruction inst : m_insts)
      if (inst.isLoadStore())
        return true;
    return false;
  }

  public boolean isBranch()
  {
    for (Instruction inst : m_insts)
      if (inst.isBranch())
        return true;
    return false;
  }

  public boolean isBranchLink()
  {
    for (Instruction inst : m_insts)
      if (inst.isBranchLink())
        return true;
    return false;
  }

  public boolean isRetsp()
  {
    for (Instruction inst : m_insts)
      if (inst.isA(Mnemonics.RETSP))
        return true;
    return false;
  }

  public boolean isWait()
  {
    for (Instruction inst : m_insts)
      if (inst.isWait())
        return true;
    return false;
  }

  public boolean isEntsp()
  {
    for (Instruction inst : m_insts)
      if (inst.isA(Mnemonics.ENTSP))
        return true;
    return false;
  }

  public boolean isDualsp()
  {
    for (Instruction inst : m_insts)
      if (inst.isA(Mnemonics.DUALENTSP))
        return true;
    return false;
  }

  /**
   * Only the first instruction is checked; an FNOP must stand alone in its node, which the
   * assertion checks.
   */
  public boolean isFnop()
  {
    assert !m_insts.isEmpty();
    if (m_insts.get(0).isA(Mnemonics.FNOP))
    {
      assert m_insts.size() == 1;
      return true;
    }
    return false;
  }

  public boolean isIllegal()
  {
    for (Instruction inst : m_insts)
      if (inst.isA(Mnemonics.UNKNOWN))
        return true;
    return false;
  }

  public int getNextBranchNotTakenId()
  {
    return m_nextBranchNotTakenId;
  }

  public int getBranchNotTakenId()
  {
    return m_branchNotTakenId;
  }

  /**
   * Returns the pc-relative target of the first branch found, so callers should check isBranch
   * first; otherwise the assertion fails, or 0 comes back with assertions disabled.
   */
  public long getBranchPc()
  {
    for (Instruction inst : m_insts)
      if (inst.isBranch())
        return inst.getPcRelativeAddr();
    assert false;
    return 0;
  }

  public Node copyRouteStructure()
  {
    IssueNode cp;

    cp = new IssueNode(this);
    cp.copyBase(this);
    cp.m_attributes = m_attributes;

    return cp;
  }

  public String getTypeName()
  {
    return "instruction";
  }

  /**
   * Same copy-on-write step as the other nodes: a write on shared attributes first gives this node
   * fresh IssueNodeAttributes.
   */
  public NodeAttributes getAttributes(boolean forWriting)
  {
    if ((forWriting) && (!m_ownsOwnAttrib))
    {
      m_ownsOwnAttrib = true;
      m_attributes = new IssueNodeAttributes(this);
    }
    return m_attributes;
  }

  public List<Instruction> getInstructions()
  {
    // Returns the live list rather than a copy, so changes by the caller alter this node.
    return m_insts;
  }

  public boolean containsPc(Set<Long> pcs)
  {
    // FNOP nodes never match, even when, as with createFnopNode, they carry the pc of another
    // node.
    return (isFnop() ? false : pcs.contains(getStartPc()));
  }

  public TraverseStatus traverse(NodeTraverser traverser, Object context)
  {
    // A leaf only gets entry and exit callbacks; any entry status but ABORT still runs the exit
    // callback.
    TraverseStatus status = traverser.foundIssueNode(this, context);
    if (status != TraverseStatus.ABORT)
      status = traverser.foundIssueNodeExit(this, context);
    return (status == TraverseStatus.ABORT ? TraverseStatus.ABORT : TraverseStatus.CONTINUE);
  }

  public boolean isIssueNode()
  {
    return true;
  }

  @Override
  public String toString()
  {
    return getDescription();
  }

  @Override
  public String getDescription()
  {
    // Example: one instruction at pc 0x1a0 in main at offset 8 gives "0x001a0", then "main + 8"
    // padded to 22 columns, then mnemonic and operands each padded to 12.
    return String.format("0x%05x %-22s %s", getStartPc(), functionOffsetString(), getMnemonicOperandString());
  }

  /**
   * Creates the 'function + offset' string for the first instruction of the node.
   */
  private String functionOffsetString()
  {
    String name = getFunctionName();
    assert !m_insts.isEmpty();
    // Gives an empty string when the first instruction has no function name.
    return (name != null ? name + " + " + m_insts.get(0).getFunctionOffset() : "");
  }

  private String getMnemonicOperandString()
  {
    String s = "";
    // Several instructions are wrapped in "{ " and " }" and separated by " ; "; a single
    // instruction is shown bare.
    boolean isMany = m_insts.size() > 1;
    boolean isSecond = false;
    if (isMany)
      s += "{ ";
    for (Instruction inst : m_insts)
    {
      if (isSecond)
        s += " ; ";
      isSecond = true;
      s += String.format("%-12s %-12s", inst.mnemonicString(), inst.getOperandString());
    }
    if (isMany)
      s += " }";
    return s;
  }

  /**
   * Same layout as getMnemonicOperandString, but mnemonics only and without padding.
   */
  public String getMnemonic()
  {
    String s = "";
    boolean isMany = m_insts.size() > 1;
    boolean isSecond = false;
    if (isMany)
      s += "{ ";
    for (Instruction inst : m_insts)
    {
      if (isSecond)
        s += " ; ";
      isSecond = true;
      s += inst.mnemonicString();
    }
    if (isMany)
      s += " }";
    return s;
  }

  public boolean canPause()
  {
    for (Instruction inst : m_insts)
      if (inst.canPause())
        return true;
    return false;
  }

  @Override
  public TimeDistributionBuckets getTimeSpread()
  {
    // A leaf has one fixed cycle count, read from its attributes.
    return new TimeDistributionBuckets(m_attributes.getFixedTime().getCycles());
  }

  public List<Node> iChildren()
  {
    return new ArrayList<Node>();
  }

  public void buildListDown(List<Node> list)
  {
    // Descent stops at leaves: each leaf reached adds itself, so the list collects leaves in tree
    // order.
    list.add(this);
  }

  public void buildListUp(List<Node> list, Node child)
  {
    // A leaf only starts an upward walk and never receives a child; ancestors add their entries
    // first and this node comes last.
    assert child == null;
    if (getParent() != null)
      getParent().buildListUp(list, this);
    list.add(this);
  }

  @Override
  public String getFunctionName()
  {
    assert !m_insts.isEmpty();
    return m_insts.get(0).getFunctionName();
  }

  @Override
  public long getStartPc()
  {
    assert !m_insts.isEmpty();
    return m_insts.get(0).getPc();
  }
}
