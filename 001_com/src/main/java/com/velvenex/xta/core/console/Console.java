package com.velvenex.xta.core.console;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Encapsulates the console IO and the ability to redirect console output to a file.
 */
public abstract class Console {

  /**
   * Non-null only while redirection is open; subclasses send display output here instead of the
   * terminal.
   */
  private PrintWriter m_fileWriter;
  
  /**
   * Clears the terminal screen.
   */
  public abstract void clearScreen();
  
  /**
   * Check whether an escape character has been pressed.
   * @return True if escape has been pressed.
   */
  public abstract boolean hasEscaped();
  
  /**
   * Write text to the terminal.
   * @param text Input text to write.
   */
  public abstract void display(String text);

  /**
   * Prints the prompt.
   * @param text Input text to write.
   */
  public abstract void displayPrompt(String text);
  
  /**
   * Reads a line of input from the terminal.
   * @param history List of previous commands.
   * @return A ConsoleCommand of the command entered by the user.
   */
  public abstract ConsoleCommand getNextLine(Vector<Command> history);
  
  /**
   * Redirect the text to a file if redirection has been to enabled via
   * a call to openRedirectFile.
   * @param text Input text to write.
   * @return True if redirection was performed and the text was written to the file.
   */
  protected boolean redirectToFile(String text)
  {
    // Using %s writes the text literally, so a '%' in it is never read as a format specifier.
    if (m_fileWriter != null)
    {
      m_fileWriter.printf("%s", text);
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Enable file redirection.
   * @param filename Filename to redirect to.
   * @param m Redirect mode, either overwrite (create file) or append to existing file.
   * @param src Command source used when reporting an error.
   * @param notifier Notifier used to report an error.
   * @return True if file open was successful.
   */
  protected boolean openRedirectFile(String filename, Command.RedirectMode m, CommandSource src, Notifier notifier)
  {
    // Only one redirection may be open at a time; call closeRedirectFile before opening another.
    assert (m_fileWriter == null);
    
    try 
    {
      switch (m)
      {
      case OVERWRITE:
        // false truncates or creates the file; APPEND passes true to keep existing content.
        m_fileWriter = new PrintWriter(new BufferedWriter(new FileWriter(filename, false)));
        return true;
      case APPEND:
        m_fileWriter = new PrintWriter(new BufferedWriter(new FileWriter(filename, true)));
        return true;
      default:
        assert(false);
      }
    }
    catch (IOException ioe)
    {
      notifier.notify(src, "Error", String.format("Unable to open file for writing: %s", filename));
      m_fileWriter = null;
      return false;
    }
    // Reached only through the default case, when assertions are disabled and the mode is
    // unhandled.
    return false;
  }

  /**
   * Turn off any existing redirection.
   */
  protected void closeRedirectFile()
  {
    if (m_fileWriter != null)
    {
      // Closing flushes the buffered writer, so redirected text may not appear in the file until
      // this runs.
      m_fileWriter.close();
      m_fileWriter = null;
    }
  }

}
