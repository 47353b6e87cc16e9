package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.elfhandler.IssueRegions.IssueMode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.xeloader.XeLoader.Architecture;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.BlockNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Tracks the instruction buffer state while issue nodes are walked, and
 * records where fnops are needed.
 */
class IssueNodeAnalyser
{
  private static final boolean traceAll = false;
  private static final boolean traceTree = false;
  private static final boolean traceInstructions = false;

  static class IBuff
  {
    private static final boolean traceIBuff = false;
    /**
     * cycleIBuff only fetches while at most one entry is held, so the buffer never holds more than
     * this many entries.
     */
    private static final int IBUFFER_NUM_ENTRIES = 2;

    private static final int XS1_BYTES_PER_ENTRY = 4;
    private static final int XS2_BYTES_PER_ENTRY = 16;
    /**
     * A dual-issue pair is always analysed as one 4-byte unit, which is also the XS1 entry size.
     */
    private static final int DUAL_ISSUE_BYTES = XS1_BYTES_PER_ENTRY;

    private final Architecture m_arch;
    private final int          m_bytesPerEntry;

    private int        m_offset;
    private int        m_bytes;
    private IssueMode  m_mode;
    private Stack<IssueMode> m_stack;
    private IssueNode  m_prevInstr;

    private boolean    m_pendingFetch;
    private boolean    m_pendingBranch;
    private int        m_branchNotTakenId;

    private int        trace_offset;
    private int        trace_bytes;
    private String     trace_pendingMessage;

    IBuff(Engine engine, CoreId id, long pc)
    {
      m_arch          = engine.getXeLoader().getArchitecture();
      // XS2A fetches 16-byte entries and every other architecture 4-byte ones. The starting offset
      // is pc modulo this: for example, pc 0x1006 on XS2A gives offset 6.
      m_bytesPerEntry = ((m_arch == Architecture.XS2A) ? XS2_BYTES_PER_ENTRY : XS1_BYTES_PER_ENTRY);

      // Calculate offset into cache line of first instruction.

      m_offset = (int )(pc % m_bytesPerEntry);

      // Work out how many ibuff entries have already been fetched when
      // execution reaches pc, by tracing back through its predecessors
      // (including the callers of the enclosing function).

      ControlFlow cf = engine.getControlFlow(id);
      Map<CfgNode, List<CfgNode>> calleeToCallers = cf.getCalleeToCallersMap();

      List<CfgInstructionNode> pcInstrs = new LinkedList<CfgInstructionNode>();

      // pc may belong to more than one function. Each gives its own instruction node, and the
      // predictions below take the worst case over all of them.
      for (FunctionControlFlow fcf : cf.getFunctionContaining(pc))
      {
        CfgInstructionNode cin = fcf.getInstructionNode(pc);
        assert (pc == cin.getPc());

        pcInstrs.add(cin);
      }

      boolean xs2a = m_arch == Architecture.XS2A;
      // Entries are converted to bytes: for example, one predicted entry on XS2A gives 16 buffered
      // bytes.
      m_bytes = predictIBuffEntries(pcInstrs, calleeToCallers, m_bytesPerEntry, xs2a) * m_bytesPerEntry;

      switch (engine.getStartMode())
      {
        case AUTO:
          IssueRegions issueRegions = new IssueRegions(engine.getXeLoader().getSymbolTable(id));
          // The mode comes from the ENTSP/DUALENTSP instructions reaching pc. The issue region's
          // mode is used only when both kinds reach it.
          m_mode = predictIssueMode(pcInstrs, calleeToCallers, issueRegions.getIssueMode(pc));
          break;

        case SINGLE:
          m_mode = IssueMode.SINGLE;
          break;

        case DUAL:
          m_mode = IssueMode.DUAL;
          break;
      }

      m_stack = new Stack<IssueMode>();
      m_prevInstr    = null;
      m_pendingFetch = false;
      m_pendingBranch = false;
      m_branchNotTakenId = 0;

      trace_pendingMessage = "";
    }

