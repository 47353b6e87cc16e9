/*
 * Implements the tile/core remove command, which takes one tile name or '*'. After checking that
 * an executable is loaded, it removes that tile, or all of them, from the engine's active set. A
 * name that getCoreId cannot resolve gives a null id, and then no removal call is made.
 */
package com.velvenex.xta.core.console.commands.remove;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Core extends Command
{
   private static final String COMMAND_NAMES[]  = new String[] {"tile", "core"};

   private String m_coreName;

   public Core()
   {
      super(COMMAND_NAMES);
      
      // Initialize to empty string
      m_coreName = "";
   }
   
   public Core( String coreName )
   {
      super(COMMAND_NAMES);
      m_coreName = coreName;
   }
   
   @Override
   public int numArgs()
   {
      return 1;
   }

   @Override
   public String commandLine()
   {
      return name() + String.format(" %s", m_coreName);
   }

   @Override
   public String description(Engine engine, boolean includeDate)
   {
      return name() + " <tile id|*>: Remove tile from active set";
   }
   
   @Override
   public Command clone(String[] tokens, int pos)
   {
      // Same test as pos + numArgs(): the name token after the command must exist, otherwise null
      // is returned.
      if (pos + 1 >= tokens.length)
      {
         return null;
      }

      return new Core ( tokens[pos + 1] );
   }

   @Override
   public void execute(Shell shell, Engine engine, Console console)
   {
      if (!isExecutableLoaded(engine, console))
      {
         return;
      }

      // Special case for wildcard core removal
      if( m_coreName.equals( "*" ) )
      {
         engine.removeActiveCores( getSrc() );
      }
      else
      {   
         CoreId coreId = getCoreId(engine, m_coreName);
   
         if (coreId != null)
         {
            engine.removeActiveCore(getSrc(), coreId);
         }
      }
   }
}
