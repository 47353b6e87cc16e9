/*
 * Console command that prints, for every active core, each source label the engine reports, once
 * it has checked that an executable is loaded. The fields of each label go out in separate display
 * calls that together build one comma-separated line per label.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

/**
 * The Class SrcLabels.
 */
public class SrcLabels extends Command {

  private static final String[] COMMAND_NAMES = { "srclabels" };

  /**
   * Instantiates a new SrcLabels.
   */
  public SrcLabels() {
    super(COMMAND_NAMES);
  }

  @Override
  public int numArgs() {
    return 0;
  }

  @Override
  public String commandLine() {
    return name();
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + ": Lists the source labels";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // With no arguments this returns null only when idx is already at or past the end. For args
    // {"srclabels"} and idx 0, 0 >= 1 is false, so a new instance is returned.
    if (idx + numArgs() >= args.length) {
      return null;
    } else {
      return new SrcLabels();
    }
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    if (!isExecutableLoaded(engine, console)) {
      return;
    }
    listSrcLabels(engine, console);
  }

  private void listSrcLabels(Engine engine, Console console) {
    for (CoreId coreId : engine.getActiveCores()) {
      for (CodePointInfo srclabel : engine.getSrcLabels(coreId)) {
        // The pc is printed as lowercase hex without padding, so 4096 appears as 0x1000.
        console.display(String.format("%s, label: %s, pc: 0x%x", coreId.toString(), srclabel.getLabel(), srclabel.getPc()));
        console.display(", compilation dir: " + srclabel.getCompilationDir());
        console.display(", filename: " + srclabel.getFileName());
        console.display(", line number: " + srclabel.getLineNumber());
        console.display(", exists: " + srclabel.exists());
        console.display("\n");
      }
    }
  }
}
