package com.velvenex.libs.core.elfhandler;

import com.velvenex.libs.core.utils.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Symbol contains a single symbol entry in an elf file.
 * All symbol data members are directly from the elf file symbol table,
 * with the exception of 'm_offset'.
 */

public class Symbol
{
  // Data
  private String m_name;
  private long   m_value;
  private int    m_size;
  private int    m_info;
  private int    m_other;
  private int    m_shndx;
  /**
   * m_offset is not read from the elf file. It stays 0 until setOffset is called.
   */
  private int    m_offset;

  /**
   * Resource associated with a symbol.
   */
  enum Resource
  {
    STACKSIZE, MAXTHREADS, MAXTIMERS, MAXCHANENDS
  };

  private List<Pair<Resource, Symbol>> m_resources;

  /**
   * Construct a Symbol object.
   */
  public Symbol( String name, long value, int size, int info, int other,
                 int shndx )
  {
    m_name  = name;
    m_value = value;
    m_size  = size;
    m_info  = info;
    m_other = other;
    m_shndx = shndx;

    m_offset = 0;
    m_resources = new ArrayList<Pair<Resource,Symbol>>();
  }

  /**
   * Copy constructor
   */
  public Symbol( Symbol symbol )
  {
    m_name  = symbol.m_name;
    m_value = symbol.m_value;
    m_size  = symbol.m_size;
    m_info  = symbol.m_info;
    m_other = symbol.m_other;
    m_shndx = symbol.m_shndx;

    m_offset = symbol.m_offset;
    // The copy shares the same resource list object, so addResource on either symbol is seen by
    // both.
    m_resources = symbol.m_resources;
  }


  //
  // Accessors
  //
  public String getName() {
    return m_name;
  }

  public long   getValue() {
    return m_value;
  }

  public int    getSize() {
    return m_size;
  }

  public int    getShndx() {
    return m_shndx;
  }


  //
  // Modify members
  //

  /**
   * Set the offset data member.  This is the address of the symbol less
   * the address of the containing section.
   * @param offset
   */
  public void setOffset( int offset )
  {
    m_offset = offset;
  }

  /**
   * Get the offset of the symbol.  This is the address of the symbol less
   * the address of the containing section.
   */
  public int getOffset()
  {
    return m_offset;
  }

  /**
   * Add resource (stack-size, max-thread etc)
   */
  public void addResource( Resource type, Symbol sym ) {
    m_resources.add( new Pair<Resource, Symbol>(type,sym) );
  }

  /**
   * Returns the amount of stack space the symbol utilises.
   * @return bytes or -1 if unknown
   */
  public long getStackBytes()
  {
    for( Pair<Resource, Symbol>res : m_resources ) {
      if( res.first == Resource.STACKSIZE ) {
        // The first STACKSIZE entry wins, and its symbol value is multiplied by 4 to give bytes,
        // e.g. value 10 gives 40.
        return res.second.m_value * 4;
      }
    }

    return -1;
  }


  //
  // Methods to extract elf-level information
  //


  public boolean isFunction() {
    return getSymbolType( m_info ) == Symbol.STT_FUNC;
  }
  public boolean isData() {
    // Only STT_OBJECT counts here; COMMON and TLS symbols return false.
    return getSymbolType( m_info ) == Symbol.STT_OBJECT;
  }
  public boolean isGlobal() {
    return getSymbolBind( m_info ) == Symbol.STB_GLOBAL;
  }
  public boolean isLocal() {
    // Weak symbols are neither global nor local.
    return getSymbolBind( m_info ) == Symbol.STB_LOCAL;
  }

  public boolean isSpecialSection()
  {
    // Index 0 (SHN_UNDEF), negative indices and everything from 0xff00 up (such as SHN_ABS and
    // SHN_COMMON) count as special.
    if ((m_shndx > 0) && (m_shndx < 0xff00))
      return false;
    else
      return true;
  }

  private int  getSymbolType( int info ) {
    // Type is the low 4 bits of info and bind is the rest shifted down, e.g. info 0x12 gives type
    // 2 (FUNC) and bind 1 (GLOBAL).
    return info & 0xf;
  }

  private int  getSymbolBind( int info ) {
    return info >> 4;
  }

  @Override
  public String toString()
  {
    return "name:" + m_name +
             " value:" + m_value +
             " size:" + m_size +
             " info:" + m_info + " (" + getSymbolTypeName(m_info) + "," + getSymbolBindName(m_info) + ")" +
             " other:" + m_other +
             " shndx:" + m_shndx +
             " offset:" + m_offset;
  }


  //
  // Elf types
  //
  static final int STT_NOTYPE   = 0;  // Symbol type is unspecified
  static final int STT_OBJECT   = 1;  // Symbol is a data object
  static final int STT_FUNC     = 2;  // Symbol is a code object
  static final int STT_SECTION  = 3;  // Symbol associated with a section
  static final int STT_FILE     = 4;  // Symbol's name is file name
  static final int STT_COMMON   = 5;  // Symbol is a common data object
  static final int STT_TLS      = 6;  // Symbol is thread-local data object
  static final int STT_LOOS     = 10; // Start os-specific
  static final int STT_HIOS     = 12; // End os-specific
  static final int STT_LOPROC   = 13; // Start processor-specific
  static final int STT_HIPROC   = 15; // End processor-specific

  static final int STB_LOCAL    = 0;  // Local symbol
  static final int STB_GLOBAL   = 1;  // Global symbol
  static final int STB_WEAK     = 2;  // Weak symbol
  static final int STB_LOPROC   = 13; // Start processor-specific
  static final int STB_HIPROC   = 15; // End processor-specific


  //
  // Methods for symbol decoding
  //
  private final String getSymbolTypeName( int info ) {
    switch ( getSymbolType(info) )
    {
      case STT_NOTYPE  :  return "NOTYPE";
      case STT_OBJECT  :  return "OBJECT";
      case STT_FUNC    :  return "FUNC";
      case STT_SECTION :  return "SECTION";
      case STT_FILE    :  return "FILE";
      case STT_COMMON  :  return "COMMON";
      case STT_TLS     :  return "TLS";
      case STT_LOOS    :  return "OS0";
      // 11 and 14 have no named constant; they sit inside the OS and processor ranges
      // respectively.
      case 11          :  return "OS1";
      case STT_HIOS    :  return "OS2";
      case STT_LOPROC  :  return "PROC0";
      case 14          :  return "PROC1";
      case STT_HIPROC  :  return "PROC2";
    }

    // Types 7 to 9 fall through to here.
    return "badType";
  }

  private final String getSymbolBindName( int info ) {
    switch ( getSymbolBind(info) )
    {
      case STB_LOCAL   :   return "LOCAL";
      case STB_GLOBAL  :   return "GLOBAL";
      case STB_WEAK    :   return "WEAK";
      case STB_LOPROC  :   return "PROC0";
      case 14          :   return "PROC1";
      case STB_HIPROC  :   return "PROC2";
    }

    return "badBind";
  }
}
