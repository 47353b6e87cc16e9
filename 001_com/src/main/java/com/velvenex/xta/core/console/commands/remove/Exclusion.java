/*
 * Implements the exclusion remove command. clone takes the single token after the command name as
 * a reference. execute passes it, including '*' for all, to the engine's exclusion removal once an
 * executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Exclusion extends Command 
{
   private static final String COMMAND_NAMES[]  = new String[] {"exclusion"};
   
   private String m_reference;
   
   public Exclusion()
   {
      super(COMMAND_NAMES);
   }
   
   public Exclusion( String refString )
   {
      super(COMMAND_NAMES);
      m_reference = refString;
   }
   
   @Override
   public int numArgs()
   {
      return 1;
   }
   
   @Override
   public ArgType[] getArgTypes()
   {
      // Declares the one argument as accepting any reference kind.
      return new ArgType[] { ArgType.ALLREFS };
   }
   
   @Override
   public String commandLine()
   {
      return name() + " " + m_reference;
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + " <ANY|*>: Removes the given reference " +
      		"(or all if '*') from the list of exclusions";
   }
   
   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Returns null when the reference token is missing, for example tokens {"exclusion"} at pos
      // 0, since 0 + 1 >= 1.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }
      
      return new Exclusion(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      
      engine.removeExclusion(getSrc(), m_reference);
   }

}
