package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_brbf_lru6</code> decodes the XS2A
 * instruction <code>bf (lru6)</code> with a backward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_brbf_lru6 extends Instruction { 
   xs2aInstruction_brbf_lru6(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BRBF, "bf (lru6)", opcode, pc, 4, false, false,1,true,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Names other than "op1" and "op2" assert, or
	  // return 0 without assertions.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // In the lru6 form the register is read with getBits(6,4, ...), whereas the ru6 form
		  // uses getBits(22,4, ...). Keep that difference when copying between the classes.
		  long ret= getBits(6,4, opcode);
		  return ret;
	  }
	  if (opName.equals("op2")) {
		  int opcode = getOpcode();
		  long ret= getBitsHL(16,10, 0,6, opcode);
		  return ret;
	  }
       assert(false);
       return 0L;
   }

   /**
    * This is a String representation of the operands. For example
    * a 3 operand add instruction might give the string:<br>
    * "r6, r7, r8".
    */
   public String getOperandString() {
       int opcode = getOpcode();
       // The register prints in decimal and the offset in hex after a literal "-". For example,
       // register 3 and offset 0x10 give "r3, -0x10".
       return String.format("r%d, -0x%x", getBits(6,4, opcode),getBitsHL(16,10, 0,6, opcode));
   }
 }
