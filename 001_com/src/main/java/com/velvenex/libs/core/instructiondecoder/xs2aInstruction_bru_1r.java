package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_bru_1r</code> decodes the XS2A
 * instruction <code>bru (1r)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_bru_1r extends Instruction { 
   xs2aInstruction_bru_1r(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BRU, "bru (1r)", opcode, pc, 2, false, false,1,true,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Names other than "op1" reach the assert, or
	  // yield 0 when assertions are disabled.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // This is the same getBits(16,4, ...) call as in getOperandString, which prints the
		  // value as a register number.
		  long ret= getBits(16,4, opcode);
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
       // For example, a field value of 7 prints as "r7".
       return String.format("r%d", getBits(16,4, opcode));
   }
 }
