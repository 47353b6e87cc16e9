package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_blrf_u10</code> decodes the XS2A
 * instruction <code>bl (u10)</code> with a forward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_blrf_u10 extends Instruction { 
   xs2aInstruction_blrf_u10(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BLRF, "bl (u10)", opcode, pc, 2, false, false,1,true,true); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Unknown names reach the assert, or return 0
	  // when assertions are disabled.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // This must stay in step with getBits(16,10, ...) in getOperandString, which prints the
		  // value with no sign.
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
       return String.format("0x%x", getBits(16,10, opcode));
   }
 }
