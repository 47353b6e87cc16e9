/*
 * Writes the generated script into a named file through the scripter. clone reads the file name
 * from the word after the command name. execute switches the scripter into embed mode, sets the
 * target file, dumps, and switches embed mode off again.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Embed extends Command
{
  private static final String[] COMMAND_NAMES = {"embed"};

  private String m_fileName;

  public Embed()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  public Embed(String filename)
  {
    super(COMMAND_NAMES);
    m_fileName = filename;
  }

  @Override
  public int numArgs()
  {
    return 1;
  }

  @Override
  public String commandLine()
  {
    return name() + " " + m_fileName;
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + " <filename>: Embed the script into the designated file "
        + "- also embed active pragmas into source";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    if (offset + numArgs() >= args.length)
      return null;

    return new Embed(args[offset + 1]);
  }

  @Override
  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons))
      return;

    com.velvenex.xta.core.engine.scripter.Scripter s = e.getScripter();

    // The flag and the file name are set before dump so that this call runs in embed mode; the
    // returned text is not displayed.
    s.setEmbedIntoSource(true);
    s.setEmbedFileName(m_fileName);
    s.dump();
    // Turned back off so later scripter dumps do not keep embedding.
    s.setEmbedIntoSource(false);
  }
}