    /**
     * Copies take their own duplicate of the mode stack, so a push or pop through one copy is not
     * seen by the others. Trace fields are not copied.
     */
    IBuff(IBuff that)
    {
      assert (that != null);

      m_arch          = that.m_arch;
      m_bytesPerEntry = that.m_bytesPerEntry;
      m_offset = that.m_offset;
      m_bytes  = that.m_bytes;
      m_mode   = that.m_mode;
      m_stack  = new Stack<IssueMode>();
      m_stack.addAll(that.m_stack);

      // Copying is only expected while no first half of a dual-issue pair is being held.
      assert (that.m_prevInstr == null);
      m_prevInstr      = that.m_prevInstr;
      m_pendingFetch   = that.m_pendingFetch;
      m_pendingBranch  = that.m_pendingBranch;
      m_branchNotTakenId = that.m_branchNotTakenId;
    }

    /**
     * Returns the fnop cycles needed before issueNode can issue. Returns 0 for a first half of a
     * dual-issue pair, which is held until its second half is read.
     */
    int readInstruction(IssueNode issueNode, List<IssueNode> toDeleteNodes)
    {
      // In a dual issue region the control flow holds each instruction pair
      // as two 2-byte halves; they are analysed as one 4-byte instruction.
      //
      // This decides whether we need to combine the 2 instructions or not.

      boolean doProcessing = true;

      if (m_mode == IssueMode.DUAL)
      {
        doProcessing = packDualIssue(issueNode, toDeleteNodes);
      }

      if (doProcessing)
      {
        // First process any unresolved pending branches.

        if (m_pendingBranch)
        {
          // This runs before the buffer is cycled, so a taken branch empties the buffer first and
          // every fetch for this instruction is counted below.
          handlePendingBranch(issueNode);
        }

        // Consume bytes from the ibuff.

        cycleIBuff(m_pendingFetch);

        // Now add any needed bytes to the ibuff.

        int instrBytes = issueNode.getNumBytes();

        // In dual issue mode only whole 4-byte pairs are read.
        assert ((instrBytes == 4) || (m_mode == IssueMode.SINGLE));

        int fnopCycles = 0;

        // Each cycle spent waiting for the instruction to be fetched is an fnop.
        while(m_offset + instrBytes > m_bytes)
        {
          // For example, on XS1 an offset of 2 with 4 bytes buffered and a 4-byte instruction
          // needs 6 bytes. One fetch cycle raises the buffer to 8, giving one fnop.
          cycleIBuff(true);
          ++fnopCycles;
        }

        m_offset += instrBytes;

        // Mode changes take effect from the next instruction, since this one was already read in
        // the current mode.
        updateMode(issueNode);

        // Kept for the next instruction, where handlePendingBranch decides whether the buffer
        // survives.
        m_pendingBranch = issueNode.isBranch();
        m_branchNotTakenId = issueNode.getNextBranchNotTakenId();

        // An unresolved branch or a wait has no fall-through id and starts no fetch. A load/store
        // does not fetch either.
        if (issueNode.isUnresolved() || issueNode.isWait())
        {
          assert m_pendingBranch;
          assert m_branchNotTakenId == 0;

          m_pendingFetch = false;
        }
        else
        {
          m_pendingFetch = !issueNode.isLoadStore();
        }

        return fnopCycles;
      }

      return 0;
    }

