package com.velvenex.libs.core.elfhandler;

/**
 * ElfSection contains the data in a specific section of an elf file.
 */

public class ElfSection {
  // Data
    private int  m_address;
    private byte m_bytes[];

    private int  m_type;
    private int  m_flags;
    private int  m_nameIndex;
    private String m_name;

    /**
     * The name starts empty and is only filled in through setName; the constructor keeps
     * m_nameIndex but never resolves it.
     */
    ElfSection( int address, byte[] bytes,
                int type, int flags, int nameIndex )
    {
        m_address = address;
        m_bytes   = bytes;
        m_type   = type;
        m_flags  = flags;
        m_nameIndex = nameIndex;
        m_name = "";
    }

    public final int getAddress() {
        return m_address;
    }

    public final byte[] getBytes() {
        // Returns the stored array itself, so any change a caller makes to it changes this
        // section's data.
        return m_bytes;
    }

    public final boolean isDataPool() {
        // Only the SHF_DP bit is tested, and the other flag bits are ignored. The two methods
        // below test their own single bit in the same way.
        if ((m_flags & SHF_DP) == SHF_DP)
            return true;
        return false;
    }

    public final boolean isConstantPool() {
        if ((m_flags & SHF_CP) == SHF_CP)
            return true;
        return false;
    }

    public final boolean isExecutable() {
        if ((m_flags & SHF_EXECINSTR) == SHF_EXECINSTR)
            return true;
        return false;
    }

    public final int getNameIndex() {
        return m_nameIndex;
    }

    public final void setName(String name) {
        m_name = name;
    }

    public final String getName() {
        return m_name;
    }

  //
  // Elf types
  //
  static final int SHT_NULL           =   0;  // Section header table entry unused
  static final int SHT_PROGBITS       =   1;  // Program data
  static final int SHT_SYMTAB         =   2;  // Symbol table
  static final int SHT_STRTAB         =   3;  // String table
  static final int SHT_RELA           =   4;  // Relocation entries with addends
  static final int SHT_HASH           =   5;  // Symbol hash table
  static final int SHT_DYNAMIC        =   6;  // Dynamic linking information
  static final int SHT_NOTE           =   7;  // Notes
  static final int SHT_NOBITS         =   8;  // Program space with no data (bss)
  static final int SHT_REL            =   9;  // Relocation entries, no addends
  static final int SHT_SHLIB          =  10;  // Reserved
  static final int SHT_DYNSYM         =  11;  // Dynamic linker symbol table
  static final int SHT_INIT_ARRAY     =  14;  // Array of constructors
  static final int SHT_FINI_ARRAY     =  15;  // Array of destructors
  static final int SHT_PREINIT_ARRAY  =  16;  // Array of pre-constructors
  static final int SHT_GROUP          =  17;  // Section group
  static final int SHT_SYMTAB_SHNDX   =  18;  // Extended section indeces
  static final int SHT_TYPEINFO       =  19;  // Typeinformation
  static final int SHT_EXPR           =  20;  // Expressions
  static final int SHT_NETINFO        =  21;  // Net information
  static final int SHT_LOOS           = 0x60000000; // First of OS specific semantics
  static final int SHT_HIOS           = 0x6FFFFFFF; // Last of OS specific semantics
  static final int SHT_LOPROC         = 0x70000000; // Processor-specific
  static final int SHT_HIPROC         = 0x7FFFFFFF; // Processor-specific
  /**
   * 0x80000000 and above do not fit in a positive Java int, so SHT_LOUSER is negative and
   * SHT_HIUSER is -1. Signed comparisons put them below zero.
   */
  static final int SHT_LOUSER         = 0x80000000; // Application specific
  static final int SHT_HIUSER         = 0xFFFFFFFF; // Application specific

  //
  // Section flags
  //
  static final int SHF_WRITE       =  1;  // Writeable section
  static final int SHF_ALLOC       =  2;  // Section contains to be loaded
  static final int SHF_EXECINSTR   =  4;  // Executable section
  static final int SHF_MERGE       = 16;  // Section may be merged
  static final int SHF_STRINGS     = 32;  // Has nul terminated strings
  static final int SHF_INFO_LINK   = 64;  // 'info' field holds sh_table index
  static final int SHF_LINK_ORDER  = 128; // Preserve order after combining
  static final int SHF_OS_NONCONFORMING = 256; // Nonstandard OS handling
  static final int SHF_GROUP       = 512; // Member of section group
  static final int SHF_TLS         = 1024; // Thread local storage section
  static final int SHF_MASKOS      = 0x0ff00000; // OS-specific
  /**
   * This mask is a negative int and covers bits 28-31. The xCORE flags below lie inside it.
   */
  static final int SHF_MASKPROC    = 0xf0000000; // Processor specific

  // xCORE extensions
  static final int SHF_DP          = 0x10000000; // Section may be loaded with 16-bit DP
  static final int SHF_CP          = 0x20000000; // Section may be loaded into a 16-bit CP entry
  static final int SHF_ASS         = 0x40000000; // Section may contain assembly (.type = @function + label encoded directly between instructions)

  //
  // Special section indices
  //
  static final int SHN_UNDEF      = 0; // Undefined section
  /**
   * Section indices are 16-bit values. LORESERVE and LOPROC share 0xff00, and
   * Symbol.isSpecialSection tests against the same 0xff00 literal.
   */
  static final int SHN_LORESERVE  = 0xff00; // Lower bound of reserved indices
  static final int SHN_LOPROC     = 0xff00; // Start of processor-specific indices
  static final int SHN_HIPROC     = 0xff1f; // End of processor specific indices
  static final int SHN_ABS        = 0xfff1; // Associated symbol absolute val
  static final int SHN_COMMON     = 0xfff2; // Common symbol reference
  static final int SHN_HIRESERVE  = 0xffff; // Upper bounder of reserved indices
}
