package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.analysis.structural.nodes.ConditionalNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.LoopNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory.Type;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * The RouteUnknowns class provides methods to relieve unknowns in a route.
 * 
 * During analysis of a route, values are required for a number of situations.
 * The XTA command system allows the user to specify these values, but the
 * application of these values, and the related alerting of the system has been
 * collected here.
 */
public class RouteUnknowns
{
    
    /**
     * Validation run on each referenced node by checkReferencedNodes. Throwing marks only that
     * node as failed; the other nodes are still checked.
     */
    private interface NodeChecker {
        public void checkNode(Node node) throws Exception;
    }
	
	private Route m_route ;

	/**
	 * Constructs a new RouteUnknowns on the specified route.
	 * 
	 * @param route
	 *            the route to operate on.
	 */
	RouteUnknowns( Route route ) {
		m_route = route;
	}
	
	/**
	 * Collects every unknown in the route whose state equals the given one. The excluded options
	 * of conditionals and the excluded loops are collected as well.
	 */
	public Collection<Unknown> getUnknowns( final Unknown.State state ) {
    	
    	final Collection<Unknown> ret = new ArrayList<Unknown>();
    	
    	m_route.getNode().traverse( new UntypedNodeTraverser() {
    		
        	@Override
			public TraverseStatus foundNode( Node n, Object prev ) {
        		addToList(n);
        		return TraverseStatus.CONTINUE;
        	}

        	@Override
        	public TraverseStatus foundConditionalNode( Node cond, Object prev ) {
        		
        		// Only an excluded node's own attributes are read here, not those of its
        		// descendants.
        		for ( Node excluded : ((ConditionalNode)cond).getExcludedOptions() ) {
        			addToList(excluded);
        		}

        		// Adds the conditional's own unknowns and keeps the traversal going.
        		return foundNode( cond, null ) ;        		        		
        	}
        	
        	@Override
        	public TraverseStatus foundLoopNode ( Node loop, Object prev ) {
        		
        		for ( Node excluded : ((LoopNode)loop).getExcludedLoops() ) {
        			addToList( excluded );
        		}
        		
        		return foundNode( loop, null );
        	}

        	@SuppressWarnings("unchecked")
			private void addToList ( Node n ) {
        		
        		for ( Unknown unknown : n.getAttributes(false).getUnknowns()) {
        			if ( unknown.getState() == state) {
        				ret.add(unknown);
        			}
        		}

        	}

		} , null );
    	
    	return ret;
		
	}
	
	
	/**
	 * Sets the iteration count of the loops enclosing the referenced nodes.
	 * 
	 * No consistency checks are carried out here.
	 * 
	 * @param src
	 *            Reference for the instructions of interest. This can respond to a
	 *            single instruction, or a family of instructions.
	 * @param iter
	 *            The number of iterations that should be applied to the
	 *            instruction set.
	 * @throws AbortedException 
	 */
	public void setLoopIterations( CommandSource commandSource, 
		                           Engine engine, 
			                       Reference src, 
			                       long iter, 
			                       boolean user_defined,
			                       Unknown.Source unknown_source ) throws AbortedException {

		// Checks are not run here, so callers run checkSetLoopIterations first. Referenced nodes
		// outside any loop are skipped by setLoopIterationsNoCheck.
		Set<Node> references = m_route.getReferencedNodes( src ) ;
		for (Node n : references)
		{
		    setLoopIterationsNoCheck(commandSource, engine, n, iter, user_defined, src, unknown_source) ;
		}
	}

	
    /**
     * Initial check to see that the iter is non-negative and is valid in the given node's context
     * 
     * @param src
     * @param iter
     * @param commandSource
     * @throws Exception
     */
    public void checkSetLoopIterations( Reference src,
                                        final long iter,
                                        Notifier notifier,
                                        CommandSource commandSource ) throws Exception {

        // This is tested before the reference is resolved, so a negative count fails even when
        // nothing is referenced.
        if ( iter < 0 ) {
            throw new Exception ( "Cannot set a negative iteration count" );
        }
        
        // This throws only if every referenced node fails. If only some fail, the last failure
        // message is sent as a warning instead.
        checkReferencedNodes(src, notifier, 
                commandSource, 
                new NodeChecker() {
                    public void checkNode(Node n) throws Exception {
                        // Order matters: checkSetLoopIterations guarantees an enclosing loop
                        // before checkLoopIterationsValid dereferences it.
                        checkSetLoopIterations(n);
                        checkLoopIterationsValid(n, iter);
                    }
                }    
                ); 
    }
	
