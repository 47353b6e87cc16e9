package com.velvenex.xta.core.console.commands;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A console command. Each command class has a prototype instance, made by its no-argument
 * constructor, whose clone parses the command's arguments into a new instance that execute runs.
 */
public abstract class Command {

  /**
   * The completion type of an argument.
   */
  public enum ArgType {
    /** A file name */
    FILE,
    /** A function name */
    FUNCTION,
    /** An endpoint or call */
    ENDPOINT,
    /** A label */
    LABEL,
    /** Any code reference */
    ALLREFS,
    /** No completion */
    IGNORE
  }

  /**
   * Where the command's output goes.
   */
  public enum RedirectMode {
    /** To the console */
    NONE,
    /** To a file, created or truncated ('>') */
    OVERWRITE,
    /** To the end of a file ('>>') */
    APPEND
  }

  /**
   * The first name is the one printed; the others are aliases.
   */
  private String[] m_names;
  private CommandSource m_src;
  private RedirectMode m_redirectMode = RedirectMode.NONE;
  private String m_redirectFile;

  /**
   * Constructor.
   * @param names The names the command answers to.
   */
  protected Command(String[] names)
  {
    m_names = names;
  }

  /**
   * @return The number of arguments that follow the name: the least it needs on a prototype, the
   * number it took on a clone.
   */
  public abstract int numArgs();

  /**
   * @return The command as text that clone parses back to the same command.
   */
  public abstract String commandLine();

  /**
   * @param engine The engine.
   * @param detail True to add the detailed help.
   * @return The usage and the description, as "usage: text".
   */
  public abstract String description(Engine engine, boolean detail);

  /**
   * Parses a command.
   * @param args The tokens of the line.
   * @param idx Index of the command's name in args.
   * @return A new command, or null when the arguments are missing or bad.
   */
  public abstract Command clone(String[] args, int idx);

  /**
   * Runs the command.
   * @param shell The shell.
   * @param engine The engine.
   * @param console The console.
   */
  public abstract void execute(Shell shell, Engine engine, Console console);

  /**
   * @return The completion type of each argument, by position.
   */
  public ArgType[] getArgTypes()
  {
    return new ArgType[0];
  }

  /**
   * @return The sub-command prototypes; none unless the command is a container.
   */
  public Command[] getSubCommands()
  {
    return new Command[0];
  }

  /**
   * @return The name of the command.
   */
  public String name()
  {
    return m_names[0];
  }

  /**
   * @param word A word of the command line.
   * @return True if the command answers to the word.
   */
  public boolean matches(String word)
  {
    return Arrays.asList(m_names).contains(word);
  }

  /**
   * @return The source of the command.
   */
  public CommandSource getSrc()
  {
    return m_src;
  }

  /**
   * @param src The source of the command.
   */
  public void setSrc(CommandSource src)
  {
    m_src = src;
  }

  /**
   * @return Where the output goes.
   */
  public RedirectMode getRedirectMode()
  {
    return m_redirectMode;
  }

  /**
   * @return The file the output goes to, when redirected.
   */
  public String getRedirectFile()
  {
    return m_redirectFile;
  }

  /**
   * Sends the command's output to a file.
   * @param mode Overwrite or append.
   * @param fileName The file.
   */
  public void setRedirect(RedirectMode mode, String fileName)
  {
    m_redirectMode = mode;
    m_redirectFile = fileName;
  }

  /**
   * @param args The tokens of the line.
   * @param i Index of the next argument.
   * @return True if no argument starts at i: the line ends, or its redirection starts.
   */
  protected static boolean areArgsDone(String[] args, int i)
  {
    return i >= args.length || CommandFactory.isRedirect(args[i]);
  }

  /**
   * @param s A route id: a number, "-" for the last analysis or "*" for all routes.
   * @return The route id.
   * @throws NumberFormatException When s is none of these.
   */
  protected static int getRouteId(String s)
  {
    if (s.equals(Engine.ROUTE_ID_LAST_STR)) {
      return Engine.ROUTE_ID_LAST;
    }
    if (s.equals(Engine.ROUTE_ID_ALL_STR)) {
      return Engine.ROUTE_ID_ALL;
    }
    return Integer.parseInt(s);
  }

