package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_blacp_u10</code> decodes the XS2A
 * instruction <code>bla (u10)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_blacp_u10 extends Instruction { 
   xs2aInstruction_blacp_u10(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BLACP, "bla (u10)", opcode, pc, 2, true, false,1,true,true); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // Only "op1" is recognised. A null name throws NullPointerException, and any other name
	  // reaches the assert, which gives 0 when assertions are disabled.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // This must match the getBits(16,10, ...) call in getOperandString, which prints the
		  // same field as the hex index inside cp[...].
		  long ret= getBits(16,10, opcode);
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
       return String.format("cp[0x%x]", getBits(16,10, opcode));
   }
 }