	/**
	 * Single-node variant. It runs all checks itself, and it records the value as not user-defined
	 * with no reference.
	 */
	public void setLoopIterations( CommandSource commandSource, 
		                           Engine engine, 
		                           Node n, 
		                           long iter, 
		                           Unknown.Source unknown_source ) throws Exception {
		

	    if ( iter < 0 ) {
            throw new Exception ( "Cannot set a negative iteration count" );
        }

		checkSetLoopIterations(n);
		
        checkLoopIterationsValid(n, iter);
        
		setLoopIterationsNoCheck(commandSource, engine, n, iter, false, null, unknown_source) ;
		
	}
	
	
	
    /**
     * Check that the specified node is within a loop node which can have its iterations set.
     * 
     * @param n
     * @throws Exception
     */
    public void checkSetLoopIterations( Node n ) throws Exception {

        // The infinite-loop test comes first, so a node in an infinite loop gets that message
        // rather than the not-in-a-loop one.
        if ( n.getEnclosingInfiniteLoopNode() != null ) {
            throw new Exception ( "Cannot set loop iterations on an infinite loop" );
        }

		if ( n.getEnclosingLoopNode() == null ) {
	            throw new Exception ( "Must be within a loop to be able to set loop iterations" );
	    }
		
    }
	
	/**
	 * Returns the loop iterations that have been set for this node, or 1 if it is not within a loop.
	 * 
	 * @param n
	 * @return
	 */
	public long getSetLoopIterations( Node n ){

		// A node outside any loop reports 1 rather than 0.
		Node loopNode = n.getEnclosingLoopNode();
		if ( loopNode != null) {
			return loopNode.getAttributes(false).getLoopIterations();
		} else {
			return 1;
		}
	}
	
	/**
	 * Consistency check to make sure that the loop iteration count given can be legitimately
	 * set within the context of the given node.
	 * 
	 * @param n
	 * @param iter
	 * @throws Exception if the iteration count is not feasible
	 */
	private void checkLoopIterationsValid(Node n, long iter) throws Exception {
		// Requires n to be inside a loop, otherwise getEnclosingLoopNode returns null; callers run
		// checkSetLoopIterations(n) first.
		n.getEnclosingLoopNode().getAttributes(true).loopIterationsValid(iter );
	}


	/**
	 * Actually carry out the loop iterations setting (assumes that all the consistency checks have been carried
	 * out ahead of calling this method.
	 * 
	 * @param commandSource
	 * @param engine
	 * @param n
	 * @param iter
	 * @param user_defined
	 * @param src
	 * @param unknown_source
	 */
	private void setLoopIterationsNoCheck(CommandSource commandSource, Engine engine, Node n, long iter, boolean user_defined, Reference src, Unknown.Source unknown_source) {
		// The whole route's cached stats are invalidated even when n has no enclosing loop and
		// nothing is set.
		invalidateCachedStats() ;

		Node loopNode = n.getEnclosingLoopNode();
		if ( loopNode != null ) {

			loopNode.getAttributes(true).setLoopIterations( commandSource, engine, iter, user_defined );
			loopNode.getAttributes(true).addKnown( m_route, Type.LOOP_ITERATIONS, unknown_source, src );
			// Any path iteration counts set on conditionals inside this loop are discarded. They
			// must be set again after the loop count.
			clearPathIterations( loopNode );

			// Reset the displayUnknown status for the whole route.
			refreshDisplayedUnknowns() ;
		}
		
	}

	/**
	 * Sets the path iteration count of the conditional option enclosing each
	 * referenced node.
	 * 
	 * Nodes that are not within both a conditional and one of its options are
	 * left unchanged. No consistency checks are carried out here.
	 * 
	 * @param src
	 *            Reference for the instructions of interest. This can respond to a
	 *            single instruction, or a family of instructions.
	 * @param iter
	 *            The number of iterations that should be applied to the
	 *            instruction set's parent control path.
	 * @throws AbortedException 
	 */
	public void setLoopPathIterations( Reference src, 
			                           long iter, 
			                           Unknown.Source unknown_source ) throws AbortedException  {
		
		// No checks are run; nodes lacking an enclosing conditional or option are skipped by
		// setLoopPathIterationsNoCheck.
		Set<Node> references = m_route.getReferencedNodes( src ) ;

		for (Node n : references) {

			setLoopPathIterationsNoCheck(n, iter, src, unknown_source);

		}

	}


