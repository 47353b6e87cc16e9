/*
 * Implements the instructiontime remove command, which takes one endpoint reference or '*' and
 * asks the engine to remove the matching instruction time define. clone reads the token after the
 * command name. execute forwards it unchanged once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class InstructionTime extends Command
{
   private static final String COMMAND_NAMES[] = new String[] { "instructiontime" };

   private String m_refString;

   public InstructionTime()
   {
      super(COMMAND_NAMES);
   }

   public InstructionTime(String refString)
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
      // Marks the single argument as an endpoint reference.
      return new ArgType[] { ArgType.ENDPOINT };
   }

   @Override
   public String commandLine()
   {
      return name() + " " + m_refString;
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + " <ENDPOINT|*>: Removes the given instruction time from the list of defines";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // A missing reference token yields null rather than a command.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }

      return new InstructionTime(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      
      engine.removeInstructionTime(getSrc(), m_refString);
   }
}
