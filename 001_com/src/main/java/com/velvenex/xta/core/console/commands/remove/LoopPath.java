/*
 * Implements the looppath remove command, which takes one reference of any kind or '*' and asks
 * the engine to remove the matching loop path count define. clone reads the single token after the
 * command name. execute forwards it unchanged once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class LoopPath extends Command
{
   private static final String COMMAND_NAMES[] = new String[] { "looppath" };

   private String m_refString;

   public LoopPath()
   {
      super(COMMAND_NAMES);
   }

   public LoopPath(String refString)
   {
      super(COMMAND_NAMES);

      m_refString = refString;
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
      return name() + " " + " " + m_refString;
   }
   
   @Override
   public String description(Engine engine, boolean includeDate) 
   {
      return name() + " <ANY|*>: Removes the given loop path count define to the list of defines";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Returns null when the reference token is missing, e.g. tokens {"looppath"} at pos 0.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }

      return new LoopPath(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      engine.removeLoopPath(getSrc(), m_refString);
   }
}
