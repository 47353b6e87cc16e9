package com.velvenex.xta.core.console;

import com.velvenex.xta.core.engine.Engine;

import java.io.IOException;

/**
 * Creates the console to use. 
 */
public class ConsoleFactory {

  /**
   * Build the appropriate Console class. Default is JLineConsole unless the
   * System Property Console is set to Basic, in which case the simpler
   * BasicConsole is built.
   * @param engine The engine.
   * @return The newly created Console.
   */
  public static Console buildConsole(Engine engine)
  {
    String type = System.getProperty("Console");
    // Exact, case-sensitive match: only "Basic" selects BasicConsole; unset or other values try
    // JLine.
    if ((type != null) && (type.equals("Basic")))
    {
      return new BasicConsole();
    }
    else
    {
      try {
        return new JLineConsole(engine);
      }
      catch(IOException e)
      {
        // If JLine fails to initialise, fall back to BasicConsole so the tool still starts.
        return new BasicConsole();
      }
    }
  }
}
