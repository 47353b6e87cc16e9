/*
 * Implements a remove command that takes one from-reference followed by any number of
 * to-references and asks the engine to remove them from the branches list. clone parses the tokens
 * into a new Branch, and commandLine rebuilds the text in the same order. execute forwards the
 * strings unchanged once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.ArrayList;
import java.util.Collection;

public class Branch extends Command
{
   private static final String COMMAND_NAMES[] = new String[] {"branch"};

   private String m_fromRefString;
   private Collection<String> m_toRefStrings;

   public Branch()
   {
      super(COMMAND_NAMES);
      // The prototype gets an empty list so that numArgs reports 1 when clone checks the token
      // count.
      m_toRefStrings = new ArrayList<String>();
   }
   
   public Branch(String fromRefString, Collection<String> toRefStrings )
   {
      super(COMMAND_NAMES);
      m_fromRefString = fromRefString;
      m_toRefStrings = toRefStrings;
   }

   @Override
   public int numArgs()
   {
      return 1 + m_toRefStrings.size();
   }

   @Override
   public ArgType[] getArgTypes()
   {
      return super.getArgTypes();
   }
   
   @Override
   public String commandLine()
   {
      StringBuffer line = new StringBuffer();
      line.append(name());
      line.append(" ");
      line.append(m_fromRefString);
      
      for (String refString : m_toRefStrings)
      {
         line.append(" ");
         line.append(refString);
      }
      
      return line.toString();
   }

   @Override
   public String description(Engine engine, boolean fulldetail)
   {
      return name() + " <from BRANCH|*> [<to INSTRUCTION|*>]+: Removes the given" +
      		" from/to references from the branches list";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Requires at least the from-reference: tokens {"branch", "*"} at pos 0 pass, since 0 + 1 <
      // 2.
      if (pos + this.numArgs() >= tokens.length)
      {
         return null;
      }
      
      Collection<String> refStrings = new ArrayList<String>();
      
      int index = 2;

      // Every token from pos + 2 up to where areArgsDone reports the end becomes a to-reference;
      // an empty list is allowed.
      while (!areArgsDone(tokens, pos + index))
      {
         refStrings.add(tokens[pos + index]);
         index++;
      }

      return new Branch(tokens[pos + 1], refStrings);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }

      engine.removeBranch(getSrc(), m_fromRefString, m_toRefStrings);
      return;
   }
}
