package com.velvenex.xta.core.console;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.CommandSource;

import java.util.Scanner;
import java.util.Vector;

/**
 * Plain stdin/stdout console with no screen clearing or escape detection; also the fallback when
 * JLine cannot start.
 */
public class BasicConsole extends Console {

  /**
   * One scanner for the console's life: a scanner reads ahead, so a new one per line would lose
   * piped lines.
   */
  private Scanner m_scanner = new Scanner(System.in);

  @Override
  public void clearScreen()
  {

  }

  @Override
  public boolean hasEscaped()
  {
    return false;
  }

  @Override
  public void display(String text)
  {
    // Output goes to the redirect file instead of stdout while one is open; prompts always reach
    // stdout.
    if(!redirectToFile(text))
    {
      System.out.printf("%s", text);
    }
  }

  @Override
  public void displayPrompt(String text)
  {
    System.out.printf("%s", text);
  }
  
  @Override
  public ConsoleCommand getNextLine(Vector<Command> history)
  {
    if (!m_scanner.hasNextLine())
    {
      return null;
    }
    String line = m_scanner.nextLine();
    CommandSource src = new CommandSource(CommandSource.Type.CONSOLE);
    return new ConsoleCommand(line,src);
  }

}