    /**
     * In dual issue mode the control flow holds each dual-issue pair as two
     * 2-byte halves. This combines the halves so the ibuff analysis sees one
     * 4-byte instruction; the first half is kept until the second is read and
     * then queued for removal.
     * @return true if we have to carry on and analyse the instruction.
     */
    private boolean packDualIssue(IssueNode issueNode, List<IssueNode> toDeleteNodes)
    {
      assert (m_mode == IssueMode.DUAL);

      // A 4-byte node is already a whole pair. It must be 4-byte aligned, and no half may be
      // pending.
      if (issueNode.getNumBytes() == DUAL_ISSUE_BYTES)
      {
        assert (issueNode.getStartPc() % DUAL_ISSUE_BYTES == 0);
        assert (m_prevInstr == null);
      }
      else
      {
        if (m_prevInstr == null)
        {
          // Just loaded first half of dual-issue pair.

          assert (issueNode.getStartPc() % DUAL_ISSUE_BYTES == 0);

          // This changes the node itself, since its instruction list grows to the whole pair.
          if (issueNode.isWait())
          {
            // A wait is analysed straight away as a whole pair: the next
            // instruction is added to its node to make up the 4 bytes.
            List<Instruction> instrs = issueNode.getInstructions();
            assert (instrs.size() == 1);

            instrs.add(instrs.get(0).getNextInst());
            assert (issueNode.getNumBytes() == DUAL_ISSUE_BYTES);
          }
          else
          {
            // Skip analysis of this instruction.
            m_prevInstr = issueNode;
            // The held half is neither analysed nor deleted until the second half arrives.
            return false;
          }
        }
        else
        {
          // Just loaded second half of dual-issue pair.

          assert (issueNode.getStartPc() % DUAL_ISSUE_BYTES != 0);

          // Treat as if whole pair was dispatched.

          issueNode.combine(m_prevInstr);
          assert (issueNode.getNumBytes() == DUAL_ISSUE_BYTES);

          // The first half is now part of this node, so remove it.

          toDeleteNodes.add(m_prevInstr);
          m_prevInstr = null;
        }
      }

      return true;
    }

    /**
     * Decides, before the next buffer cycle, whether the branch read last left the buffer intact.
     */
    private void handlePendingBranch(IssueNode issueNode)
    {
      // A fall-through id of 0 means there is no not-taken successor, so that case always counts
      // as taken.
      if (   (m_branchNotTakenId != 0)
          && (m_branchNotTakenId == issueNode.getBranchNotTakenId()))
      {
        // The pending branch was not taken, so the buffer is kept.

        assert (m_offset % m_bytesPerEntry == (int )(issueNode.getStartPc() % m_bytesPerEntry));

        // On XS2A the fall-through does not start a fetch.

        if (m_arch == Architecture.XS2A)
        {
          m_pendingFetch = false;
        }
      }
      else
      {
        // The branch was taken, which discards the entire buffer.

        m_offset = (int )(issueNode.getStartPc() % m_bytesPerEntry);
        m_bytes  = 0;
      }
    }

    /**
     * ENTSP selects single issue and DUALENTSP dual issue. A branch-and-link saves the caller's
     * mode, and RETSP or an unresolved wait restores it. Popping an empty stack is skipped,
     * leaving the mode unchanged.
     */
    void updateMode(IssueNode issueNode)
    {
      if (issueNode.isWait())
      {
        if (issueNode.isUnresolved() && !m_stack.isEmpty())
        {
          m_mode = m_stack.pop();
        }
      }
      else
      {
        if (issueNode.isEntsp())
        {
          m_mode = IssueMode.SINGLE;
        }
        if (issueNode.isDualsp())
        {
          m_mode = IssueMode.DUAL;
        }
        if (issueNode.isRetsp() && !m_stack.isEmpty())
        {
          m_mode = m_stack.pop();
        }
        if (issueNode.isBranchLink())
        {
          m_stack.push(m_mode);
        }
      }
    }

    /**
     * Compares the estimated buffered bytes after one more cycle. On a tie the answer depends only
     * on whether that has a fall-through id, so the test is not symmetric.
     */
    boolean isShorterThan(IBuff that)
    {
      if (this.estimateIbuffBytes() == that.estimateIbuffBytes())
      {
        boolean isShorter = that.m_branchNotTakenId > 0;

        return isShorter;
      }
      else
      {
        return this.estimateIbuffBytes() < that.estimateIbuffBytes();
      }
    }

