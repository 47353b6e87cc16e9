package com.velvenex.xta.core.engine.utils;

/**
 * Defines the scope modes for iteration counts.
 *
 */
public class Scope {
  /** Returns help information for the scope modes.
   * @return  help text
   */
  public static String getHelp() {
      String helpText = "";
      helpText += "          scope: relative/r: Iteration number propagates to the enclosing path (Default)\n";
      helpText += "          scope: absolute/a: Absolute number of iterations";
      return helpText;
  }

  /**
   * Returns only the long form, although isRelative also accepts "r".
   */
  public static String getRelativeStr() {
      return "relative";
  }

  public static String getAbsoluteStr() {
      return "absolute";
  }

  /**
   * Accepts the full word or its one-letter form. A null scope throws. Any other string is neither
   * relative nor absolute.
   */
  public static boolean isRelative(String scope) {
      return scope.equals("relative") || scope.equals("r");
  }

  public static boolean isAbsolute(String scope) {
      return scope.equals("absolute") || scope.equals("a");
  }
}
