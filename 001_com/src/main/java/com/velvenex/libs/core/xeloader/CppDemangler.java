/*
 * Turns C++ mangled symbol names into readable ones through a native library loaded once when the
 * class initializes. If loading fails, a flag records it and every lookup returns its input
 * unchanged. The static methods create a fresh instance per call only to reach the native method.
 */
package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.utils.Logger;

/**
 * JNI interface to cpp demangler library
 */
public class CppDemangler
{
  static private boolean m_isLoaded = true;

  static
  {
    try
    {
      System.loadLibrary("cpp_demangle");
    }
    catch (UnsatisfiedLinkError error)
    {
      Logger.printf("ERROR: Unable to load cpp_demangle library: %s\n", error.getMessage());
      m_isLoaded = false;
    }
  }

  public native String demangle(String mangledName);

  static public String demangleSymbol(String symbol)
  {
    // Only names beginning with "_Z" reach the native code. Other names, and every name when the
    // library is absent, come back as the same String instance.
    if(m_isLoaded && symbol.matches("_Z.*"))
    {
      CppDemangler demangler = new CppDemangler();
      try
      {
        String demangledSymbol = demangler.demangle(symbol);
        return (demangledSymbol == null) ? symbol : demangledSymbol;
      }
      catch (UnsatisfiedLinkError error)
      {
        Logger.printf("ERROR: Unable to demangle symbol: " + symbol + ": %s\n", error.getMessage());
        return symbol;
      }
    }

    return symbol;
  }

  static public boolean isMangledSymbol(String symbol)
  {
    // demangleSymbol returns the same instance when nothing was demangled
    return (demangleSymbol(symbol) != symbol);
  }
}
