/*
 * Formats node trees into text. display walks every node under each given root with a traverser
 * that always continues, appending one line per shown node to a shared buffer and a blank line
 * after each root. It then sends the whole buffer to the console in a single call. Each line holds
 * the indentation, a modifier column, the padded type name and id, the timing summary and the
 * description. Path counts, attributes and the ancestor id list are added only at verbosity 50 or
 * above.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;

import java.util.ArrayList;
import java.util.Collection;

public class StructureDisplayer {
  private Console m_console;
  private int     m_verbosity;
  
  public StructureDisplayer(Console console, int verbosity) {
    m_console = console;
    m_verbosity = verbosity;
  }
  
  public void display(Collection<Node> nodes) {
    // Declared final so the anonymous traverser can append to it; the buffer spans all roots, so
    // nothing is printed until every tree is done.
    final StringBuffer sb = new StringBuffer();
    for (Node node : nodes) {
      node.traverse(new UntypedNodeTraverser() {
          @Override
          public TraverseStatus foundNode(Node node, Object data) {            
            displayNodeInfo(node,sb);
            return TraverseStatus.CONTINUE;
          }}, null);
          sb.append("\n");
        }
        m_console.display(sb.toString());
    }
  
    private void displayNodeInfo(Node node, StringBuffer sb) {
  
      // Determine which nodes to consider
      if (node.isIssueNode() && m_verbosity < 1) return;
      if (node.isNullNode() && m_verbosity < 50) return;
      
      // Find ancestor nodes
      Collection<Node> ancestors = new ArrayList<Node>();
      Node p = node.getParent();
      while (p != null) {
        ancestors.add(p);
        p = p.getParent();
      }
  
      printIndent(ancestors.size(),sb);
      printModifiers(node, ancestors.size(), sb);
      displayNodeName(node,sb);
      displayTimeTaken(node,sb);
      displayNumPaths(node,sb);
      displayDescription(node,sb);
      displayAttributes(node,sb);
      displayAncestors(node, ancestors, sb);    
      sb.append("\n");
    }
    
    /**
     * Writes depth minus one blocks and printModifiers adds the last one, so a node at depth 3
     * gets two ".    " blocks plus a modifier block, while a root gets neither.
     */
    private void printIndent(int depth, StringBuffer sb) {
        int i = 0;
        while (i < depth-1) {
          sb.append(".    ");
          i++;
        }
    }
    
    /**
     * "F" marks a node with a fixed time and "*" one displayed as unknown, with fixed time taking
     * precedence; roots get no column at all.
     */
    private void printModifiers(Node node, int depth, StringBuffer sb) {
        if (depth > 0)
          if (node.getAttributes(false).getFixedTime() != null) {
            sb.append(".  F ");
          }
          else if (node.getAttributes(false).getDisplayAsUnknown()) {
            sb.append(".  * ");
          }
          else {
            sb.append(".    ");
          }
      }
  
    private void displayNodeName(Node node, StringBuffer sb) {
      String text = String.format("%s(%d)", node.getTypeName(), node.getId());
      // Left-justified in 14 characters so the timing columns line up; longer names push them to
      // the right.
      sb.append(String.format("%-14s", text));
    }
    
    private void displayTimeTaken(Node node, StringBuffer sb) {    
      sb.append(node.getAttributes(false).getTimingSummary());
    }
    
    private void displayNumPaths(Node node, StringBuffer sb) {
      if (m_verbosity >= 50)
        sb.append(String.format(" [%s]", node.getAttributes(false).getNumPathsStr()));
    }
    
    private void displayDescription(Node node, StringBuffer sb) {
      sb.append(" " + node.getDescription());
    }
    
    private void displayAttributes(Node node, StringBuffer sb) {
      if (m_verbosity >= 50) {
  
        NodeAttributes attributes = node.getAttributes(false);
  
        if (node.isUnresolved()) sb.append(" UNRESOLVED");
        if (node.isLoopNode() || node.isSelfLoopNode()) {
          sb.append(String.format(" [%d]",attributes.getLoopIterations()));
          if (attributes.getIsAbsolute()) sb.append(" (ABSOLUTE)");
        } else if (node.isCondNode()) {
          // For a condition inside a loop, each child gets [T or F, worst, best], where both
          // iteration counts are derived from the enclosing loop's iteration count; outside a loop
          // nothing is added.
          Node loop = node.getEnclosingLoopNode();
          if (loop != null) {
            for (Node child : node.iChildren()) {
              String opt = attributes.getSetOption(child) ? "T" : "F";
              sb.append(String.format("[%s,%d,%d]",opt,attributes.getLoopPathIterations(loop.getAttributes(false).getLoopIterations(),child,Node.Case.WORST),
              attributes.getLoopPathIterations(loop.getAttributes(false).getLoopIterations(),child,Node.Case.BEST)));
            }
          }
        } else if (node.getAttributes(false).getIsLoopHeader()) {
          sb.append(" (HEADER)");
        }
      }
    }
  
    private void displayAncestors(Node node, Collection<Node> ancestors, StringBuffer sb) {
      if (m_verbosity >= 50) {
        sb.append(" [ANCESTORS: ");
        for (Node a : ancestors) {
          sb.append(String.format("%d ",a.getId()));
        }
        sb.append("]");
      }
    }
}