    /**
     * Picks the state with the fewest buffered bytes, which will need the most fetch cycles. The
     * list must not be empty. On ties the earlier candidate is kept unless a later one tests
     * shorter.
     */
    static IBuff shortest(List<Pair<IBuff, Integer>> list)
    {
      Pair<IBuff, Integer> shortest = null;

      for (Pair<IBuff, Integer> candidate : list)
      {
        assert (candidate != null);

        if (   (shortest == null)
            || candidate.first.isShorterThan(shortest.first))
        {
          shortest = candidate;
        }
      }

      assert (shortest != null);
      return shortest.first;
    }

    /**
     * Makes the next instruction treat the buffer as flushed whenever a fetch is due or more than
     * one entry of unread bytes remains. The fall-through id is always cleared, so any pending
     * branch resolves as taken.
     */
    void forcePendingBranch(boolean ignoreStartingFnops)
    {
      if (   !m_pendingBranch
          && (m_pendingFetch || (m_offset < m_bytes - m_bytesPerEntry)))
      {
        m_pendingBranch=true;
        m_pendingFetch=true;
      }

      m_branchNotTakenId = 0;
    }

    /**
     * Fetches only while at most one entry is held, then drops fully read entries, keeping
     * m_offset below one entry. For example, on XS1 offset 6 with 8 bytes becomes offset 2 with 4
     * bytes.
     */
    private void cycleIBuff(boolean fetch)
    {
      // If a fetch is due and there is room in the ibuff, add an entry.

      if (fetch && m_bytes <= 1 * m_bytesPerEntry)
      {
        m_bytes += m_bytesPerEntry;
      }

      // Now skip over completed entries in ibuff.

      while (m_offset >= m_bytesPerEntry)
      {
        m_offset -= m_bytesPerEntry;
        m_bytes  -= m_bytesPerEntry;
      }
    }

    /**
     * Works on a copy, so this state is unchanged. A pending branch counts as an empty buffer.
     */
    private int estimateIbuffBytes()
    {
      IBuff cl = new IBuff(this);

      if (cl.m_pendingBranch)
      {
        cl.m_bytes = cl.m_offset = 0;
      }

      cl.cycleIBuff(cl.m_pendingFetch);

      return cl.m_bytes;
    }


    /**
     * Returns the predecessors within the control flow, plus the call sites when node is the entry
     * of a called function.
     */
    private static Set<CfgNode> traceBack(CfgNode node, Map<CfgNode, List<CfgNode>> calleeToCallersMap)
    {
      Set<CfgNode> prevNodes = new IteratableSet<CfgNode>();
      prevNodes.addAll(node.getPrevNodes());

      // Add the callers of this node, if it is called from other control flows.
      List<CfgNode> callers = calleeToCallersMap.get(node);
      if (callers != null)
      {
        prevNodes.addAll(callers);
      }
      return prevNodes;
    }

    /**
     * Returns DUAL when only DUALENTSP is reached, SINGLE when only ENTSP or neither is, and
     * fallbackMode when both are.
     */
    private static IssueMode predictIssueMode(List<CfgInstructionNode> pcInstrs,
                                              Map<CfgNode, List<CfgNode>> calleeToCallersMap,
                                              IssueMode fallbackMode)
    {
      // Walk backwards from pc until an ENTSP or DUALENTSP is reached on each
      // path, and work out the mode from which of them were found.

      List<CfgNode> frontier = new ArrayList<CfgNode>();
      // A TreeSet with no comparator needs CfgNode to be comparable.
      Set<CfgNode>  track  = new TreeSet<CfgNode>();

      // Populate the frontier with all the previous nodes of all entry points
      // and record them in track as visited.

      for (CfgInstructionNode cin : pcInstrs)
      {
        Set<CfgNode> trace = traceBack(cin, calleeToCallersMap);

        frontier.addAll(trace);
        track.addAll   (trace);
      }

      boolean foundEntsp = false;
      boolean foundDualsp = false;
      while (!frontier.isEmpty())
      {
        // Taking from the end makes this a depth-first walk. The order does not change the result,
        // since every reachable node is visited once.
        CfgNode cn = frontier.remove(frontier.size() - 1);

        if (cn instanceof CfgInstructionNode)
        {
          Instruction instr = ((CfgInstructionNode )cn).getInstruction();

          if (instr.isA(Mnemonics.ENTSP))
          {
            foundEntsp = true;
            // Paths stop here, and the predecessors of this instruction are not followed.
            continue;
          }
          else if (instr.isA(Mnemonics.DUALENTSP))
          {
            foundDualsp = true;
            continue;
          }
        }

        for (CfgNode prev : traceBack(cn, calleeToCallersMap))
        {
          // Visit each node only once, so cycles terminate.
          if (!track.contains(prev))
          {
            frontier.add(prev);
            track.add(prev);
          }
        }
      }

      // Now work out issue mode from results.

      if (foundDualsp)
      {
        // Both found: use the mode of the issue region instead.

        if (foundEntsp)
        {
          return fallbackMode;
        }

        return IssueMode.DUAL;
      }

      return IssueMode.SINGLE;
    }

