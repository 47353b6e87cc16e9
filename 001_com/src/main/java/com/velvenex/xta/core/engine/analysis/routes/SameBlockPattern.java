package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.SequenceNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern for a start and end point within the same block: the children of
 * the block are split into blocks before, between and after the points, the
 * middle block is given the fixed time, and the result replaces the block.
 */
class SameBlockPattern extends RouteDefinePatterns {
	/**
	 * Matches only when the start point is the block itself.
	 */
	public boolean match(Node rootNode, Node fromNode1, Node startNode, Node endNode) {
		
		if(rootNode != startNode) 
			return false;

		// indexOf gives -1 for a node that is not a child. So a fromNode1 outside the block passes
		// whenever endNode is a child.
		if(rootNode.iChildren().indexOf(fromNode1) >= rootNode.iChildren().indexOf(endNode))
			return false;
		
		// apply replaces the block in its parent, so the parent must allow it. A block with no
		// parent is the route's root and is always accepted.
		if(rootNode.getParent() != null && !rootNode.getParent().canReplaceChildren())
			return false;

        return true;
			
	}
	
	public void apply(Reference ref1, Reference ref2, Route route, Node rootNode,
			Node prevToStart, Node startNode,
			Node endNode, TimeUnit tm, Unknown.Source source) {
		
		List<Node> l = new ArrayList<Node>() ;
		List<Node> list = rootNode.iChildren();

		int index = list.indexOf(prevToStart) ;
		// The three blocks use boundaries 0, the index of prevToStart, the index of endNode and
		// the child count.
		createBlock(l, list, 0, index);				

		int endI = list.indexOf(endNode) ;
		// The last entry of l is the middle block only when createBlock reports that it added one.
		if (createBlock( l, list, index, endI)) {
			// The block between the points takes the given fixed time.
			Node result = l.get(l.size() - 1) ;
		
			result.getAttributes(true).setFixedTime(tm);
			result.getAttributes(true).addKnown( route, UnknownFactory.Type.PATH_TIME, source, ref1, ref2 );
		}
		
		index = list.indexOf(endNode) ;
		createBlock( l, list, index, list.size());				
		
		SequenceNode loop = new SequenceNode( l ); 
		
		if (rootNode.getParent() != null) {
			// The new sequence takes the block's place, or becomes the route's node at the root.
			rootNode.getParent().replaceChild(rootNode, loop) ;
		} else {
			route.setNode(loop) ;
		}
	}
}
