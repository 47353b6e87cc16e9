package com.velvenex.xta.core.console.commands.load;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.ConsoleCommandRunner;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.io.File;

/**
 * The Class Load.
 */
public class Load extends Command {

  private static final String[] COMMAND_NAMES = { "load" };

  /**
   * Defaults to an empty string so commandLine never prints "null".
   */
  private String m_executableName;

  /**
   * Instantiates a new Load.
   */
  public Load() {
    super(COMMAND_NAMES);
    m_executableName = "";
  }

  /**
   * Instantiates a new Load.
   *
   * @param executableName
   *          the executable name
   */
  public Load(String executableName) {
    super(COMMAND_NAMES);

    m_executableName = executableName;
  }

  @Override
  public int numArgs() {
    return 1;
  }

  @Override
  public ArgType[] getArgTypes() {
    // The single argument is marked as a file path.
    return new ArgType[] { ArgType.FILE };
  }

  @Override
  public String commandLine() {
    // The executable name is wrapped in double quotes in the printed command line.
    return name() + " " + "\"" + m_executableName + "\"";
  }

  @Override
  public String description(Engine engine, boolean isHelpAll) {
    return name() + " <xe file>: Loads the given xmos executable file";
  }

  @Override
  public Command clone(String[] args, int idx) {
    // Needs args[idx + 1]. Returns null when no file name follows the command.
    if (idx + numArgs() >= args.length) {
      return null;
    }
    // The tilde is expanded here, so the stored name and the printed command line hold the
    // expanded path. The quotes the printed command line puts around the name are dropped.
    String exeName = expandTilde(args[idx + 1].replaceAll("^\"(.*)\"$", "$1"));
    return new Load(exeName);
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console) {
    // There is no isExecutableLoaded check, because this command is what loads the executable. The
    // runner lets loading run further console commands.
    engine.loadExecutable(getSrc(), new File(m_executableName), new ConsoleCommandRunner(shell, engine, console));
  }
}
