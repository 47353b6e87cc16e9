package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.MemoryImage;
import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Superclass for all instructions.  The 'decode' method in the Decoder class is
 * responsive for creating objects of the correct class.
 * 
 */
@SuppressWarnings("unused")
public abstract class Instruction implements Comparable<Instruction>
{
  final static int NUM_BITS_PER_WORD = 32;
  /**
   * Shifting left by 2 multiplies a word index by 4 bytes.
   */
  private static final int NUM_BYTES_PER_WORD_LOG2 = 2;

  //
  // Data members
  //
  private XeLoader.Architecture m_arch;
  /** Opcode mnemonic, e.g. ADD */
  private Mnemonics         m_mnemonic;
  /** Text of the mnemonic, e.g. "add" */
  private String	          m_mnemonicStr;
  private int               m_opcode;
  private long              m_pc;
  private int               m_numBytes;
  private long              m_numCycles;
  /** Instruction transfers data between a thread and memory */
  private boolean           m_isLoadStore;
  /** Instruction is a branch or could change control flow */
  private boolean			  m_isBranch;
  /** Instruction is link */
  private boolean			  m_isBranchLink;
  /** Thread can be paused by a debugger */
  private boolean           m_canPause;
  /** Operand address points to a valid text instruction */
  private boolean           m_hasPcRelative;
  /** Value of the this pc relative operand */
  private long              m_pcRelativeAddr;
  /** Name of the function plus an offset that this is pc-relative to */
  private String            m_pcRelativeFunc;
  /** Name of the function this instruction is in */
  private String            m_functionName;
  /** Offset of the instruction from the start of the function below */
  private int               m_functionOffset;
  private Instruction       m_nextInstruction;

  public Instruction( XeLoader.Architecture arch, Mnemonics mnenonic,
                         String mnenonicStr, int opcode, long pc, int numBytes,
                         boolean isLoadStore,
                         boolean canPause, int numCycles, boolean isBranch, boolean isLink )
  {
    m_arch              = arch;
    m_mnemonic          = mnenonic;
    m_mnemonicStr       = mnenonicStr;
    m_opcode            = opcode;
    m_pc                = pc;
    m_numBytes          = numBytes;
    m_numCycles         = numCycles;

    // On XS2A, RETSP counts as load/store only when its op1 field is nonzero, and the isLoadStore
    // argument is ignored. getOperandField runs here, before any subclass constructor body, so
    // subclasses must answer it from state that is already set.
    if(m_arch == XeLoader.Architecture.XS2A &&
       m_mnemonic == Mnemonics.RETSP)
    {
        m_isLoadStore    = getOperandField("op1") != 0;
    }
    else
    {
        m_isLoadStore       = isLoadStore;
    }
    m_isBranch          = isBranch;
    m_isBranchLink      = isLink;

    // For SETC in its ru6 form, pausing depends only on op2 being 0x07, and the canPause argument
    // is ignored.
    if( m_mnemonic == Mnemonics.SETC && m_mnemonicStr.contains("ru6") ) {
      m_canPause = getOperandField( "op2" ) == 0x07;
    } else {
      m_canPause = canPause;
    }
    m_hasPcRelative = false;
    m_pcRelativeAddr = 0;
    m_pcRelativeFunc = null;
    m_functionName = null;
    m_functionOffset = 0;
    m_nextInstruction = null;
  }

  /**
   * Set the function name
   */
  public void setFunctionName( String functionName )
  {
    m_functionName = functionName;
  }

  /**
   * Set the function offset name
   */
  public void setFunctionOffset( int functionOffset )
  {
    m_functionOffset = functionOffset;
  }

  /**
   * Set the PC relative branch address attribute.
   */
  public void setPcRelativeAddr( long branchRelativePc )
  {
    m_hasPcRelative = true;
    // The address is cut to 32 unsigned bits, e.g. -4 becomes 0xfffffffc. The hex label stays
    // until setBranchRelativeFunc replaces it.
    m_pcRelativeAddr = makeLongPc(branchRelativePc);
    m_pcRelativeFunc = "0x" + Long.toHexString(m_pcRelativeAddr);
  }

  /**
   * Check if the mnemonic of the instruction is of type passed in 
   * @param mnem opcode mnemonic
   * @return true if the opcode is of type passed in
   */
  public boolean isA(Mnemonics mnem)
  {
    return (mnem == m_mnemonic);
  }

  /**
   * Return if the instruction can be blocked.
   */
  public boolean canPause() {
    return m_canPause;
  }

  /**
   * Return if the instruction can be Load/Store
   */
  public boolean isLoadStore() {
    return m_isLoadStore;
  }

  /**
   * Return if the instruction is branch instruction
   */
  public boolean isBranch() {
	return m_isBranch;
  }
	
  /**
   * Return if the instruction is branch link instruction
   */
  public boolean isBranchLink()
  {
    return m_isBranchLink;
  }
	
