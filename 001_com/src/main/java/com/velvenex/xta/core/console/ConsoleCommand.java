package com.velvenex.xta.core.console;

import com.velvenex.xta.core.engine.CommandSource;

/**
 * Encapsulates a command entered on the XTA console.
 */
public class ConsoleCommand {

  /**
   * Holds the raw input line and where it came from; both are set only by the constructor.
   */
  private String m_str;
  private CommandSource m_src;

  /**
   * Constructor.
   * @param str String command entered on the console.
   * @param src Command source.
   */
  public ConsoleCommand(String str, CommandSource src) {
    m_str = str;
    m_src = src;
  }

  /**
   * Get the string command entered on the console.
   *
   * @return The string command.
   */
  public String getStr()
  {
    return m_str;
  }

  /**
   * Get the command source.
   *
   * @return The command source.
   */
  public CommandSource getSrc()
  {
    return m_src;
  }

}