	/**
	 * Check that the path iteration count is non-negative and can be set for the referenced nodes.
	 * 
	 * @param src
	 * @param iter
	 * @param commandSource
	 * @throws Exception
	 */
	public void checkSetLoopPathIterations(Reference src, 
			final long iter,
			Notifier notifier,
			CommandSource commandSource) throws Exception {


		if ( iter < 0 ) {
			throw new Exception ( "Cannot set a negative iteration count" );
		}

		checkReferencedNodes(src, notifier, 
		                     commandSource, 
		                     new NodeChecker() {
		                         public void checkNode(Node n) throws Exception {
		                             // Order matters: checkSetLoopPathIterations guarantees an
		                             // enclosing conditional and option before
		                             // checkLoopPathIterationsValid dereferences them.
		                             checkSetLoopPathIterations(n);
		                             checkLoopPathIterationsValid(n, iter);
		                         }
		                     }    
        ); 

	}



	public void setLoopPathIterations( Node n, 
			long iter, 
			Unknown.Source unknown_source ) throws Exception  {

	    if ( iter < 0 ) {
            throw new Exception ( "Cannot set a negative iteration count" );
        }
	    
		checkSetLoopPathIterations(n);
		
		checkLoopPathIterationsValid(n, iter);

		setLoopPathIterationsNoCheck(n, iter, null, unknown_source);
		
	}
	
	
	/**
	 * Check that this node is within a conditional node which can have its path iteration count specified
	 * 
	 * @param n
	 * @throws Exception
	 */
	public void checkSetLoopPathIterations( Node n ) throws Exception {

        // Path iterations are also refused inside an infinite loop; the message speaks of loop
        // iterations.
        if ( n.getEnclosingInfiniteLoopNode() != null ) {
            throw new Exception ( "Cannot set loop iterations on an infinite loop" );
        }

		if ( n.getEnclosingLoopNode() == null ) {
			throw new Exception ( "Must be within a loop to be able to set loop path iterations" );
		}

		if ( n.getEnclosingCondNode() == null ) {
			throw new Exception ( "Must be within a condition to be able to set loop path iterations" );
		}

		// Both failures give the same message, so the text does not tell a missing conditional
		// apart from a missing option.
		if ( n.getEnclosingOptionNode() == null ) {
			throw new Exception ( "Must be within a condition to be able to set loop path iterations" );
		}

    
	}

	/**
	 * Returns the loop path iterations that have been set for this node (if any)
	 * 
	 * @param n
	 * @return
	 */
	public long getSetLoopPathIterations( Node n ){

		Node cond = n.getEnclosingCondNode();
		Node option = n.getEnclosingOptionNode();

		// Assumes n passed checkSetLoopPathIterations; otherwise cond may be null.
		return cond.getAttributes(false).getSetLoopPathIterations(option);

	}
	
	/**
	 * Consistency check to make sure that the loop path iteration count given can be legitimately
     * set within the context of the given node.
	 * 
	 * @param n
	 * @param iter
	 * @throws Exception
	 */
	private void checkLoopPathIterationsValid(Node n, long iter) throws Exception {
		Node cond = n.getEnclosingCondNode();
		Node optionN = n.getEnclosingOptionNode();

		cond.getAttributes(true).loopPathIterationsValid(optionN,iter) ;
	}
	
	
	/**
	 * Actually carry out the loop path iterations setting (assumes that all the consistency checks have been carried
	 * out ahead of calling this method.
	 * 
	 * @param n
	 * @param iter
	 * @param src
	 * @param unknown_source
	 */
	private void setLoopPathIterationsNoCheck(Node n, long iter, Reference src, Unknown.Source unknown_source) {
		
		invalidateCachedStats() ;

		Node cond = n.getEnclosingCondNode() ;
		if ( cond != null ) {

			Node optionN = n.getEnclosingOptionNode() ;
			if ( optionN != null ) {

				// The count is stored on the conditional, keyed by option, while the known is
				// recorded on the option node itself.
				cond.getAttributes(true).setLoopPathIterations( optionN, iter );
				optionN.getAttributes(true).addKnown( m_route, Type.LOOP_PATH_ITERATIONS, unknown_source, src );

				// Reset the displayUnknown status for the whole route.
				refreshDisplayedUnknowns() ;

			}

		}
		
	}