    /**
     * Returns the worst case (fewest entries) over all nodes for pc. With no nodes the result is
     * 0.
     */
    private static int predictIBuffEntries(List<CfgInstructionNode> pcInstrs,
                                           Map<CfgNode, List<CfgNode>> calleeToCallersMap,
                                           int bytesPerEntry,
                                           boolean xs2a)
    {
      // One more than the buffer can hold, used to mean that no estimate has been made yet.
      final int bufferSize = IBUFFER_NUM_ENTRIES + 1;

      int min = bufferSize;

      for (CfgInstructionNode cin : pcInstrs)
      {
        int t = predictIBuffEntries(cin, calleeToCallersMap, bytesPerEntry, xs2a);
        if (min > t)
        {
          min = t;
        }
      }

      if (min == bufferSize)
      {
        min = 0;
      }

      return min;
    }

    /**
     * Predicts how many full entries are buffered when cn is reached. Each predecessor can only
     * lower the estimate, so the result is the minimum over all of them, and the loop stops at 0.
     */
    private static int predictIBuffEntries(CfgInstructionNode cn,
                                           Map<CfgNode, List<CfgNode>> calleeToCallersMap,
                                           int bytesPerEntry,
                                           boolean xs2a)
    {
      int pcOffset = (int )(cn.getPc() % bytesPerEntry);

      // Start above the buffer size, meaning nothing found yet.

      final int bufferSize = IBUFFER_NUM_ENTRIES + 1;

      int entries = bufferSize;

      for (CfgNode prevNode : traceBack(cn, calleeToCallersMap))
      {
        if (entries == 0)
        {
          break;
        }

        if (prevNode instanceof CfgFunctionReferenceNode)
        {
          // Skip function reference nodes.
        }
        else
        {
          assert (prevNode instanceof CfgInstructionNode);

          CfgInstructionNode cin = (CfgInstructionNode )prevNode;
          Instruction instr = cin.getInstruction();

          if (   instr.isBranch()
              && (cin.getNextBranchNotTakenNode() != cn))
          {
            // Predecessor could be call or taken branch.

            assert entries != 0;

            if (   instr.isWait()
                || instr.isLoadStore())
            {
              // The ibuff is empty.
              entries = 0;
            }
            else
            {
              // One entry is left in the ibuff.
              entries = 1;
            }
          }
          else if (instr.getNumBytes() <= pcOffset)
          {
            // The previous instruction lies wholly in the same entry, so the
            // entries before it rule.

            int prevEntries  = predictIBuffEntries(cin, calleeToCallersMap, bytesPerEntry, xs2a);

            // The previous instruction adds an entry only if it fetched and the buffer had room:
            // loads/stores never fetch, and on XS2A branches do not either. For example, on XS1 a
            // 2-byte instruction before a pc at offset 2 gives its own estimate plus one.
            if (   !instr.isLoadStore() && !(instr.isBranch() && xs2a)
                && (prevEntries < IBUFFER_NUM_ENTRIES))
            {
              ++prevEntries;
            }

            if (entries > prevEntries)
            {
              entries = prevEntries;
            }
          }
          else
          {
            assert prevNode instanceof CfgInstructionNode;

            // The previous instruction starts before this entry.
            if (pcOffset > 0)
            {
              int prevEntries = 1;

              if (entries > prevEntries)
              {
                entries = prevEntries;
              }
            }
            else
            {
              assert pcOffset == 0;

              // pc starts a new entry. If the previous instruction did not fetch, one entry is
              // left only if every path through the rest of its entry fetched.
              if (instr.isLoadStore() || (instr.isBranch() && xs2a))
              {
                // No fetch here, so it depends on whether the earlier
                // instructions fetched.

                boolean prevEntry = iBuffFetchHistory(cin,
                                                      bytesPerEntry - instr.getNumBytes(),
                                                      xs2a);

                int prevEntries   = (prevEntry ? 1 : 0);

                if (entries > prevEntries)
                {
                  entries = prevEntries;
                }
              }
              else
              {
                int prevEntries = 1;

                if (entries > prevEntries)
                {
                  entries = prevEntries;
                }
              }
            }
          }
        }
      }

      if (entries == bufferSize)
      {
        entries = 0;
      }

      return entries;
    }

