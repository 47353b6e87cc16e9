/*
 * Prints a table of the scripter's references: whether each is modifiable and enabled, its base
 * reference name, and the label it maps to. It takes no arguments. execute builds the references,
 * fetches them, and writes a header followed by one row per reference.
 */
package com.velvenex.xta.core.console.commands.scripter;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.scripter.ScripterReference;

import java.util.Collection;

public class ListRefs extends Command
{
  private static final String[] COMMAND_NAMES = {"listrefs"};

  public ListRefs()
  {
    /** Used in constructing a tree. Do not use otherwise */
    super(COMMAND_NAMES);
  }

  @Override
  public int numArgs()
  {
    return 0;
  }

  @Override
  public String commandLine()
  {
    return name();
  }

  @Override
  public String description(Engine e, boolean f)
  {
    return name() + ": List all references which will be used in the script";
  }

  @Override
  public Command clone(String[] args, int offset)
  {
    return new ListRefs();
  }

  @Override
  public void execute(Shell sh, Engine e, Console cons)
  {
    if (!isExecutableLoaded(e, cons)) {
      return;
    }

    com.velvenex.xta.core.engine.scripter.Scripter s = e.getScripter();
    s.createRefs();

    Collection<ScripterReference> refs = s.getRefs();

    // The header and the rows share one format so the columns line up. The first three columns are
    // left-aligned and padded to 10 characters, and the last is right-aligned in 10. Longer values
    // are not cut and push the later columns right.
    cons.display(String.format("%-10s %-10s %-10s -> %10s\n",
                               "Modifiable", "Enabled", "Reference", "MapsTo"));

    for (ScripterReference r : refs) {
      String ref = r.getBaseReference().getRef();
      // Booleans print as true or false, for example a row beginning "true       false".
      cons.display(String.format("%-10s %-10s %-10s -> %10s\n",
                                 r.isModifiable(), r.isEnabled(), ref, r.getMapsToLabel()));
    }
  }
}
