package com.velvenex.xta.core.console;

import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

/**
 * Main entry point for the xTA tool. The work is done by the Shell.
 */
public class Xta
{
  public static void main(String args[])
  {
    Config config = new Config();
    Engine engine = new Engine(config);
    Console console = ConsoleFactory.buildConsole(engine);
    // The notifier writes through the same console, so its messages follow any redirection.
    ConsoleNotifier notifier = new ConsoleNotifier(console, config);

    Shell shell = new Shell(console, engine, notifier, args);
    
    // The shell's result becomes the process exit status.
    System.exit(shell.execute());
  }
}