    /**
     * True only if every predecessor path within the given bytes of the entry has an instruction
     * that fetches. A path that leaves the entry, is entered by a taken branch, or has no
     * predecessors gives false. For example, on XS2A a 4-byte load at offset 12 checks the 12
     * bytes before it.
     */
    private static boolean iBuffFetchHistory(CfgNode cn, int bytes, boolean xs2a)
    {
      if ((bytes <= 0) || cn.getPrevNodes().isEmpty())
      {
        return false;
      }

      for (CfgNode prev : cn.getPrevNodes())
      {
        if (prev instanceof CfgFunctionReferenceNode)
        {
          // Skip.
        }
        else
        {
          assert prev instanceof CfgInstructionNode;

          CfgInstructionNode cin = (CfgInstructionNode )prev;
          Instruction instr = cin.getInstruction();

          if (   (instr.getNumBytes() > bytes)
              || (instr.isBranch() && (cin.getNextBranchNotTakenNode() != cn)))
          {
            return false;
          }

          if (   (!instr.isLoadStore())
              && !(instr.isBranch() && xs2a))
          {
            // This instruction fetches.
          }

          else
          {
            // No fetch here, so look further back.

            if (!iBuffFetchHistory(prev, bytes - instr.getNumBytes(), xs2a))
            {
              return false;
            }
          }
        }
      }

      return true;
    }

    void dump()
    {
      System.out.printf("        (%d:%d)  pendingFetch:%s  pendingBranch:%s  branchNotTakenId:%s\n",
                        m_offset,
                        m_bytes,
                        m_pendingFetch,
                        m_pendingBranch,
                        m_branchNotTakenId);
    }
  }

  /**
   * Holds first halves of dual-issue pairs already merged into the following node. endNode removes
   * them from their parent block.
   */
  private List<IssueNode> m_toDelete;
  // Current ibuff in operation, maintained by this processor.
  private IBuff m_ib = null;
  // Ibuffs at the start of the blocks that are currently being traversed by
  // this processor.
  private Map<Integer, IBuff> m_blockStartState = null;
  // map of node id to the id of the start of the loop if it is the child of a
  // loop.
  private Map<Integer, Integer> m_loopheader = null;
  // map of node id to ibuff at start of iteration if this this node is the
  // beginning of a loop.
  private Map<Integer, IBuff> m_loopsStartState = null;

  /**
   * Holds the fnop cycles to insert before each issue node. Because this is a TreeMap, Node must
   * be comparable. Entries are applied and removed when the parent block ends.
   */
  private Map<Node, Integer> m_fnopsNeeded = null;

  // True until the first instruction has been read; fnops for it are ignored.
  private boolean m_ignoreStartingFnops;

