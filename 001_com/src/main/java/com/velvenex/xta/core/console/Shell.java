package com.velvenex.xta.core.console;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.console.commands.Invalid;
import com.velvenex.xta.core.console.commands.exit.Exit;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

import java.util.Vector;

/**
 * Reads commands from the console and runs them until exit or the end of input.
 */
public class Shell {

  private static final String PROMPT = "xta> ";

  private Console m_console;
  private Engine m_engine;
  private String[] m_args;

  /**
   * The commands run so far, oldest first.
   */
  private Vector<Command> m_history = new Vector<Command>();

  /**
   * Set by exit, which ends the loop with m_exitCode.
   */
  private boolean m_exited = false;
  private int m_exitCode = 0;

  /**
   * Constructor.
   * @param console The console.
   * @param engine The engine.
   * @param notifier Notifier the engine reports to.
   * @param args Command-line arguments: when given, they are run as one command first.
   */
  public Shell(Console console, Engine engine, ConsoleNotifier notifier, String[] args)
  {
    m_console = console;
    m_engine = engine;
    m_args = args;
    m_engine.setNotifier(notifier);
  }

  /**
   * Runs the command-line command, then the commands read from the console.
   * @return The exit status.
   */
  public int execute()
  {
    if (m_args.length > 0)
    {
      run(String.join(" ", m_args), new CommandSource(CommandSource.Type.COMMAND_LINE));
    }
    while (!m_exited)
    {
      m_console.displayPrompt(PROMPT);
      ConsoleCommand line = m_console.getNextLine(m_history);
      if (line == null)
      {
        // The end of input ends the shell as exit does.
        Command exit = new Exit();
        exit.setSrc(new CommandSource(CommandSource.Type.CONSOLE));
        exit.execute(this, m_engine, m_console);
      }
      else
      {
        run(line.getStr(), line.getSrc());
      }
    }
    return m_exitCode;
  }

  /**
   * Ends the shell.
   * @param exitCode The status execute returns.
   */
  public void exit(int exitCode)
  {
    m_exitCode = exitCode;
    m_exited = true;
  }

  private void run(String line, CommandSource src)
  {
    String[] args = line.trim().split("\\s+");
    // Blank lines and comments, as in the scripter's output, are skipped.
    if (args[0].isEmpty() || args[0].startsWith("#"))
    {
      return;
    }
    Command command = CommandFactory.buildCommand(src, args, 0, m_history, m_console);
    if (command == null)
    {
      command = new Invalid(line, String.format("invalid command '%s'", line), src);
    }
    m_engine.setMonitor((m_engine.getVerbosity() >= Config.VERBOSITY_PROGRESS_MONITOR_ENABLED) ? new ConsoleProgessMonitor(m_console) : null);
    if (command.getRedirectMode() != Command.RedirectMode.NONE
        && !m_console.openRedirectFile(command.getRedirectFile(), command.getRedirectMode(), src, m_engine))
    {
      return;
    }
    command.execute(this, m_engine, m_console);
    m_console.closeRedirectFile();
    if (!(command instanceof Invalid))
    {
      m_history.add(command);
    }
  }
}
