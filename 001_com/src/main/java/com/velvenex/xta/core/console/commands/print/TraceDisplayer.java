/*
 * Prints a timed walk through an analysis node tree, one line per issue node, following the path
 * that the timing attributes select. display checks that the node's time is finite, resets the
 * running clock and starts the recursive walk in displayInstructions. That method dispatches to
 * displayIssue, displayLoop, getChild or displayChildren by node kind. m_currentTime is the only
 * state shared across the walk: issue lines add their fixed time, and fixed-time nodes add any
 * remainder. displayIssue ends the walk early by throwing one of four exceptions, which display
 * catches.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.LoopNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status;

public class TraceDisplayer 
{
   private Console m_console;
   
   /**
    * Running trace time in nanoseconds, printed at the start of each line and reset to zero on
    * each display call.
    */
   private double m_currentTime;
   
   
   public TraceDisplayer(Console console)
   {
      m_console = console;
   }
   
   public void display(Node node, Node.Case mycase)   
   {
      // An infinite total cannot be traced, so only a message is printed and the clock is left
      // untouched.
      if (isInfinite(node, mycase))
      {
         m_console.display("Cannot trace - time is infinite\n");
         return;
      }
      
      m_currentTime = 0.0;
      try
      {
         // The walk starts as a single pass: iteration count 1 and iteration index 0.
         final long count = 1;
         final long iteration = 0;
         
         displayInstructions(node, mycase, count, iteration);
      }
      catch (final EscapedDetctedException e)
      {
         m_console.display("Trace aborted...\n");
      }
      catch (final RecursionDetctedException | UnresolvedDetctedException | IllegalException e)
      {
      }
      
      m_console.display("\n");
   }

   private boolean isInfinite(Node node, Node.Case mycase)
   {
      // Block nodes are never treated as infinite here, so their timing is not computed.
      if (node.isBlockNode())
      {
         return false;
      }
      
      Status status = new Status();
      
      node.getAttributes(false).getTimeTaken(mycase, status, null);
      
      if (status.isInfinite())
      {
         return true;
      }
      
      return false;
   }

   private void displayInstructions(Node node, Node.Case mycase, long iterationCount,
         long iteration) throws EscapedDetctedException, RecursionDetctedException,
         UnresolvedDetctedException, IllegalException
   {
      
      if ((node == null) || node.isNullNode())
      {
         return;
      }
      else if (node.isIssueNode())
      {
         displayIssue((IssueNode)node);            
      }
      else if ((node.isLoopNode()) || (node.isSelfLoopNode()))
      {
         // Loop and self-loop nodes are expanded by displayLoop, which repeats their body.
         displayLoop(node, mycase, iterationCount, iteration);
      }
      else if (node.isCondNode())
      {
         // A conditional node contributes exactly one child, chosen by the current iteration
         // index; if none matches, getChild returns null and nothing is printed.
         Node childNode = getChild(node, mycase, iterationCount, iteration);
         displayInstructions(childNode, mycase, iterationCount, iteration);  
      }
      else 
      {
         // With a fixed time set, the children are traced first and a synthetic line then adds the
         // difference, so the node's total equals its fixed time: fixed 100ns with children
         // summing to 60ns prints an offset of 40ns and advances the clock by 40.
         if (node.getAttributes(false).getFixedTime() != null)
         {
            double startTime = m_currentTime;
            displayChildren(node, mycase, iterationCount, iteration);
            double childTime = m_currentTime - startTime;
            double offset = node.getAttributes(false).getFixedTime().getNs() - childTime;
            m_console.display(String.format("  %.1f: (%.1fns) fixed %s time\n", 
                  m_currentTime, offset, node.isFunctionNode() ? "function" : "path"));
            m_currentTime += offset;
         }
         else
         {
            displayChildren(node, mycase, iterationCount, iteration);
         }
         
      }
   }

   /**
    * Maps an iteration index onto a child by subtracting each child's share of the iterations in
    * order: shares 3 and 5 with iteration 4 skip the first child (4 - 3 = 1) and return the
    * second, since 1 < 5.
    */
   private Node getChild(Node node, Node.Case mycase, long iterationCount, long iteration)
   {
      for(Node child: node.iChildren())
      {
         long childIterationCount = node.getAttributes(false).getLoopPathIterations(iterationCount, child, mycase);
         if (iteration < childIterationCount)
         {
            return child;
         }
         
         iteration -= childIterationCount;
      }
      
      return null;
   }

   private void displayChildren(Node node, Node.Case mycase, long iterationCount, long iteration)
         throws EscapedDetctedException, RecursionDetctedException, UnresolvedDetctedException,
         IllegalException
   {
      for(Node n: node.iChildren())
      {
         displayInstructions(n, mycase, iterationCount, iteration);
      }
   }

   @SuppressWarnings("unchecked")
   private void displayLoop(Node node, Node.Case mycase, long iterationCount, long iteration)
         throws EscapedDetctedException, IllegalException, RecursionDetctedException,
         UnresolvedDetctedException
   {
      // Each body pass gets the loop's own count as the iteration count and i as the index, which
      // nested conditional nodes use to pick their branch.
      long count = node.getAttributes(false).getLoopIterations();

      if (node.getAttributes(false).getIsAbsolute())
      {
         // An absolute loop's body is printed only on the first outer iteration, so its iterations
         // appear once in total rather than once per enclosing pass.
         if (iteration == 0)
         {
            for (int i = 0; i < count; i++)
            {
               displayChildren(node, mycase, count, i);
            }
         }
         // Only a LoopNode has a header; it is traced after the body with the outer iteration
         // values, while self loops have none.
         if (node.isLoopNode())
         {
            LoopNode loopNode = (LoopNode)node;
            Node exitNode = loopNode.getLoopHeader();
            displayInstructions(exitNode, mycase, iterationCount, iteration);
         }
      }
      else
      {
         for (int i = 0; i < count; i++)
         {
            displayChildren(node, mycase, count, i);
         }
         if (node.isLoopNode())
         {
            LoopNode loopNode = (LoopNode)node;
            Node exitNode  = loopNode .getLoopHeader();
            // Here the header is traced with index 0 instead of the outer index.
            displayInstructions(exitNode, mycase, iterationCount, 0);            
         }
      }
   }

   private void displayIssue(IssueNode node)
         throws EscapedDetctedException, IllegalException, UnresolvedDetctedException,
         RecursionDetctedException
   {
      
      // A leading '*' marks a node displayed as unknown, and the line carries the start time, the
      // node's fixed time and any status tags.
      m_console.display(String.format("%s %10.1f: (%5.1fns) %s%s%s%s%s\n",
            node.getAttributes(false).getDisplayAsUnknown() ? "*" : " ", m_currentTime,
            node.getAttributes(false).getFixedTime().getNs(), node.getDescription(),
            node.isUnresolved() ? " [UNRESOLVED]" : "",
            node.isRecursion() ? " [RECURSION]" : "", node.isIllegal() ? " [ILLEGAL]" : "",
            node.canPause() ? " (P)" : ""));
      
      // Time advances before any exception is thrown, so the offending instruction is the last
      // line printed and is counted in the clock.
      m_currentTime += node.getAttributes(false).getFixedTime().getNs();
      
      // Checks run in a fixed order, so a node that is both recursive and illegal stops with the
      // recursion exception; the escape check lets the user interrupt between instructions.
      if (node.isRecursion())
      {
         throw new RecursionDetctedException();
      }
      else if (node.isUnresolved())
      {
         throw new UnresolvedDetctedException();
      }
      else if (m_console.hasEscaped())
      {
         throw new EscapedDetctedException();
      }
      else if (node.isIllegal())
      {
         throw new IllegalException();
      }
   }
}
