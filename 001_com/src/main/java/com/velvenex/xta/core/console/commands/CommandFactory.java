package com.velvenex.xta.core.console.commands;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.commands.add.Add;
import com.velvenex.xta.core.console.commands.analyze.Analyze;
import com.velvenex.xta.core.console.commands.clear.Clear;
import com.velvenex.xta.core.console.commands.config.Config;
import com.velvenex.xta.core.console.commands.debug.Debug;
import com.velvenex.xta.core.console.commands.exit.Exit;
import com.velvenex.xta.core.console.commands.list.List;
import com.velvenex.xta.core.console.commands.load.Load;
import com.velvenex.xta.core.console.commands.print.Print;
import com.velvenex.xta.core.console.commands.pwd.Pwd;
import com.velvenex.xta.core.console.commands.remove.Remove;
import com.velvenex.xta.core.console.commands.scripter.Scripter;
import com.velvenex.xta.core.console.commands.set.Set;
import com.velvenex.xta.core.console.commands.status.Status;
import com.velvenex.xta.core.engine.CommandSource;

import java.util.Vector;

/**
 * Builds console commands from the tokens of a line.
 */
public class CommandFactory {

  /**
   * Prototype instance of each top-level command.
   */
  private static final Command[] s_commands =
    {
      new Add(),
      new Analyze(),
      new Clear(),
      new Config(),
      new Debug(),
      new Exit(),
      new List(),
      new Load(),
      new Print(),
      new Pwd(),
      new Remove(),
      new Scripter(),
      new Set(),
      new Status(),
    };

  /**
   * @return The prototype of each top-level command.
   */
  public static Command[] getCommands()
  {
    return s_commands;
  }

  /**
   * @param commands Command prototypes.
   * @param name A word of the command line.
   * @return The command that answers to the word, or null.
   */
  public static Command getCommand(Command[] commands, String name)
  {
    for (Command command : commands) {
      if (command.matches(name)) {
        return command;
      }
    }
    return null;
  }

  /**
   * Builds a command. A '&gt; file' or '&gt;&gt; file' after it sends its output to the file.
   * @param src Source of the command.
   * @param args The tokens of the line.
   * @param idx Index of the command's name in args.
   * @param history The commands run before.
   * @param console The console.
   * @return The command, or null when the line is not a valid command.
   */
  public static Command buildCommand(CommandSource src, String[] args, int idx, Vector<Command> history, Console console)
  {
    Command prototype = getCommand(s_commands, args[idx]);
    Command command = (prototype == null) ? null : prototype.clone(args, idx);
    if (command == null) {
      return null;
    }
    command.setSrc(src);
    for (int i = idx + 1; i < args.length; i++) {
      if (isRedirect(args[i])) {
        // The file name must follow the redirection.
        if (i + 1 >= args.length) {
          return null;
        }
        command.setRedirect(args[i].equals(">") ? Command.RedirectMode.OVERWRITE : Command.RedirectMode.APPEND, args[i + 1]);
        break;
      }
    }
    return command;
  }

  /**
   * @param token A token of the line.
   * @return True if the token starts a redirection.
   */
  static boolean isRedirect(String token)
  {
    return token.equals(">") || token.equals(">>");
  }
}