  IssueNodeAnalyser(Engine engine, CoreId firstCoreId, long startCfgPc)
  {
    m_toDelete = new ArrayList<IssueNode>();
    m_ib = new IBuff(engine, firstCoreId, startCfgPc);
    m_blockStartState = new TreeMap<Integer, IBuff>();
    m_loopheader = new TreeMap<Integer,Integer>();
    m_loopsStartState = new TreeMap<Integer, IBuff>();
    m_fnopsNeeded = new TreeMap<Node, Integer>();

    m_ignoreStartingFnops = true;
   }

  /**
   * Each branch of the fork starts from its own copy of the current state. m_ib stays null until
   * startNode picks one up.
   */
  void createForks(List<Node> forkBlockIds)
  {
    assert (m_ib != null);

    for (Node pbid : forkBlockIds)
    {
      m_blockStartState.put(pbid.getId(), new IBuff(m_ib));
    }
    // Set to null so that accidental further use of this current ibuff fails
    // straight away.
    m_ib = null;
  }

  /**
   * By now each branch's entry holds the end state stored by endNode. The branches merge into the
   * one with the fewest buffered bytes.
   */
  void joinForks(List<Node> forkBlockIds)
  {
    assert (m_ib == null);

    List<Pair<IBuff, Integer>> ibuffs = new LinkedList<Pair<IBuff, Integer>>();

    for (Node pbid : forkBlockIds)
    {
      Pair<IBuff, Integer> previousEnd =
          new Pair<IBuff, Integer>(m_blockStartState.remove(pbid.getId()), pbid.getId());
      ibuffs.add(previousEnd);
    }

    m_ib = IBuff.shortest(ibuffs);

    assert (m_ib != null);
  }

  /**
   * The first node in the list is taken as the loop header, and the rest are mapped to it.
   */
  void createLoops(List<Node> forkBlockIds)
  {
    assert (m_ib != null);
    // force pending branch as we know the ibuff was flushed when we took the
    // branch to the start of this block.
    m_ib.forcePendingBranch(m_ignoreStartingFnops);
    // The loop header starts from the current ibuff; the other loop blocks
    // start from the header's state when they are reached.

    int loopHeaderId = 0;
    for (Node n : forkBlockIds)
    {
      if (loopHeaderId == 0)
      {
        loopHeaderId = n.getId();
        m_blockStartState.put(loopHeaderId, new IBuff(m_ib));
        m_loopsStartState.put(loopHeaderId, new IBuff(m_ib));
      }
      else
      {
        m_loopheader.put(n.getId(), loopHeaderId);
      }
    }
    m_ib = null;
  }

  /**
   * The header's stored state becomes current again. The other blocks' end states are only
   * checked: with assertions on, a block ending shorter than the loop start fails.
   */
  void joinLoops(List<Node> forkBlockIds)
  {
    assert (m_ib == null);

    List<Pair<IBuff, Integer>> ibuffs = new LinkedList<Pair<IBuff, Integer>>();

    int loopHeaderId = 0;
    IBuff loopstartState = null;

    for (Node n : forkBlockIds)
    {
      if (loopHeaderId == 0)
      {
        loopHeaderId = n.getId();
        m_ib = m_blockStartState.remove(loopHeaderId);
        loopstartState = m_loopsStartState.remove(loopHeaderId);
      }
      else
      {
        m_loopheader.remove(n.getId());
        ibuffs.add(new Pair<IBuff, Integer>(m_blockStartState.remove(n.getId()), n.getId()));
      }
    }

    if (!ibuffs.isEmpty())
    {
      // The loop blocks must not end up shorter than the loop start.

      IBuff shorter = IBuff.shortest(ibuffs);

      if (shorter.isShorterThan(loopstartState))
      {
        assert (false);
      }
    }

    assert (m_ib != null);
  }

  /**
   * Unlike createLoops, every block gets its own copy of the start state, and only the first is
   * recorded as header.
   */
  void createSelfLoops(List<Node> forkBlockIds)
  {
    assert (m_ib != null);
    // force pending branch as we know the ibuff was flushed when we took the
    // branch to the start of this block.
    m_ib.forcePendingBranch(m_ignoreStartingFnops);
    int loopHeaderId = 0;
    for (Node n : forkBlockIds)
    {
      m_blockStartState.put(n.getId(), new IBuff(m_ib));

      if (loopHeaderId == 0)
      {
        loopHeaderId = n.getId();
        m_loopsStartState.put(loopHeaderId, new IBuff(m_ib));
      }
    }
    m_ib = null;
  }

