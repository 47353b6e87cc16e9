/*
 * Keeps one tree node's timing statistics and the list of unknowns and knowns recorded against it.
 * The public getters for time, thread cycles, instructions and fnops each add up the same value
 * from the node's children, recursing down the tree. They merge each child's status into the
 * caller's and cache the result and status separately for the worst and best Case. Passing an
 * excludeNode skips the cache in both directions. A fixed time, once set, replaces the child sum
 * for time taken: it is multiplied by the total iterations found by walking up through the
 * parents' attributes. Path counts are products of child counts, and overflow is reported as a
 * checked exception.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.attributes;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node.Case;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status.S;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown.State;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory.Type;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NodeAttributes
{
  /**
   * Sentinel that getTotalIterations(Case, Node) returns when the parent chain throws
   * InfiniteIterationsException; getTotalIterationsStr shows it as "-" and getTimeTaken turns it
   * into Double.MAX_VALUE with status INFINITE.
   */
  static final public long INFINITE_ITERATIONS = -1L;
  /**
   * Returned instead of a real count when IgnoreCondIterationsException is thrown, so a fixed time
   * is counted exactly once.
   */
  static final public long IGNORE_COND_ITERATIONS = 1L;

  //**************************************************************************
  // Member variables
  //**************************************************************************
  /** The node to which these attributes relate. */  
  private Node m_node;

  /** The cached values for the stats. */
  private double m_cachedWorstTimeTaken;
  private long m_cachedWorstNumCycles;
  private long m_cachedWorstNumInstructions;
  private long m_cachedWorstNumFnops;

  private double m_cachedBestTimeTaken;
  private long m_cachedBestNumCycles;
  private long m_cachedBestNumInstructions;
  private long m_cachedBestNumFnops;
  
  /**
   * Status merged while the matching cached value was computed; on a cache hit it is copied into
   * the caller's Status so the hit reports the same outcome as the original computation.
   */
  private S m_cachedWorstTimeTakenStatus;
  private S m_cachedWorstNumCyclesStatus;
  private S m_cachedWorstNumInstructionsStatus;
  private S m_cachedWorstNumFnopsStatus;

  private S m_cachedBestTimeTakenStatus;
  private S m_cachedBestNumCyclesStatus;
  private S m_cachedBestNumInstructionsStatus;
  private S m_cachedBestNumFnopsStatus;

  /**
   * A cached value is returned only when its flag is set, DISABLE_STATS_CACHE is false and no
   * excludeNode was passed.
   */
  private boolean m_cachedWorstTimeTakenValid;
  private boolean m_cachedWorstNumCyclesValid;
  private boolean m_cachedWorstNumInstructionsValid;
  private boolean m_cachedWorstNumFnopsValid;

  private boolean m_cachedBestTimeTakenValid;
  private boolean m_cachedBestNumCyclesValid;
  private boolean m_cachedBestNumInstructionsValid;
  private boolean m_cachedBestNumFnopsValid;

  /**
   * When non-null, getTimeTaken ignores the children and uses this time multiplied by the total
   * iterations.
   */
  private TimeUnit m_fixedTimeTaken;

  /**
   * Holds at most one entry per Type, because addUnknown and addKnown remove any entry of the same
   * Type before adding.
   */
  private List<Unknown> m_unknowns;
  private boolean m_displayAsUnknown;

  private boolean m_isAbsolute;
  
  private boolean m_isLoopHeader;

  // **************************************************************************
  // Constructors
  // **************************************************************************
  public NodeAttributes(Node node)
  { 
    // initialiseCachedStats resets values, statuses and flags; invalidateCachedStats then also
    // runs invalidateCacheIterations, which subclasses can override.
    m_node = node;
    m_isAbsolute = false;
    m_isLoopHeader = false;
    m_unknowns = new ArrayList<Unknown>();

    m_displayAsUnknown = false;
    m_fixedTimeTaken = null;
    initialiseCachedStats();
    invalidateCachedStats();
  }
  
  // **************************************************************************
  // Public interfaces
  // **************************************************************************
  public Node getNode() 
  { 
    return m_node; 
  }
  
  /**
   * Produces " : worst (x n) / best (x n)"; the iteration counts appear only for block nodes.
   */
  public String getTimingSummary()
  {
    String summary = "";
    
    summary += String.format(" : %s", getTimeTakenStr(Case.WORST));
    if (m_node.isBlockNode())
    {
        summary += String.format(" (x %s)", getTotalIterationsStr(Case.WORST));
    }
    
    summary += String.format(" / %s", getTimeTakenStr(Case.BEST));
    if (m_node.isBlockNode())
    {
        summary += String.format(" (x %s)", getTotalIterationsStr(Case.BEST));
    }
    
    return summary;
  }
  
  /**
   * Builds one line per statistic in "worst / best" form, headed by the node's type and function
   * name and ending with its id.
   */
  public String getTimingDetails()
  {
    String details = String.format("%s %s\n", m_node.getTypeName(), m_node.getFunctionName());
    
    details += String.format("Time taken:       %s / %s\n", getTimeTakenStr(Case.WORST), getTimeTakenStr(Case.BEST));
    details += String.format("Thread cycles:    %s / %s\n", getNumCyclesStr(Case.WORST), getNumCyclesStr(Case.BEST));
    details += String.format("Num Instructions: %s / %s\n", getNumInstructionsStr(Case.WORST), getNumInstructionsStr(Case.BEST));
    details += String.format("Num Fnops:        %s / %s\n", getNumFNopsStr(Case.WORST), getNumFNopsStr(Case.BEST));
    details += String.format("Num Paths:        %s\n", getNumPathsStr());

    details += String.format("Node Id:          %d\n", m_node.getId());
    
    return details;
  }
  
  /**
   * A path count too large for a long is shown as "n/a" instead of a number.
   */
  public String getNumPathsStr()
  {
    try
    {
      return String.format("%d", getNumPaths());
    }
    catch (NumPathsOverflowException e)
    {
      return "n/a";
    }
  }
  
  /**
   * A number is shown only for COMPLETED or ZERO status; any other merged status is shown as the
   * status text, because the value is not meaningful then.
   */
  private String getTimeTakenStr(Case c)
  {
    Status status = new Status();
    double timeTaken = getTimeTaken(c, status, null);

    switch (status.getStatus())
    {
      case COMPLETED:
      case ZERO:
      {
        return Conversion.getTimeString(true, timeTaken);
      }
      default:
      {
        return status.getString();
      }
    }
  }

  private String getNumCyclesStr(Case c)
  {
    Status status = new Status();
    long numCycles = getNumCycles(c, status, null);

    switch (status.getStatus())
    {
      case COMPLETED:
      case ZERO:
      {
        return String.format("%d", numCycles);
      }
      default:
      {
        return status.getString();
      }
    }
  }

  private String getNumInstructionsStr(Case c)
  {
    Status status = new Status();
    long numInstructions = getNumInstructions(c, status, null);

    switch (status.getStatus())
    {
      case COMPLETED:
      case ZERO:
      {
        return String.format("%d", numInstructions);
      }
      default:
      {
        return status.getString();
      }
    }
  }
  
  private String getNumFNopsStr(Case c)
  {
    Status status = new Status();
    long numFNops = getNumFNops(c, status, null);
    
    switch (status.getStatus())
    {
      case COMPLETED:
      case ZERO:
      {
        return String.format("%d", numFNops);
      }
      default:
      {
        return status.getString();
      }
    }
  }

  /**
   * Calls with no excludeNode, so the count covers the whole parent chain.
   */
  private String getTotalIterationsStr(Case c)
  {
    long totalIterations = getTotalIterations(c, null);
    
    if (totalIterations == INFINITE_ITERATIONS)
    {
      return "-";
    }
    else
    {
      return String.format("%d", totalIterations);
    }
  }
  
  /**
   * On a cache miss, the value is the sum of the children's time taken. The merged status is
   * cached only when no excludeNode is given. Example: children returning 3 ns and 5 ns give 8 ns.
   */
  public double getTimeTaken(Case c, Status status, Node excludeNode)
  {
    // The fixed-time branch is never cached and sets status only for the infinite or zero case;
    // other results leave the caller's status unchanged.
    if (getFixedTime() != null)
    {
      // Account for iterations
      long totalIterations = getTotalIterations(c, excludeNode); 
      if (totalIterations == INFINITE_ITERATIONS)
      {
        status.mergeStatus(S.INFINITE);
        return Double.MAX_VALUE;
      }
      else if (totalIterations == 0)
      {
        status.mergeStatus(S.ZERO);
        return 0.0d;
      }
      else
      {
        // Example: a fixed time of 10 ns with 4 total iterations gives 40 ns; with
        // IGNORE_COND_ITERATIONS the result is just 10 ns.
        return getFixedTime().getNs() * totalIterations;
      }
    }

    // Use the cached result if we can
    if (getCachedTimeTakenValid(c) && excludeNode == null)
    { 
      status.setStatus(getCachedTimeTakenStatus(c));
      return getCachedTimeTaken(c);
    }

    double timeTaken = 0.0;
    
    for (Node child : getNode().iChildren()) 
    {
      // Each child gets its own Status because a child's cache hit calls setStatus, which would
      // overwrite what this loop has already merged.
      Status childStatus = new Status();
      timeTaken += child.getAttributes(false).getTimeTaken(c, childStatus, excludeNode);
      status.mergeStatus(childStatus.getStatus());
    }
    
    // Merged after the children so that UNRESOLVED is combined with, not replaced by, their
    // statuses.
    if (m_node.isUnresolved())
    {
      status.mergeStatus(S.UNRESOLVED);
    }
    
    // A total computed with an exclusion is left out of the cache so later full queries are not
    // given the partial sum.
    if (excludeNode == null)
    {
      setCachedTimeTaken(c, timeTaken);
      setCachedTimeTakenStatus(c, status.getStatus());
      setCachedTimeTakenValid(c, true);
    }
    
    return timeTaken;
  }

  /**
   * Same caching rules as getTimeTaken, with each child's status merged into the caller's status,
   * and there is no fixed-time or unresolved handling.
   */
  public long getNumCycles(Case c, Status status, Node excludeNode)
  {
    if (getCachedNumCyclesValid(c) && excludeNode == null)
    { 
      status.setStatus(getCachedNumCyclesStatus(c));
      return getCachedNumCycles(c);
    }
    
    long total = 0;
    
    for (Node childNode : getNode().iChildren()) 
    {
      Status childStatus = new Status();
      total += childNode.getAttributes(false).getNumCycles(c, childStatus, excludeNode);
      status.mergeStatus(childStatus.getStatus());
    }
    
    if (excludeNode == null)
    {
      setCachedNumCycles(c, total);
      setCachedNumCyclesStatus(c, status.getStatus());
      setCachedNumCyclesValid(c, true);
    }

    return total;
  }
  
  /**
   * Follows the getNumCycles pattern; a node with no children and no overriding subclass gives 0
   * and leaves the caller's status as passed in.
   */
  public long getNumInstructions(Case c, Status status, Node excludeNode)
  {
    if (getCachedNumInstructionsValid(c) && excludeNode == null)
    { 
      status.setStatus(getCachedNumInstructionsStatus(c));
      return getCachedNumInstructions(c);
    }

    long total = 0;
    
    for (Node childNode : getNode().iChildren())
    { 
      Status childStatus = new Status();
      total += childNode.getAttributes(false).getNumInstructions(c, childStatus, excludeNode);
      status.mergeStatus(childStatus.getStatus());
    }
    
    if (excludeNode == null)
    {
      setCachedNumInstructions(c, total);
      setCachedNumInstructionsStatus(c, status.getStatus());
      setCachedNumInstructionsValid(c, true);
    }
    
    return total;
  }

  /**
   * Same summing and caching scheme for fnops, per Case.
   */
  public long getNumFNops(Case c, Status status, Node excludeNode)
  {
  	if (getCachedNumFnopsValid(c) && excludeNode == null)
  	{ 
  		status.setStatus(getCachedNumFnopsStatus(c));
  		return getCachedNumFnops(c);
  	}

  	long total = 0;

    for (Node childNode : getNode().iChildren())
    { 
      Status childStatus = new Status();
      total += childNode.getAttributes(false).getNumFNops(c, childStatus, excludeNode);
      status.mergeStatus(childStatus.getStatus());
    }
  	
  	if (excludeNode == null)
  	{
  		setCachedNumFnops(c, total);
  		setCachedNumFnopsStatus(c, status.getStatus());
  		setCachedNumFnopsValid(c, true);
  	}

  	return total;
  }
    
  /**
   * Multiplies the children's path counts, starting from 1, so a childless node has one path;
   * children with 2 and 3 paths give 6. Nothing is cached, so each call recurses through the whole
   * subtree.
   */
  public long getNumPaths() throws NumPathsOverflowException
  {
  	long total = 1;
    for (Node node : getNode().iChildren())
    { 
      total = multiplyNumPaths(total, node.getAttributes(false).getNumPaths());
    }

    return total;
  }
  
  // **************************************************************************
  // Internal interfaces
  // **************************************************************************
  // Stats interface    
  void initialiseCachedStats()
  {
    m_cachedWorstTimeTaken = 0.0d;
    m_cachedBestTimeTaken = 0.0d;

    m_cachedWorstNumCycles = 0L;
    m_cachedBestNumCycles = 0L; 

    m_cachedWorstNumInstructions = 0L;
    m_cachedBestNumInstructions = 0L; 

    m_cachedWorstNumFnops = 0;
    m_cachedBestNumFnops = 0;

    m_cachedWorstTimeTakenStatus = S.COMPLETED;
    m_cachedBestTimeTakenStatus = S.COMPLETED;
    
    m_cachedWorstNumCyclesStatus = S.COMPLETED;
    m_cachedBestNumCyclesStatus = S.COMPLETED;
    
    m_cachedWorstNumInstructionsStatus = S.COMPLETED;
    m_cachedBestNumInstructionsStatus = S.COMPLETED;
    
    m_cachedWorstNumFnopsStatus = S.COMPLETED;
    m_cachedBestNumFnopsStatus = S.COMPLETED;
    
    m_cachedWorstTimeTakenValid = false;
    m_cachedBestTimeTakenValid = false;

    m_cachedWorstNumCyclesValid = false;
    m_cachedBestNumCyclesValid = false;

    m_cachedWorstNumInstructionsValid = false;
    m_cachedBestNumInstructionsValid = false;

    m_cachedWorstNumFnopsValid = false;
    m_cachedBestNumFnopsValid = false;
  }

  /**
   * Clears only this node's caches. Ancestors' cached sums include this node, so they stay stale
   * until they are invalidated too.
   */
  public void invalidateCachedStats()
  { 
    // Set to zero - depends on caller to invalidate parents. 
    setCachedTimeTaken(Case.WORST, 0.0d);
    setCachedTimeTaken(Case.BEST, 0.0d);

    setCachedNumCycles(Case.WORST, 0L);
    setCachedNumCycles(Case.BEST, 0L);

    setCachedNumInstructions(Case.WORST, 0L);
    setCachedNumInstructions(Case.BEST, 0L);

    setCachedNumFnops(Case.WORST, 0L);
    setCachedNumFnops(Case.BEST, 0L);

    setCachedTimeTakenValid(Case.WORST, false);
    setCachedTimeTakenValid(Case.BEST, false);

    setCachedNumCyclesValid(Case.WORST, false);
    setCachedNumCyclesValid(Case.BEST, false);

    setCachedNumInstructionsValid(Case.WORST, false);
    setCachedNumInstructionsValid(Case.BEST, false);

    setCachedNumFnopsValid(Case.WORST, false);
    setCachedNumFnopsValid(Case.BEST, false);
    // This class does nothing here; the call lets subclasses drop iteration caches whenever the
    // statistics are invalidated.
    invalidateCacheIterations();
  }

  /**
   * Any Case other than WORST selects the best-case field, here and in every per-Case accessor
   * below.
   */
  double getCachedTimeTaken(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstTimeTaken : m_cachedBestTimeTaken);
  }

  long getCachedNumCycles(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstNumCycles : m_cachedBestNumCycles);
  }

  long getCachedNumInstructions(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstNumInstructions : m_cachedBestNumInstructions);
  }

  long getCachedNumFnops(Case c)
  {
  	return (c == Case.WORST ? m_cachedWorstNumFnops : m_cachedBestNumFnops);
  }
  
  /**
   * The boxed argument is unboxed on assignment, so passing null throws NullPointerException.
   */
  void setCachedTimeTaken(Case c, Double value)
  {
    if (c == Case.WORST) m_cachedWorstTimeTaken = value;
    else m_cachedBestTimeTaken = value;
  }
  
  void setCachedNumCycles(Case c, Long value)
  {
    if (c == Case.WORST) m_cachedWorstNumCycles = value;
    else m_cachedBestNumCycles = value;
  }

  void setCachedNumInstructions(Case c, Long value)
  {
    if (c == Case.WORST) m_cachedWorstNumInstructions = value;
    else m_cachedBestNumInstructions = value;
  }

  void setCachedNumFnops(Case c, Long value)
  {
  	if (c == Case.WORST) m_cachedWorstNumFnops = value;
  	else m_cachedBestNumFnops = value;
  }

  S getCachedTimeTakenStatus(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstTimeTakenStatus : m_cachedBestTimeTakenStatus);
  }
  
  S getCachedNumCyclesStatus(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstNumCyclesStatus : m_cachedBestNumCyclesStatus);
  }

  S getCachedNumInstructionsStatus(Case c)
  {
    return (c == Case.WORST ? m_cachedWorstNumInstructionsStatus : m_cachedBestNumInstructionsStatus);
  }

  S getCachedNumFnopsStatus(Case c)
  {
  	return (c == Case.WORST ? m_cachedWorstNumFnopsStatus : m_cachedBestNumFnopsStatus);
  }
  
  void setCachedTimeTakenStatus(Case c, S value)
  {
    if (c == Case.WORST) m_cachedWorstTimeTakenStatus = value;
    else m_cachedBestTimeTakenStatus = value;
  }

  void setCachedNumCyclesStatus(Case c, S value)
  {
    if (c == Case.WORST) m_cachedWorstNumCyclesStatus = value;
    else m_cachedBestNumCyclesStatus = value;
  }

  void setCachedNumInstructionsStatus(Case c, S value)
  {
    if (c == Case.WORST) m_cachedWorstNumInstructionsStatus = value;
    else m_cachedBestNumInstructionsStatus = value;
  }

  void setCachedNumFnopsStatus(Case c, S value)
  {
  	if (c == Case.WORST) m_cachedWorstNumFnopsStatus = value;
  	else m_cachedBestNumFnopsStatus = value;
  }
  
  /**
   * With DISABLE_STATS_CACHE set, every lookup reports invalid and forces recomputation from the
   * children.
   */
  boolean getCachedTimeTakenValid(Case c)
  {
    return (DISABLE_STATS_CACHE ? false : (c == Case.WORST ? m_cachedWorstTimeTakenValid : m_cachedBestTimeTakenValid));
  }

  boolean getCachedNumCyclesValid(Case c)
  {
    return (DISABLE_STATS_CACHE ? false :  (c == Case.WORST ? m_cachedWorstNumCyclesValid : m_cachedBestNumCyclesValid));
  }

  boolean getCachedNumInstructionsValid(Case c)
  {
    return (DISABLE_STATS_CACHE ? false :  (c == Case.WORST ? m_cachedWorstNumInstructionsValid : m_cachedBestNumInstructionsValid));
  }

  boolean getCachedNumFnopsValid(Case c)
  {
  	return (DISABLE_STATS_CACHE ? false :  (c == Case.WORST ? m_cachedWorstNumFnopsValid : m_cachedBestNumFnopsValid));
  }
  
  void setCachedTimeTakenValid(Case c, boolean value)
  {
    if (c == Case.WORST) m_cachedWorstTimeTakenValid = value;
    else m_cachedBestTimeTakenValid = value;
  }

  void setCachedNumCyclesValid(Case c, boolean value)
  {
    if (c == Case.WORST) m_cachedWorstNumCyclesValid = value;
    else m_cachedBestNumCyclesValid = value;
  }

  void setCachedNumInstructionsValid(Case c, boolean value)
  {
    if (c == Case.WORST) m_cachedWorstNumInstructionsValid = value;
    else m_cachedBestNumInstructionsValid = value;
  }

  void setCachedNumFnopsValid(Case c, boolean value)
  {
  	if (c == Case.WORST) m_cachedWorstNumFnopsValid = value;
  	else m_cachedBestNumFnopsValid = value;
  }
    
  /**
   * Setting a fixed time also clears the unknowns on every node the traversal from this node
   * visits.
   */
  public void setFixedTime(TimeUnit time)
  {
    m_fixedTimeTaken = time;
    clearUnknowns(m_node);
  }

  void clearUnknowns(Node node)
  {
    // The anonymous traverser clears each visited node's list and returns CONTINUE so the
    // traversal does not stop early.
    node.traverse(new UntypedNodeTraverser()
    {
      public TraverseStatus foundNode(Node node, Object arg)
      {
        node.getAttributes(false).clearUnknowns();
        return TraverseStatus.CONTINUE;
      }
    },
    null);
  }
  
  public TimeUnit getFixedTime()
  {
    return m_fixedTimeTaken;
  }

  /**
   * The caller must first set a fixed time; the assert checks this only when assertions are
   * enabled.
   */
  public String getFixedTimeString()
  {
    assert(m_fixedTimeTaken != null);
    return m_fixedTimeTaken.getDescription(false);
  }
  
  // **************************************************************************
  // External Unknowns, Options and Iterations interfaces
  // **************************************************************************
  public List<Unknown> getUnknowns()
  {
    return m_unknowns;
  }	
  
  /**
   * Replaces any existing entry of this Type, whether known or unknown, with a new entry in the
   * UNKNOWN state.
   */
  public void addUnknown(Route route, Type type)
  {
    removeUnknownOfType(type);
    m_unknowns.add(UnknownFactory.createUnknown(route, m_node, type, State.UNKNOWN)); 
  }	

  /**
   * Also replaces any entry of the same Type; the new entry is in the KNOWN state and carries the
   * source and references.
   */
  public void addKnown(Route route, Type type, Unknown.Source source, Reference... refs)
  {
    removeUnknownOfType(type);
    m_unknowns.add(UnknownFactory.createKnown(route, m_node, type, State.KNOWN, source, refs)); 
  }	

  //-----------------------------------------------------------------------------
  public boolean hasUnknowns()
  {
    // True as soon as one entry is in the UNKNOWN state; an empty list gives false.
    for (Unknown unknown : m_unknowns)
    {
      if (unknown.getState() == State.UNKNOWN)
      {
        return true;
      }
    }
    return false;
  }
  
  //-----------------------------------------------------------------------------
  public boolean hasKnowns()
  {
    for (Unknown unknown : m_unknowns)
    {
      if (unknown.getState() == State.KNOWN)
      {
        return true;
      }
    }
    return false;
  }
  
  public void setDisplayAsUnknown(boolean displayAsUnknown)
  {
    m_displayAsUnknown = displayAsUnknown;
  }	
  
  public boolean getDisplayAsUnknown()
  {
    return m_displayAsUnknown;
  }
 
  //-----------------------------------------------------------------------------
  private void removeUnknownOfType(Type type)
  {
    // Removal through the iterator allows deleting while iterating without a
    // ConcurrentModificationException.
    Iterator<Unknown> unknownsIt = m_unknowns.iterator();
    while (unknownsIt.hasNext())
    {
      if (unknownsIt.next().getType() == type)
      {
        unknownsIt.remove();
      }
    }
  }

  //-----------------------------------------------------------------------------
  public void clearUnknowns()
  {
    m_unknowns.clear();
  }
   
  //-----------------------------------------------------------------------------
  public long getTotalIterations(Case c, Node node)
  {
  	Iterations iterations;
  	try
  	{
      iterations = getTotalIterations(c, getNode(), node);
  	}
  	catch (IgnoreCondIterationsException e)
  	{
  	  return IGNORE_COND_ITERATIONS;
  	}
  	catch (InfiniteIterationsException e)
  	{
  	  return INFINITE_ITERATIONS;
  	}
  
  	return iterations.getGlobalIterations() * iterations.getLocalIterations();
  }
  
  //-----------------------------------------------------------------------------
  public void loopIterationsValid(long lineNumber) throws Exception
  {
    assert(false);
  }

  public void setLoopIterations(CommandSource h, Engine e, long iterations, boolean isAbsolute)
  {
    assert(false);
  } 
  
  public long getLoopIterations()
  {
    assert(false);
    return 0;
  }

  public void loopPathIterationsValid(Node callNode, long pathNodeId) throws Exception
  {
    assert(false);
  } 

  public void setLoopPathIterations(Node callNode, long pathNodeId)
  {
    assert(false);
  } 
  
  public long getLoopPathIterations(long pathNodeId, Node stopAtNode, Case c)
  {
    assert(false);
    return 0;
  }
  
  public long getSetLoopPathIterations(Node pathNode)
  {
    assert(false);
    return 0;
  }

  public boolean getSetOption(Node requestingNode)
  {
    assert(false);
    return false;
  }
  
  public void resetPathIterations()
  {
    assert(false);
  }

  public void setIsAbsolute(boolean isAbsolute)
  {   
    m_isAbsolute = isAbsolute;
  }
  
  public boolean getIsAbsolute()
  {
    return m_isAbsolute;
  }
  
  public void setIsLoopHeader(boolean isLoopHeader)
  {   
    m_isLoopHeader = isLoopHeader;
  }

  public boolean getIsLoopHeader()
  {
    return m_isLoopHeader;
  }

  /**
   * At this level the request goes to the parent, with this node as the child asking; the root of
   * the chain answers 1.
   */
  long getLocalIterations(Node childNode) throws CondIterationsNotSetException, InfiniteIterationsException
  {
    if (getNode().getParent() != null)
    {
      return getNode().getParent().getAttributes(false).getLocalIterations(getNode());
    }
    else
    {
      return 1;
    }
  }
        
  /**
   * Passes the query to the parent, naming this node as the child; at the root a default
   * Iterations object is returned.
   */
  Iterations getTotalIterations(Case c, Node childNode, Node excludeNode) throws IgnoreCondIterationsException, InfiniteIterationsException
  {
    if (getNode().getParent() != null)
    {
      return getNode().getParent().getAttributes(false).getTotalIterations(c, getNode(), excludeNode);
    }
    else
    {
      return new Iterations();
    }
  }
  
  void invalidateCacheIterations()
  {
  }

  //-----------------------------------------------------------------------------
  public boolean hasFloatingIterations()
  {
    assert(false);
    return false;
  }
  
  /**
   * A wrapped sum turns negative, so Long.MAX_VALUE + 1 is reported as overflow.
   */
  long addNumPaths(long a, long b) throws NumPathsOverflowException
  {
    long r = a + b;
    
    if (r < 0)
    {
      throw new NumPathsOverflowException();
    }
    
    return r;
  }
  
  /**
   * A negative or wrapped product is treated as overflow and thrown; getNumPathsStr shows it as "n/a".
   */
  long multiplyNumPaths(long a, long b) throws NumPathsOverflowException 
  {
    long r = a * b;
    
    // The division check catches products that wrap to a non-negative value. For example, a = b =
    // 2^32 gives r = 0, and 0 / a ≠ b, so it throws.
    if (r < 0 || (a != 0 && r / a != b))
    {
      throw new NumPathsOverflowException();
    }
    
    return r;
  }

  /**
   * Kept false so the caches are used; setting it true makes every statistic recompute on each
   * call.
   */
  private static final boolean DISABLE_STATS_CACHE = false;
}
