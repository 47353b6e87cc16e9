package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_blrb_u10</code> decodes the XS2A
 * instruction <code>bl (u10)</code> with a backward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_blrb_u10 extends Instruction { 
   xs2aInstruction_blrb_u10(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BLRB, "bl (u10)", opcode, pc, 2, false, false,1,true,true); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Names other than "op1" assert, or give 0 when
	  // assertions are off.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // The raw field is returned with no sign applied, even though the offset is backward.
		  // getOperandString uses the same getBits(16,10, ...) call.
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
       // The "-" is added as text only. For example, a field of 0x20 prints as "-0x20".
       return String.format("-0x%x", getBits(16,10, opcode));
   }
 }
