/*
 * Answers symbol queries for one core by delegating to an ElfHandler, whose function and data maps
 * are keyed by address. The constructor also copies each map's addresses into a sorted list, which
 * this class reads only when dumping. Name lookups return an address or -1, demangling goes
 * through CppDemangler, and dumpSymbolTable prints every view of the table to standard output.
 */
package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.elfhandler.ElfHandler;
import com.velvenex.libs.core.elfhandler.Symbol;
import com.velvenex.libs.core.utils.CoreId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Representation of symbol table for a core.
 * Load ELF data into this.
 *
 */
public class SymbolTable
{

  /**
   * Lets one dump routine print sizes from either functionSize or dataSize, as the caller chooses.
   */
  interface SymbolSizer { public long getSize(long pc); };

  private CoreId m_coreId;
  private ElfHandler m_elfHandler;
  private List<Long> m_functionAddresses;
  private List<Long> m_dataAddresses;
  /**
   * The address lists are filled once here, and no method of this class rebuilds them.
   */
  public SymbolTable(ElfHandler elfHandler, CoreId coreId)
  {
    m_elfHandler = elfHandler;
    m_coreId = coreId;

    // Sorted lists of function and data addresses
    m_functionAddresses = new ArrayList<Long>();
    CreateAddressList(m_elfHandler.getFunctionsPcKeyed(), m_functionAddresses);
    m_dataAddresses = new ArrayList<Long>();
    CreateAddressList(m_elfHandler.getDataPcKeyed(), m_dataAddresses);
  }

  /**
   * Leaves every field null, so the handler-based methods have nothing to delegate to.
   */
  public SymbolTable()
  {
  }

  public ElfHandler getElfHandler()
  {
    return m_elfHandler;
  }

  public CoreId getCoreId()
  {
    return m_coreId;
  }

  /**
   * The set comes straight from the handler's address-keyed function map.
   */
  public Set<Map.Entry<Long, Symbol>> getFunctionEntries()
  {
    return m_elfHandler.getFunctionsPcKeyed().entrySet();
  }

  /**
   * This accessor and the next three each repeat the getFunctionSymbol lookup for the address and
   * read one field of the result.
   */
  public String functionName(long address)
  {
    return m_elfHandler.getFunctionSymbol(address).getName();
  }

  public long functionAddress(long address)
  {
    return m_elfHandler.getFunctionSymbol(address).getValue();
  }

  public int functionOffset(long address)
  {
    return m_elfHandler.getFunctionSymbol(address).getOffset();
  }

  public long functionSize(long address)
  {
    return m_elfHandler.getFunctionSymbol(address).getSize();
  }

  /**
   * This is an exact key match on the address map, unlike the accessors above, which go through
   * getFunctionSymbol.
   */
  public boolean functionExists(long address)
  {
    return m_elfHandler.getFunctionsPcKeyed().containsKey(address);
  }

  public Set<Map.Entry<Long, Symbol>> getDataEntries()
  {
    return m_elfHandler.getDataPcKeyed().entrySet();
  }

  public long dataSize(long address)
  {
    return m_elfHandler.getDataSymbol(address).getSize();
  }

  public long symbolAddress(String symbolName)
  {
    List<Symbol> symbols = m_elfHandler.getSymbolsNamed(symbolName);
    // A name yields an address only when exactly one symbol carries it. A null list, an empty one
    // or several matches all fall through to -1 below, and the assertion checks only that the list
    // was null or empty.
    if(symbols != null && symbols.size() == 1)
    {
      return symbols.get(0).getValue();
    }

    // If you get here then the symbol was not found in
    // which case it must be empty or null
    assert (symbols == null || symbols.isEmpty());

    // A illegal address to indicate failure
    return -1;
  }

  /**
   * Instance wrapper around the static demangler, so names not starting with "_Z" come back
   * unchanged.
   */
  public String getDemangledName(String name)
  {
    return CppDemangler.demangleSymbol(name);
  }

  /**
   * Copies every key of the map into the list and sorts the list ascending, so keys 0x200 and
   * 0x100 become [0x100, 0x200]. Keys are appended to whatever the list already holds.
   */
  private void CreateAddressList(Map<Long, Symbol> symbolsPcKeyed, List<Long> addresses)
  {
    Iterator<Map.Entry<Long, Symbol>> iter = symbolsPcKeyed.entrySet().iterator();
    while(iter.hasNext())
    {
      Map.Entry<Long, Symbol> entry = iter.next();
      addresses.add(entry.getKey());
    }

    // Sort addresses
    Collections.sort(addresses);
  }

  /**
   * Prints four kinds of section in order: all symbols by name, then the function and data maps by
   * address with sizes, then the two sorted address lists. Symbol lines show the function and data
   * flags as true or false.
   */
  public void dumpSymbolTable()
  {
    System.out.printf("------------------------\n");
    System.out.printf("SYMBOL TABLE" + " (%s): Name keyed\n", m_coreId);
    System.out.printf("------------------------\n");
    int symbolIndex = 0;
    for(Symbol symbol : m_elfHandler.getAllSymbols())
    {
      System.out.printf("%d: %s: ", symbolIndex, symbol.getName());
      System.out.printf(" 0x%08x", symbol.getValue());
      System.out.printf(" (%b/%b)\n", symbol.isFunction(), symbol.isData());
      symbolIndex++;
    }

    // The anonymous sizers route size lookups back through this table, so the function section
    // uses functionSize and the data section uses dataSize.
    dumpSymbolsPcKeyed(m_elfHandler.getFunctionsPcKeyed(),
        "FUNCTION TABLE",
        new SymbolSizer()
          {
            public long getSize(long pc)
            {
              return functionSize(pc);
            }
          });

    dumpSymbolsPcKeyed(m_elfHandler.getDataPcKeyed(),
        "DATA TABLE",
        new SymbolSizer()
          {
            public long getSize(long pc)
            {
              return dataSize(pc);
            }
          });

    dumpAddresses(m_functionAddresses, "FUNCTION ADDRESSES");
    dumpAddresses(m_dataAddresses, "DATA ADDRESSES");
  }

  private void dumpSymbolsPcKeyed(Map<Long, Symbol> symbolsPcKeyed, String title, SymbolSizer sizer)
  {
    System.out.printf("------------------------\n");
    System.out.printf("%s (%s): Pc keyed\n", title, m_coreId);
    System.out.printf("------------------------\n");
    int symbolIndex = 0;
    Iterator<Map.Entry<Long, Symbol>> iter = symbolsPcKeyed.entrySet().iterator();
    while(iter.hasNext())
    {
      Map.Entry<Long,Symbol> entry = iter.next();
      long pc = entry.getKey();
      Symbol symbol = entry.getValue();
      // Addresses print as at least eight zero-padded hex digits, so 0x1a0 shows as 0x000001a0.
      System.out.printf("%d: 0x%08x: ", symbolIndex, pc);
      System.out.printf(" %s", symbol.getName());
      System.out.printf(" (%b/%b), size: %d\n", symbol.isFunction(), symbol.isData(), sizer.getSize(pc));
      symbolIndex++;
    }
    symbolIndex = 0;
  }

  private void dumpAddresses(List<Long> addresses, String title)
  {
    System.out.printf("------------------------\n");
    System.out.printf("%s (%s)\n", title, m_coreId);
    System.out.printf("------------------------\n");
    // The index counts from 0 again in each section.
    int symbolIndex = 0;
    for(long address : addresses)
    {
      System.out.printf("%d: 0x%08x\n", symbolIndex, address);
      symbolIndex++;
    }
  }
}