	/**
	 * Sets the loop scope of the loops enclosing the referenced nodes.
	 * 
	 * Each loop is set to either be absolute or leaky in scope.
	 * 
	 * @param src
	 *            Reference for the instructions of interest. This can respond to a
	 *            single instruction, or a family of instructions.
	 * @throws AbortedException 
	 */
	public void setLoopScope( Reference src, 
			                  boolean absolute, 
			                  Unknown.Source unknown_source ) throws AbortedException  {

		// No checks are run; nodes outside any loop are skipped by setLoopScopeNoCheck.
		Set<Node> ns = m_route.getReferencedNodes( src ) ;

		for (Node n : ns)
		{
			setLoopScopeNoCheck(n, absolute, src, unknown_source);
		}

	}


	/**
	 * Only node placement is checked; the absolute value is not examined.
	 */
	public void checkSetLoopScope(Reference src, final boolean absolute, Notifier notifier, CommandSource commandSource ) throws Exception {

        checkReferencedNodes(src, notifier, 
                             commandSource, 
                             new NodeChecker() {
                                 public void checkNode(Node n) throws Exception {
                                     checkSetLoopScope(n);
                                 }
                             }    
        ); 
		
	}

	/**
	 * Checks that the given node is in a loop node that can have the loop scope setting applied to it.
	 * 
	 * @param n
	 * @throws Exception
	 */
	public void checkSetLoopScope(Node n) throws Exception {

		if ( n.getEnclosingLoopNode() == null ) {
			throw new Exception ( "Must be within a loop to be able to set loop scope" );
		}


	}

	public boolean getSetLoopScope(Node n) {

		// Requires n to be inside a loop; call checkSetLoopScope first.
		return n.getEnclosingLoopNode().getAttributes(false).getIsAbsolute();
		
	}
	
	
	public void setLoopScope( Node n, boolean absolute, Unknown.Source unknown_source ) throws Exception  {

		checkSetLoopScope(n);

		setLoopScopeNoCheck(n, absolute, null, unknown_source);

	}


	private void setLoopScopeNoCheck(Node n, boolean absolute, Reference src,
			Unknown.Source unknown_source) {
		
		invalidateCachedStats() ;

		Node loopNode = n.getEnclosingLoopNode();
		if ( loopNode != null ) {
			loopNode.getAttributes(true).setIsAbsolute( absolute );
			loopNode.getAttributes(true).addKnown( m_route, Type.LOOP_SCOPE, unknown_source, src );
		}
	}



	/**
	 * Sets exclusion on a point in the route.
	 * 
	 * For each referenced node, the ancestry is searched upwards: the node is
	 * marked as not alive in its enclosing conditional, or, if it is not a loop
	 * header, in its enclosing loop (whose iteration count is then set to 0).
	 * The search stops at the first conditional that still has options left, or
	 * at the first such loop.
	 * 
	 * During processing, the excluded element is flagged with the reason for its
	 * exclusion.
	 * 
	 * @param src
	 *            Reference for the points of interest. This can reference existing
	 *            instructions, parts of loops, or modify the outcome of a
	 *            conditional.
	 * @throws AbortedException 
	 */
	public boolean setExclusion( CommandSource commandSource, 
			                     Engine engine, 
			                     Reference src, 
			                     Type type, 
			                     Unknown.Source unknown_source ) throws AbortedException
	{

		Set<Node> ns = m_route.getReferencedNodes( src ) ;

		for (Node n : ns)
		{
			setExclusion(commandSource, engine, n, src, type, unknown_source) ;
		}

		// This always returns true, even when the reference matches no node.
		return true;

	}
	
	public void setExclusion( CommandSource commandSource, 
            Engine engine, 
            Node n, 
            Type type, 
            Unknown.Source unknown_source ) {

	    setExclusion(commandSource, engine, n, null, type, unknown_source);

	}

