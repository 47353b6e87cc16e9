package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_blrf_lu10</code> decodes the XS2A
 * instruction <code>bl (lu10)</code> with a forward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_blrf_lu10 extends Instruction { 
   xs2aInstruction_blrf_lu10(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BLRF, "bl (lu10)", opcode, pc, 4, false, false,1,true,true); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Any name except "op1" asserts, and returns 0
	  // without assertions.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // This is the same getBitsHL(16,10, 0,10, ...) call as in the backward form and in
		  // getOperandString. Only the missing "-" prefix in the text tells the forward form
		  // apart.
		  long ret= getBitsHL(16,10, 0,10, opcode);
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
       // The forward offset is printed unsigned. For example, a field of 0x1f gives "0x1f".
       return String.format("0x%x", getBitsHL(16,10, 0,10, opcode));
   }
 }
