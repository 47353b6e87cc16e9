/*
 * Prints engine notifications to the console, labelling each as an error, warning or info
 * according to the level that the base Notifier derives from the message type.
 */
package com.velvenex.xta.core.console;

import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Notifier;

/**
 * Notifier to be used when running xTA from the console.
 */
public class ConsoleNotifier extends Notifier {

  private Console m_console;

  public ConsoleNotifier(Console console, Config config)
  {
    super(config);
    m_console = console;
  }

  @Override
  public void notify(CommandSource src, String type, String info)
  {
    String level = getLevel(type);

    // Any level other than these three prints nothing.
    if (level.equals("Error"))
    {
      m_console.display("xta: ");
      // A positive line number adds a file:line prefix, giving for example "xta: run.xta:7: error:
      // bad value"; otherwise only "xta: " precedes the label.
      if (src.getLineNum() > 0)
      {
        m_console.display(src.getFileName() + ":" + src.getLineNum() + ": ");
      }
      m_console.display("error: " + info + "\n");
    }
    else if (level.equals("Warning"))
    {
      m_console.display("xta: ");
      if (src.getLineNum() > 0)
      {
        m_console.display(src.getFileName() + ":" + src.getLineNum() + ": ");
      }
      m_console.display("warning: " + info + "\n");
    }
    else if (level.equals("Info"))
    {
      m_console.display("xta: ");
      if (src.getLineNum() > 0)
      {
        m_console.display(src.getFileName() + ":" + src.getLineNum() + ": ");
      }
      m_console.display("info: " + info + "\n");
    }
  }

}