  /**
   * Turns a route id back into text.
   * @param routeId The route id.
   * @return The text that getRouteId(String) reads as routeId.
   */
  protected static String getRouteId(int routeId)
  {
    if (routeId == Engine.ROUTE_ID_LAST) {
      return Engine.ROUTE_ID_LAST_STR;
    }
    if (routeId == Engine.ROUTE_ID_ALL) {
      return Engine.ROUTE_ID_ALL_STR;
    }
    return Integer.toString(routeId);
  }

  /**
   * @param s A node id.
   * @return The node id.
   * @throws NumberFormatException When s is not a number.
   */
  protected static int getNodeId(String s)
  {
    return Integer.parseInt(s);
  }

  /**
   * @param nodeId The node id.
   * @return The node id as text.
   */
  protected static String getNodeId(int nodeId)
  {
    return Integer.toString(nodeId);
  }

  /**
   * Reports an error when no executable is loaded.
   * @param engine The engine.
   * @param console The console.
   * @return True if an executable is loaded.
   */
  protected boolean isExecutableLoaded(Engine engine, Console console)
  {
    if (engine.getExecutable() != null) {
      return true;
    }
    engine.notify(getSrc(), "Error", "no executable loaded");
    return false;
  }

  /**
   * Reports an error when no route has the id.
   * @param engine The engine.
   * @param console The console.
   * @param routeId The route id.
   * @return True if some route has the id.
   */
  protected boolean validateRouteId(Engine engine, Console console, int routeId)
  {
    if (!engine.getRoute(routeId).isEmpty()) {
      return true;
    }
    engine.notify(getSrc(), "Error", String.format("route id: %s not found", getRouteId(routeId)));
    return false;
  }

  /**
   * Reports an error when there are no routes.
   * @param engine The engine.
   * @param console The console.
   * @return True if there are routes.
   */
  protected boolean validateRoutes(Engine engine, Console console)
  {
    if (!engine.getRoutes().isEmpty()) {
      return true;
    }
    engine.notify(getSrc(), "Error", "no routes");
    return false;
  }

  /**
   * Reports an error when no route of the id holds the node. The first route that holds it
   * becomes the engine's selected route.
   * @param engine The engine.
   * @param console The console.
   * @param routeId The route id.
   * @param nodeId The node id.
   * @return True if a route of the id holds the node.
   */
  protected boolean validateNodeId(Engine engine, Console console, int routeId, int nodeId)
  {
    if (!validateRouteId(engine, console, routeId)) {
      return false;
    }
    for (Route route : engine.getRoute(routeId)) {
      if (route.getNode(nodeId) != null) {
        engine.setSelectedRoute(getSrc(), route);
        return true;
      }
    }
    engine.notify(getSrc(), "Error", String.format("node id: %d not found", nodeId));
    return false;
  }

  /**
   * @param engine The engine.
   * @param routeId The route id.
   * @param s A node path of child indices, such as "~0~2~".
   * @return The node at the path in the first route of the id that has it, or null.
   */
  protected static Node getReferencedNode(Engine engine, int routeId, String s)
  {
    // Route.getNode needs the two '~' of a path.
    if (s.length() < 2) {
      return null;
    }
    for (Route route : engine.getRoute(routeId)) {
      Node node = route.getNode(s);
      if (node != null) {
        return node;
      }
    }
    return null;
  }

  /**
   * @param engine The engine.
   * @param s A tile name.
   * @return The core, or null after an error is reported.
   */
  protected CoreId getCoreId(Engine engine, String s)
  {
    return engine.getCoreId(getSrc(), s);
  }

  /**
   * @param fileName A file name.
   * @return The file name with a leading "~" replaced by the home directory.
   */
  protected static String expandTilde(String fileName)
  {
    if (fileName.equals("~") || fileName.startsWith("~/")) {
      return System.getProperty("user.home") + fileName.substring(1);
    }
    return fileName;
  }

  /**
   * @param node A node, or null.
   * @return A collection holding the node; empty for null.
   */
  protected static Collection<Node> getCollection(Node node)
  {
    Collection<Node> nodes = new ArrayList<Node>();
    if (node != null) {
      nodes.add(node);
    }
    return nodes;
  }
}
