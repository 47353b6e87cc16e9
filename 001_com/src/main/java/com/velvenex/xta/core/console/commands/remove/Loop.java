/*
 * Implements the loop remove command, which takes one reference of any kind or '*' and asks the
 * engine to remove the matching loop count define. clone reads the single token after the command
 * name. execute passes it on unchanged after confirming that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Loop extends Command
{
   private static final String COMMAND_NAMES[] = new String[] { "loop" };

   private String m_refString;

   public Loop()
   {
      super(COMMAND_NAMES);
   }

   public Loop(String refString)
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
      return name() + " <ANY|*>: Removes the given loop count define to the list of defines";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Returns null when the reference token is missing.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }

      return new Loop(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      engine.removeLoop(getSrc(), m_refString);
   }
}