  /**
   * Return if the instruction is wait instruction
   */
	public boolean isWait() {
		if( m_mnemonic == Mnemonics.WAITEF ||
        m_mnemonic == Mnemonics.WAITET ||
        m_mnemonic == Mnemonics.WAITEU ) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Return if the instruction is conditional instruction
	 */
	public boolean isConditional() {
		if( m_mnemonic == Mnemonics.BRBF ||
        m_mnemonic == Mnemonics.BRBT ||
		    m_mnemonic == Mnemonics.BRFF ||
        m_mnemonic == Mnemonics.BRFT ) {
			return true;
		} 
		return false;
	}
	
	/**
	 * Return true if this instruction is a LDAP instruction
	 */
	public boolean isLDAP() 
	{
		return (m_mnemonic == Mnemonics.LDAPB) || (m_mnemonic == Mnemonics.LDAPF);
	}

	/**
	 * Check if the instruction has pc relative address
	 * @return true if the instruction points to a pc relative address
	 */
	public boolean hasPcRelative()
	{
		return m_hasPcRelative;
	}

	/**
	 * Get the PC Relative Address
	 * @return the pc relative address
	 */
	public long getPcRelativeAddr()
	{
		return m_pcRelativeAddr;
	}

	/**
	 *	Get the PC Relative function string
	 */
  public String getPcRelativeFunc() {
    return m_pcRelativeFunc;
  }

  /**
   * Get the architecture of the elf this instruction is in
   */
  public XeLoader.Architecture getArch() {
    return m_arch;
  }

  /**
   * Get the mnemonic as a string
   */
  public String mnemonicString() {
    return m_mnemonicStr;
  }


  public int getOpcode() {
    return m_opcode;
  }

  /**
   * Get program count of the instruction
   */
  public long getPc() {
    return m_pc;
  }

  /**
   * Get number of bytes taken by this instruction
   */
  public int getNumBytes() {
    return m_numBytes;
  }

  /**
   * Get number of cycles it takes to execute instruction
   */
  public long getNumCycles() {
    return m_numCycles;
  }

  /**
   * Get function name of the instruction
   */
  public String getFunctionName() {
    return m_functionName;
  }

  /**
   * Get function offset of the instruction
   */
  public int getFunctionOffset() {
    return m_functionOffset;
  }

  /**
   * Get operand value of passed string
   */
  public abstract long getOperandField(String operand);
	
  /**
   * Get the operands as a string
   */
  public abstract String getOperandString();

	/**
	 * Set the branch Relative function string
	 */
  public void setBranchRelativeFunc( String branchRelativeFunc ) {
    // Changes only the label and does not set m_hasPcRelative.
    m_pcRelativeFunc = branchRelativeFunc;
  }

  /**
   * Get the address stored by a branch link instruction. Returns the
   * pc-relative address if the instruction has one, the constant pool
   * entry for blacp, and 0 otherwise.
   *
   * References the passed CP pointer and memory image.
   */
  public long getBranchLinkPc( long cpPointer, MemoryImage memoryImage, WarningNotifier notifier )
  {
    if( hasPcRelative() ) {
      return getPcRelativeAddr();
    } else if (m_mnemonic == Mnemonics.BLACP) {
        // The CP entry lies op1 words past cpPointer, e.g. op1 3 reads cpPointer + 12.
        long cpAddress = cpPointer +  (getOperandField( "op1" ) << NUM_BYTES_PER_WORD_LOG2);
        try {
          return memoryImage.readInstructionWord(cpAddress);
        } catch (Exception e) {
          // A failed read is reported only when a notifier is given, then the method falls through
          // to return 0.
          if (notifier != null) notifier.warn(String.format("CP address 0x%x out of bounds", cpAddress));
        }
    }

    return 0;
  }

  /**
	 * Set the next instruction in flow
	 */
	public void setNextInst( Instruction inst ) {		
		m_nextInstruction = inst;
	}
	
	/**
	 * Get the next instruction 
	 */
  public Instruction getNextInst() {
    return m_nextInstruction;
  }

  /**
   * Compare instructions.
   * Comparison is done based on hash codes.
   */
  public int compareTo( Instruction i ) {
    return i.hashCode() - hashCode();
  }

  /**
   * Conversion of unsigned to 64-bit signed value
   */
  static public long makeLongPc(int pc) {
    // Keeps the int's bit pattern as an unsigned value, so -1 becomes 0xffffffff rather than -1.
    return pc & 0x0ffffffffL;
  }

  /**
   * Conversion of long to be bounded by 32 bit integral PC size
   */
  static public long makeLongPc(long pc) {
    // Bits above bit 31 are dropped.
    return pc & 0x0ffffffffL;
  }

    @Override
    public String toString() {
         return "(" + m_functionName + "+" + m_functionOffset + ")" + 
                " 0x" + Long.toHexString(getPc()) + " " +
                mnemonicString() + " " + 
                getOperandString();
    }

  //
  // Decoding of opcode sources
  //
  // The topBits come from the five bits starting at bit 22 and hold the
  // high parts of the operands; each operand has two further low bits.
  //
  static int decode3OpDst( int opcode )
  {
    // The 5-bit field holds three base-3 digits: dst takes v%3, src1 takes (v%9)/3 and src2 takes
    // v/9. For example, v 23 gives 2, 1 and 2; with low bits 1, dst is (2<<2)|1 = 9.
    int topBits = (opcode >> 22) & 0x01f;
    topBits %= 3;
    int botBits = (opcode >> 20) & 0x003;
    return (topBits << 2) | botBits;
  }
  static int decode3OpSrc1( int opcode )
  {
    int topBits = (opcode >> 22) & 0x01f;
    topBits = (topBits % 9) / 3;
    int botBits = (opcode >> 18) & 0x003;
    return (topBits << 2) | botBits;
  }
  static int decode3OpSrc2( int opcode )
  {
    int topBits = (opcode >> 22) & 0x01f;
    topBits /= 9;
    int botBits = (opcode >> 16) & 0x003;
    return (topBits << 2) | botBits;
  }
  private static int extract2OpValue( int opcode )
  {
    int value = (opcode >> 22) & 0x01f;
    // Example: a field of 28 with bit 21 clear gives 1, so decode2OpSrc yields top 0 and
    // decode2OpSrcDst yields top 1.
    value -= 15 + 12;
    if (((opcode >> 21) & 0x001) == 1) {
      value += 5;
   }
   return value;
  }
  static int decode2OpSrc( int opcode )
  {
    int value = extract2OpValue( opcode );
    int topBits = value/3;
    int botBits = (opcode >> 16) & 0x003;
    return (topBits << 2) | botBits;

  }
  static int decode2OpSrcDst( int opcode )
  {
    int value = extract2OpValue( opcode );
    int topBits = value%3;
    int botBits = (opcode >> 18) & 0x003;
    return (topBits << 2) | botBits;

  }
  static int decode5OpSrcDst2( int opcode )
  {
    // Shifting left by 16 lets the same helper read the field from bits 6-10 and bit 5 of the low
    // half-word.
    int value = extract2OpValue(opcode<<16);
    int topBits = value%3;
    int botBits = (opcode >> 2) & 0x003;
    return (topBits << 2) | botBits;
  }
  static int decode5OpSrc3( int opcode )
  {
    int value = extract2OpValue(opcode<<16);
    int topBits = value/3;
    int botBits = opcode & 0x003;
    return (topBits << 2) | botBits;
  }

  static int decode6OpDst2( int opcode )
  {
    // This uses the same base-3 split as the 3-operand decoders, but applied to the 5-bit field at
    // bit 6.
    int topBits = (opcode >> 6) & 0x01f;
    topBits %= 3;
    int botBits = (opcode >> 4) & 0x003;
    return (topBits << 2) | botBits;
  }
  static int decode6OpSrc3( int opcode )
  {
    int topBits = (opcode >> 6) & 0x01f;
    topBits = (topBits % 9) / 3;
    int botBits = (opcode >> 2) & 0x003;
    return (topBits << 2) | botBits;
  }
  static int decode6OpSrc4( int opcode )
  {
    int topBits = (opcode >> 6) & 0x01f;
    topBits /= 9;
    int botBits = (opcode >> 0) & 0x003;
    return (topBits << 2) | botBits;
  }

  static long getBits( long offset, long size, int opcode )
  {
    // Size must be 0 to 31. Java reduces an int shift count modulo 32, so size 32 gives 1<<0 and a
    // mask of 0.
    long mask = ((1 << (int) size) - 1);
    long bits = ((opcode >> (int) offset) & mask);
    return bits;
  }
  static long getBitsHL( long offsetH, long sizeH, long offsetL, long sizeL, int opcode )
  {
    long maskH = ((1 << (int) sizeH) - 1);
    long bitsH = ((opcode >> (int) offsetH) & maskH);
    long maskL = ((1 << (int) sizeL) - 1);
    long bitsL = ((opcode >> (int) offsetL) & maskL);
    // The high field is placed above the low one, e.g. H 0b10 with L 0b011 (sizeL 3) gives 0b10011
    // = 19.
    long bits = (bitsH << (int) sizeL) | bitsL;
    return bits;
  }

  /**
   * Finds the first of numRanges rows whose mapsTo range contains value and returns the same
   * offset into ranges. For example, mapsTo {8,11} with ranges {0,3} maps 10 to 2. If no row
   * matches, the assert fires when enabled; otherwise the result is 0.
   */
  static int reverseMap( int value, int numRanges, int[][] ranges, int[][] mapsTo )
  {
    for( int range = 0; range < numRanges; range++ ) {
      if( value >= mapsTo[range][0] && value <= mapsTo[range][1] ) {
        int offset = value - mapsTo[range][0];
        int newValue = ranges[range][0] + offset;
        return newValue;
      }
    }    
    assert( false );
    return 0;
  }
}
