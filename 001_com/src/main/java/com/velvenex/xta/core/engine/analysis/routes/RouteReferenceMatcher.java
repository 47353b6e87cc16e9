package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.analysis.structural.nodes.FunctionNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.types.ReferenceType;

import java.util.LinkedList;
import java.util.Set;

/**
 * Matches instruction sequences (references) to functions in a NodeChain.
 */
public class RouteReferenceMatcher extends ReferenceMatcher {
  
  /** Debug flag. */
  private final static boolean debug = false;
  
  /** 
   * Finds the nodes matching the reference.
   * 
   * @param node to begin search subtree.
   * @param ref to find matches for.
   * @return nodes matching reference.
   */
  public Set<Node> matchReference(Node node, final Reference ref) {
    /// Find all IssueNodes in subtree
    final Set<Node> matchingNodes = new IteratableSet<Node>();
    // Candidates are IssueNodes that contain any pc of the reference. The string check in
    // refineMatchingNodes then narrows them.
    node.traverse(new DefaultNodeTraverser() {
      @Override
      public TraverseStatus foundIssueNode(Node issueNode, Object obj) {
        /// Add node to matching set if this node contains a matching pc
        if (((IssueNode)issueNode).containsPc(ref.getPcs())) {
          matchingNodes.add(issueNode);
        }
        return TraverseStatus.CONTINUE;
      }
    }, null);

    /// Remove references that would not match
    return refineMatchingNodes(ref, matchingNodes);
  }
  
  /** 
   * Finds all the functions that correspond with the reference.
   *  
   * @param tree to find functions in.
   * @param reference to find functions corresponding with.
   * @return functions corresponding with the reference.
   */
  public Set<Node> getFunctionNodesMatchingReference(final Node tree, Reference reference) {
    /// Match nodes
    Set<Node> nodes = matchReference(tree, reference);

    /// Find each surrounding function
    Set<Node> functionNodes = new IteratableSet<Node>();
    for (Node node : nodes) {
        Node functionNode = getFunction(node);
        // Several matching nodes in the same function give one entry. Nodes with no enclosing
        // FunctionNode are dropped.
        if (functionNode != null && !functionNodes.contains(functionNode)) {
            functionNodes.add(functionNode);
        }
    }
    return functionNodes;
  }

  /** 
   * Finds the first function surrounding a node.
   *  
   * @param node to find the function around.
   * @return the function surround the node, otherwise null.
   */
  private Node getFunction(final Node node) {
      /// Find first function surrounding node
      Node parent = node.getParent();
      // The search starts at the parent, so a FunctionNode passed in is not returned itself.
      // Returns null once the root is passed.
      while (parent != null) {
          if (parent instanceof FunctionNode) {
              return parent;
          }

          parent = parent.getParent();
      }
      return null;
  }
  
  /** 
   * Through string matching, finds those nodes that match the reference.
   *  
   * @param reference to find nodes matching.
   * @param matchingNodes to find references.
   * @return those nodes in matchingNodes that match the reference.
   */
  private Set<Node> refineMatchingNodes(Reference reference, Set<Node> matchingNodes) {
    Set<Node> results = new IteratableSet<Node>();
    /// For every pc that might be the reference
    for (long pc : reference.getPcs()) {
      /// Build up a string of this pc
      LinkedList<ReferenceType> referenceList = new LinkedList<ReferenceType>();
      matchLabel(reference, pc, referenceList);

      /// For every node that might match
      for (Node foundNode : matchingNodes) {
        /// Build up a linked list of nodes within this node
        LinkedList<ReferenceType> referenceListCopy = new LinkedList<ReferenceType>(referenceList);

        LinkedList<Node> nodeList = new LinkedList<Node>();
        foundNode.buildListUp(nodeList, null);
        
        /// Try to find all references in node
        /// Traversing through each node removes matched elements from the reference list
        while (nodeList.isEmpty() == false) {
          // Nodes and reference entries are both consumed from the end. A node that matches
          // nothing is skipped rather than ending the search.
          Node local = nodeList.getLast();
          nodeList.removeLast();
          
          // One node may consume several consecutive reference entries.
          while (matchesInstruction(referenceListCopy, local)) {
            referenceListCopy.removeLast();
          }
        }

        /// Did we match the complete reference
        /// Add the node to results
        if (referenceListCopy.isEmpty()) {
          // A node matching for several pcs is kept once.
          results.add(foundNode);
        }
      }
    }
    return results;
  }
  
  /** 
   * Determines if the instructions at the end of the linked list match the
   * function node.
   *  
   * @param referenceList instructions used to match function node.
   * @param node to match.
   * @return true if the instructions match, otherwise false.
   */
  private boolean matchesInstruction(LinkedList<ReferenceType> referenceList, Node node) {
    /// If list is empty, no match
    if (referenceList.isEmpty()) {
      return false;
    }

    /// Determine how to match based on reference type
    ReferenceType ref = referenceList.getLast();
    // CALL entries only match a FunctionNode, by its calling pc. Other entries only match an
    // IssueNode, by its start pc.
    if (ref.getType() == ReferenceType.Type.CALL) {
      /// If call, call addresses must match
      if (node instanceof FunctionNode) {
        long callingPc = ((FunctionNode)node).getCallingPc();
        if (ref.getPcs().contains(callingPc)) {
          return true;
        }
      }

    /// If not a call, node start pc must be the same
    } else {
      if (node instanceof IssueNode) {
        long startPc = ((IssueNode)node).getStartPc();
        if (ref.getPcs().contains(startPc)) {
          return true;
        }
      }
    }
    return false;
  }
}