  /**
   * The shortest end state of all blocks continues after the loop, checked against the loop start
   * as in joinLoops.
   */
  void joinSelfLoops(List<Node> forkBlockIds)
  {
    assert (m_ib == null);

    List<Pair<IBuff, Integer>> ibuffs = new LinkedList<Pair<IBuff, Integer>>();
    int loopHeaderId = 0;

    for (Node n : forkBlockIds)
    {
      ibuffs.add(new Pair<IBuff, Integer>(m_blockStartState.remove(n.getId()), n.getId()));

      if (loopHeaderId == 0)
      {
        loopHeaderId = n.getId();
      }
    }

    m_ib = IBuff.shortest(ibuffs);
    IBuff loopstartState = m_loopsStartState.remove(loopHeaderId);
    if (m_ib.isShorterThan(loopstartState))
    {
      assert (false);
    }

    assert (m_ib != null);
  }

  /**
   * A non-header loop block gets a copy of whatever is stored under its header id. The stored
   * state itself then becomes m_ib, so reads update that map entry until endNode stores a copy.
   * Nodes with no stored state carry on with the current m_ib.
   */
  void startNode(Node b)
  {
    int id = b.getId();

    if (m_loopheader.containsKey(id))
    {
      assert (m_ib == null);
      // This node is part of a loop, so it starts from the state at the start
      // of the whole loop.
      int loopid = m_loopheader.get(id);
      m_blockStartState.put(b.getId(), new IBuff(m_blockStartState.get(loopid)));
    }
    if (m_blockStartState.containsKey(id))
    {
      assert (m_ib == null);
      m_ib = m_blockStartState.get(id);
    }

    assert (m_ib != null);
  }

  /**
   * Blocks with a stored state save their end state and leave m_ib null, so the next sibling must
   * start from the map. Only direct children of a BlockNode receive pending fnops and removals.
   */
  void endNode(Node b)
  {
    assert (m_ib != null);

    int id = b.getId();

    if (m_loopheader.containsKey(id) || m_blockStartState.containsKey(id))
    {
      m_blockStartState.put(id, new IBuff(m_ib));
      m_ib = null;
    }

    if(b instanceof BlockNode)
    {
      if(!m_fnopsNeeded.isEmpty() || !m_toDelete.isEmpty())
      {
        // Apply the pending fnops and removals to the children of this block.
        BlockNode parent = (BlockNode) b;
        for(Node n : parent.iChildren())
        {
          if(m_fnopsNeeded.containsKey(n))
          {
            // Issue node that needs the fnops is a child of this node, so
            // insert the fnops before it in the parent node.
            assert(n instanceof IssueNode);
            parent.insertFnopsBefore((IssueNode)n, m_fnopsNeeded.get(n));
            m_fnopsNeeded.remove(n);
          }
          if(m_toDelete.contains(n))
          {
            // This node was merged into another one, so remove it.
            assert(n instanceof IssueNode);
            parent.remove(n);
            m_toDelete.remove(n);

          }
        }
      }
    }
  }

  /**
   * n must be an IssueNode.
   */
  void handleIssueNode(Node n)
  {
    assert (m_ib != null);
    IssueNode in = (IssueNode)n;
    int fnops = m_ib.readInstruction(in, m_toDelete);
    if (fnops > 0 && !m_ignoreStartingFnops)
    {
      // Fnops for the first instruction are ignored; any later fnops are
      // due to delays in flow and are recorded here.
      m_fnopsNeeded.put(in, fnops);
    }
    // Not cleared while n is only held as the first half of a pair, so fnops for the completed
    // first pair are still ignored.
    if (m_ib.m_prevInstr == null)
    {
      m_ignoreStartingFnops = false;
    }
  }

}