    /**
     * @param n
     * @return true if excluding this node will leave the branch alive
     * @throws Exception if there are no other options available, meaning exclusion
     * would result in an unconnected branch.
     */
	public boolean checkExclusionWillLeaveAPath( Node n ) throws Exception {

	    // Walks the same ancestry as the private setExclusion. It never returns false; it either
	    // returns true or throws.
	    Node start = n ;

	    while (start.getParent() != null) {

	        Node parent = start.getParent();

	        // A conditional with another option left keeps a path alive.
	        if ( parent instanceof ConditionalNode ) {

	            // The size is taken before anything is excluded, so more than one child means
	            // another option survives.
	            if ( parent.iChildren().size() > 1 ) {
	                return true ;
	            }

                // for loops, check if this one of the 'do-once' skip paths
	        } else	if ( parent instanceof LoopNode && (! start.getAttributes(false).getIsLoopHeader() )) {
                return true ;
            }

	        start = parent ;
	    }
	    
		// The root was reached without finding a conditional with a spare option or a non-header
		// loop child.
		throw new Exception("No paths will remain if exclusion is applied") ;
	}

	
	private void setExclusion( CommandSource commandSource, 
            Engine engine, 
            Node n,
            Reference src, 
            Type type, 
            Unknown.Source unknown_source ) {
		
		invalidateCachedStats() ;

		Node t = n ;

		while (t.getParent() != null) {

			// A loop header is never excluded directly; the walk moves up, so excluding a header
			// excludes the whole loop in its enclosing construct.
			Node parent = (Node) t.getParent();

			if (parent instanceof ConditionalNode) {

				ConditionalNode condNode = (ConditionalNode) parent;
				condNode.setAlive(t, false);

				// This test runs after setAlive, so it sees the options left once t is gone. If
				// none are left, the conditional itself is excluded at the next level up.
				if (!condNode.iChildren().isEmpty()) {
					// Other options remain, so the exclusion is recorded here.
					t.getAttributes(true).addKnown( m_route, Type.EXCLUSION, unknown_source, src );
					break;
				}

			} else if (parent instanceof LoopNode) {

				LoopNode condNode = (LoopNode) parent;

				if (!t.getAttributes(false).getIsLoopHeader()) {
					condNode.setAlive(t, false);
					t.getAttributes(true).addKnown( m_route, Type.EXCLUSION, unknown_source, src );

					// Set the loop count to 0, since it is now an assumption
					// for this route.
					setLoopIterationsNoCheck(commandSource, engine, t, 0, false, src, unknown_source);
					break;
				}

			}

			t = parent;
		}

		// If no level stops the walk, no exclusion is recorded as known;
		// checkExclusionWillLeaveAPath throws when the walk would reach the root.
		refreshDisplayedUnknowns();
		
	}

	/**
	 * Sets the referenced instructions' time as fixed, and notes the reason.
	 * 
	 * @param src
	 *            Reference for the instructions of interest. This can respond to a
	 *            single instruction, or a family of instructions.
	 * @param time
	 *            The value of time to be specified for this instruction.
	 * @return true if any referenced node was found
	 * @throws AbortedException 
	 */
	public boolean setFixedTime( Reference src, TimeUnit time, Type type, Unknown.Source unknown_source) throws AbortedException {

		boolean referenceFound = false ;
		
		Set<Node> references = m_route.getReferencedNodes( src ) ;
		
		for ( Node n : references ) {
			referenceFound = true ;
			setFixedTime(n, time, src, type, unknown_source ) ;
		}
		
		// False only when the reference matches no node.
		return referenceFound ;
	}
	
	
	public void setFixedTime( Node n, TimeUnit time, Type type, Unknown.Source unknown_source) {
		setFixedTime(n, time, null, type, unknown_source );
	}

	public void setFixedTime( Node n, TimeUnit time, Reference src, Type type, Unknown.Source unknown_source ) {

		// This mutates the TimeUnit passed in, so a TimeUnit reused across routes keeps the core
		// config of the last route it was applied to.
		time.setCoreConfig( m_route.parentRouteCoreContainer().getCoreConfig() );

		invalidateCachedStats() ;
		n.getAttributes(true).setFixedTime(time);
		// The kind of known is taken from the caller rather than being fixed to one type.
		n.getAttributes(true).addKnown( m_route, type, unknown_source, src );

		// Reset the displayUnknown status for the whole route.
		refreshDisplayedUnknowns() ;

	}
	

