package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_brbu_lu6</code> decodes the XS2A
 * instruction <code>bu (lu6)</code> with a backward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_brbu_lu6 extends Instruction { 
   xs2aInstruction_brbu_lu6(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BRBU, "bu (lu6)", opcode, pc, 4, false, false,1,true,false); 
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
		  // This returns the raw field. The backward sense appears only as the "-" prefix in
		  // getOperandString, which uses the same getBitsHL(16,10, 0,6, ...) call.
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
       // The minus is literal. For example, a field of 0x40 prints as "-0x40".
       return String.format("-0x%x", getBitsHL(16,10, 0,6, opcode));
   }
 }
