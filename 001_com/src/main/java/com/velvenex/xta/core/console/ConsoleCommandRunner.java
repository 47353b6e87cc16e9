/*
 * Turns one console command line into a Command and runs it. The line is split into
 * whitespace-separated arguments, built through CommandFactory, and executed against the shell,
 * engine and console held since construction.
 */
package com.velvenex.xta.core.console;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.console.commands.Invalid;
import com.velvenex.xta.core.engine.CommandRunner;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

import java.util.Vector;

/**
 * Manages the execution of console commands.
 */
public class ConsoleCommandRunner implements CommandRunner {

  private Shell m_shell;
  private Console m_console;
  private Engine m_engine;
  
  /**
   * Constructor.
   * @param shell The shell.
   * @param engine The engine.
   * @param console The console.
   */
  public ConsoleCommandRunner(Shell shell, Engine engine, Console console)
  {
    m_shell = shell;
    m_engine = engine;
    m_console = console;
  }
  
  /**
   * The line number is not used; each call goes straight to runSectionCommand.
   */
  @Override
  public void run(String command, CommandSource src, int lineNum)
  {
    runSectionCommand(command, src);
  }

  private void runSectionCommand(String command, CommandSource src)
  {
    // Trimming first keeps leading spaces from producing an empty first token, so "  set  x"
    // splits to ["set", "x"].
    String argsArray[] = command.trim().split("\\s+");

    Command nextCommand = CommandFactory.buildCommand(src, argsArray, 0, new Vector<Command>(), m_console);
    // A null build is replaced by an Invalid command that quotes the line, so execute is reached
    // on every path.
    if (nextCommand == null)
    {
      nextCommand = new Invalid(command,
        String.format("invalid command '%s'", command), src);
    }    
    nextCommand.execute(m_shell, m_engine, m_console);
  }

}
