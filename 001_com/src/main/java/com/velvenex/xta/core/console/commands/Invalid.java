package com.velvenex.xta.core.console.commands;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

/**
 * Stands for a line that is no valid command: running it reports the error.
 */
public class Invalid extends Command {

  private static final String[] COMMAND_NAMES = { "invalid" };

  private String m_commandText;
  private String m_message;

  /**
   * Constructor.
   * @param commandText The text of the line.
   * @param message The error to report.
   * @param src Source of the line.
   */
  public Invalid(String commandText, String message, CommandSource src)
  {
    super(COMMAND_NAMES);
    m_commandText = commandText;
    m_message = message;
    setSrc(src);
  }

  @Override
  public int numArgs()
  {
    return 0;
  }

  @Override
  public String commandLine()
  {
    return m_commandText;
  }

  @Override
  public String description(Engine engine, boolean detail)
  {
    return name() + ": Reports a line that is no valid command";
  }

  @Override
  public Command clone(String[] args, int idx)
  {
    return null;
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console)
  {
    engine.notify(getSrc(), "Error", m_message);
  }
}
