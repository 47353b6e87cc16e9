package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_brfu_u6</code> decodes the XS2A
 * instruction <code>bu (u6)</code> with a forward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_brfu_u6 extends Instruction { 
   xs2aInstruction_brfu_u6(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BRFU, "bu (u6)", opcode, pc, 2, false, false,1,true,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Any other name asserts, and returns 0 without
	  // assertions.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // This must match getBits(16,6, ...) in getOperandString. The value is printed without a
		  // sign because the offset is forward.
		  long ret= getBits(16,6, opcode);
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
       // For example, a field of 0x3 prints as "0x3".
       return String.format("0x%x", getBits(16,6, opcode));
   }
 }
