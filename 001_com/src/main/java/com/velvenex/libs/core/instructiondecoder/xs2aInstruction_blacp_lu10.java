package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_blacp_lu10</code> decodes the XS2A
 * instruction <code>bla (lu10)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_blacp_lu10 extends Instruction { 
   xs2aInstruction_blacp_lu10(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BLACP, "bla (lu10)", opcode, pc, 4, true, false,1,true,true); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException here. Any name other than "op1" trips the assert
	  // when assertions are enabled, and otherwise falls through to return 0.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // Keep this getBitsHL(16,10, 0,10, ...) call identical to the one in getOperandString,
		  // or the printed cp offset will disagree with the field value.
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
       return String.format("cp[0x%x]", getBitsHL(16,10, 0,10, opcode));
   }
 }
