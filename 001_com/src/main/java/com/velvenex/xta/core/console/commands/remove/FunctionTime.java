/*
 * Implements the functiontime remove command, which takes one function name or '*' and asks the
 * engine to remove the matching function time define. clone reads the token after the command
 * name. execute forwards it unchanged after checking that an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class FunctionTime extends Command
{
   private static final String COMMAND_NAMES[] = new String[] { "functiontime" };

   private String m_functionName;

   public FunctionTime()
   {
      super(COMMAND_NAMES);
   }

   public FunctionTime(String name)
   {
      super(COMMAND_NAMES);

      m_functionName = name;
   }

   @Override
   public int numArgs()
   {
      return 1;
   }

   @Override
   public ArgType[] getArgTypes()
   {
      // Marks the single argument as a function name.
      return new ArgType[] { ArgType.FUNCTION };
   }

   @Override
   public String commandLine()
   {
      return name() + " " + m_functionName;
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + " <FUNCTION|*>: Removes the given functon time from the list of defines";
   }

   @Override
   public Command clone(String[] tokens, int pos)
   {
      // A missing name token yields null rather than a command.
      if (pos + numArgs() >= tokens.length)
      {
         return null;
      }

      return new FunctionTime(tokens[pos + 1]);
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }
      
      engine.removeFunctionTime(getSrc(), m_functionName);
   }
}
