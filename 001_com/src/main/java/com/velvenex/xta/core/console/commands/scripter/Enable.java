/*
 * Enables one scripter mapping, named by a single reference argument. Once an executable is
 * loaded, execute builds the scripter's references and then asks the scripter to enable the named
 * one.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Enable extends Command
{
  private static final String[] COMMAND_NAMES = {"enable"};

  private String m_reference;

  public Enable()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public Enable(String reference)
  {
    super(COMMAND_NAMES);
    m_reference = reference;
  }

  @Override
  public int numArgs()
  {
    return 1;
  }

  @Override
  public String commandLine()
  {
    return name() + " " + m_reference;
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + " <ANY>: Enable a mapping";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    // Returns null when no word follows the command name; for example, args {"enable"} at offset 0
    // gives 0 + 1 >= 1.
    if (offset + numArgs() >= args.length)
      return null;

    return new Enable(args[offset + 1]);
  }

  @Override
  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    com.velvenex.xta.core.engine.scripter.Scripter s = e.getScripter();

    // Runs before enable so the references exist when m_reference is looked up.
    s.createRefs();
    s.enable(getSrc(), e, m_reference);
  }
}
