/*
 * Renames a scripter mapping from one reference to a new label. clone reads the two words after
 * the command name. execute needs a loaded executable and rejects a new label that contains a
 * space character, sending an error notification. It then builds the scripter's references and
 * renames.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Rename extends Command
{
  private static final String[] COMMAND_NAMES = {"rename"};

  private String m_from, m_to;

  public Rename()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public Rename(String from, String to)
  {
    super(COMMAND_NAMES);
    m_from = from;
    m_to = to;
  }

  @Override
  public int numArgs()
  {
    return 2;
  }

  @Override
  public String commandLine()
  {
    return name() + " " + m_from + " " + m_to;
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + " <ANY> <TO_NAME>: Rename a mapping";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    if (offset + numArgs() >= args.length)
      return null;

    return new Rename(args[offset + 1], args[offset + 2]);
  }

  @Override
  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    // Stops at the first character that Character.isSpaceChar accepts, meaning a Unicode space,
    // line or paragraph separator. A tab is not one of these, and an empty label passes.
    for (int i = 0; i < m_to.length(); i++) {
      if (Character.isSpaceChar(m_to.charAt(i))) {
        e.notify(getSrc(), "Error",
          "spaces not supported in labels");
        return;
      }
    }

    com.velvenex.xta.core.engine.scripter.Scripter s = e.getScripter();

    s.createRefs();
    s.rename(getSrc(), e, m_from, m_to);
  }
}
