package com.velvenex.xta.core.console.commands;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;

/**
 * A command whose first argument names one of its sub-commands, such as "list functions". The
 * prototype holds no sub-command; its clone wraps the parsed sub-command.
 */
public abstract class CommandContainer extends Command {

  /**
   * The chosen sub-command; null on the prototype.
   */
  private Command m_command;

  /**
   * Constructor of the prototype.
   * @param names The names the container answers to.
   */
  protected CommandContainer(String[] names)
  {
    super(names);
  }

  /**
   * Constructor.
   * @param names The names the container answers to.
   * @param command The chosen sub-command.
   */
  protected CommandContainer(String[] names, Command command)
  {
    super(names);
    m_command = command;
  }

  @Override
  public abstract Command[] getSubCommands();

  /**
   * @return What the container's commands do.
   */
  protected abstract String getDescription();

  /**
   * @param command The chosen sub-command.
   * @return A new container of the same class holding the sub-command.
   */
  protected abstract Command clone(Command command);

  @Override
  public int numArgs()
  {
    return (m_command == null) ? 1 : 1 + m_command.numArgs();
  }

  @Override
  public String commandLine()
  {
    return name() + " " + m_command.commandLine();
  }

  @Override
  public String description(Engine engine, boolean detail)
  {
    return name() + " <option>: " + getDescription();
  }

  @Override
  public Command clone(String[] args, int idx)
  {
    if (idx + 1 >= args.length) {
      return null;
    }
    Command prototype = CommandFactory.getCommand(getSubCommands(), args[idx + 1]);
    Command command = (prototype == null) ? null : prototype.clone(args, idx + 1);
    return (command == null) ? null : clone(command);
  }

  @Override
  public void execute(Shell shell, Engine engine, Console console)
  {
    m_command.execute(shell, engine, console);
  }

  /**
   * Sets the source of the container and of its sub-command.
   */
  @Override
  public void setSrc(CommandSource src)
  {
    super.setSrc(src);
    m_command.setSrc(src);
  }
}
