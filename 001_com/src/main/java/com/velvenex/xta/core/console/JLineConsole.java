package com.velvenex.xta.core.console;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.completors.XtaArgumentCompletor;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import jline.ConsoleReader;
import jline.History;

/**
 * Terminal console with line editing, completion of commands and their arguments, a history of
 * the commands run, and escape detection.
 */
public class JLineConsole extends Console {

  private static final int ESCAPE = 27;

  private ConsoleReader m_reader;

  /**
   * Shown by the reader when it reads the next line, and again after a completion list.
   */
  private String m_prompt = "";

  /**
   * Constructor.
   * @param engine The engine whose program the completion offers.
   * @throws IOException When the terminal cannot be set up.
   */
  public JLineConsole(Engine engine) throws IOException
  {
    m_reader = new ConsoleReader();
    m_reader.addCompletor(new XtaArgumentCompletor(engine));
  }

  @Override
  public void clearScreen()
  {
    try
    {
      m_reader.clearScreen();
    }
    catch (IOException e)
    {
      // A screen that cannot be cleared stays as it is.
    }
  }

  @Override
  public boolean hasEscaped()
  {
    // Reads the keys typed so far without waiting for more.
    try
    {
      InputStream input = m_reader.getInput();
      while (input.available() > 0)
      {
        if (input.read() == ESCAPE)
        {
          return true;
        }
      }
    }
    catch (IOException e)
    {
      // Input that cannot be read holds no escape.
    }
    return false;
  }

  @Override
  public void display(String text)
  {
    if (!redirectToFile(text))
    {
      System.out.printf("%s", text);
      System.out.flush();
    }
  }

  @Override
  public void displayPrompt(String text)
  {
    m_prompt = text;
  }

  /**
   * The history offered is the command line of each command run.
   */
  @Override
  public ConsoleCommand getNextLine(Vector<Command> history)
  {
    History lines = new History();
    for (Command command : history)
    {
      lines.addToHistory(command.commandLine());
    }
    m_reader.setHistory(lines);
    String line;
    try
    {
      line = m_reader.readLine(m_prompt);
    }
    catch (IOException e)
    {
      // Input that cannot be read ends like the end of input.
      line = null;
    }
    if (line == null)
    {
      return null;
    }
    return new ConsoleCommand(line, new CommandSource(CommandSource.Type.CONSOLE));
  }

}