	public TimeUnit getFixedTime( Node n ) {
		
		return n.getAttributes(false).getFixedTime(); 
		
	}
	
	/**
	 * Checks to see if this instruction can be paused or not.
	 * 
	 * @param src
	 *            Reference for the instruction in question.
	 * @return True if any referenced instruction can be paused.
	 * @throws AbortedException 
	 */
	public boolean canInstructionPause( Reference src ) throws AbortedException {

		Set<Node> references = m_route.getReferencedNodes( src ) ;

		// Returns on the first node that can pause; an empty reference gives false.
		for (Node n : references){
			Node instNode = (Node) n;

			if ( ((IssueNode) instNode).canPause() ) {
				return true;
			}

		}

		return false;
	}
	
	
	/**
	 * Every setter calls this, and each call walks the whole route.
	 */
	void invalidateCachedStats() {
		m_route.getNode().traverse( new UntypedNodeTraverser() {
			
			public TraverseStatus foundNode( Node n, Object prev ) {
				n.getAttributes(true).invalidateCachedStats() ;			
				return TraverseStatus.CONTINUE;
			}
			
		} , null );
		
	}

	public void refreshDisplayedUnknowns() {
		refreshDisplayedUnknowns(m_route.getNode()) ;
	}

	/**
	 * Clearing must finish before marking starts. In a single pass, clearing a node visited later
	 * would wipe the mark an earlier descendant had set on it.
	 */
	private void refreshDisplayedUnknowns( Node node ) {

		// clear
		node.traverse( new UntypedNodeTraverser() {

			@Override
			public TraverseStatus foundNode( Node n, Object prev ) {
				n.getAttributes(true).setDisplayAsUnknown( false );
				return TraverseStatus.CONTINUE ;
			}
		}, null );

		// now find all the unknowns, and paint parents red
		node.traverse( new UntypedNodeTraverser() {
			@Override
			public TraverseStatus foundNode( Node n, Object prev ) {
				if ( n.getAttributes(false).hasUnknowns() ) {
					setDisplayAsUnknownOnParentNodes( n );
				}
				return TraverseStatus.CONTINUE ;
			}
		}, null );
	}

	/**
	 * Marks the node and all its ancestors to be displayed as unknown.
	 * 
	 * @param n
	 */
	private void setDisplayAsUnknownOnParentNodes( Node n ) {

		Node unknownNode = n ;
		
		// Marks continue up to the route root, even above the node the refresh started from.
		while (unknownNode != null) {
			unknownNode.getAttributes(true).setDisplayAsUnknown( true );

			unknownNode = unknownNode.getParent() ;
		}
	}

	private void clearPathIterations( Node loopNode ) {

		loopNode.traverse( new DefaultNodeTraverser() {

			@Override
			public TraverseStatus foundConditionalNode( Node cond, Object prev ) {
				cond.getAttributes(true).resetPathIterations();
				return TraverseStatus.CONTINUE ;
			}

			
		} , null );
	}
	
	private void checkReferencedNodes(Reference src, 
			                          Notifier notifier,
					                  CommandSource commandSource,
					                  NodeChecker nc) throws Exception {
		
		Set<Node> references = m_route.getReferencedNodes( src ) ;

		// An empty match is an error in its own right, separate from the per-node check failures.
		if ( references.size() > 0 )
		{
		    boolean successfulSet = false;
		    boolean warning = false;
		    String warningString = "";
		    
		    for (Node n : references) {
		        
		        try {
		            nc.checkNode(n);
		            successfulSet = true;
		        }catch (Exception e) {
		            warning = true;
		            // Only the message of the last failing node is kept; earlier messages are
		            // dropped.
		            warningString = e.getMessage();
		        }
		        
		    }
		    
		    // Throws only if every node failed; partial success sends a warning instead.
		    if (!successfulSet) {
		        throw new Exception(warningString);
		    } else if (warning) {
		        notifier.notify(commandSource, "Warning", warningString);
		    }
		    
		} else {
			throw new Exception ("Reference not found on given route" );
		}

	}

}
