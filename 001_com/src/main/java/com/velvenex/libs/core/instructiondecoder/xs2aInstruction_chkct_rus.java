package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_chkct_rus</code> decodes the XS2A
 * instruction <code>chkct (rus)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_chkct_rus extends Instruction { 
   xs2aInstruction_chkct_rus(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.CHKCT, "chkct (rus)", opcode, pc, 2, false, true,1,false,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // This uses the same decoders as the 2r form, but op2 is treated as an immediate in the
	  // operand text.
	  if (opName.equals("op1")) {
		  return decode2OpSrcDst(getOpcode());
	  }
       if (opName.equals("op2")) {
          return decode2OpSrc(getOpcode());
       }
       // A null opName throws NullPointerException earlier. Other unknown names assert, and yield
       // 0 without assertions.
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
       // The second operand uses the same decode2OpSrc call as the 2r form but prints as hex, not
       // as a register. For example, values 0 and 1 give "res[r0], 0x1".
       return String.format("res[r%d], 0x%x", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
   }
 }
