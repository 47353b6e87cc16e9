/*
 * Implements the loopscope remove command, which takes one reference of any kind or '*' and asks
 * the engine to remove the matching loop scope define. clone reads the single token after the
 * command name. execute forwards it unchanged after confirming that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class LoopScope extends Command
{
   private static final String COMMAND_NAMES[] = new String[] { "loopscope" };

   private String m_refString;

   public LoopScope()
   {
      super(COMMAND_NAMES);
   }

   public LoopScope(String refString)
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
      return name() + " <ANY|*>: Removes the given loop scope define to the list of defines";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Returns null when the reference token is missing, e.g. tokens {"loopscope"} at pos 0.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }

      return new LoopScope(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      
      engine.removeLoopScope(getSrc(), m_refString);
   }
}
