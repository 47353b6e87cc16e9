package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_chkct_2r</code> decodes the XS2A
 * instruction <code>chkct (2r)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_chkct_2r extends Instruction { 
   xs2aInstruction_chkct_2r(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.CHKCT, "chkct (2r)", opcode, pc, 2, false, true,1,false,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // op1 comes from decode2OpSrcDst and is shown inside res[...]; op2 comes from decode2OpSrc.
	  if (opName.equals("op1")) {
		  return decode2OpSrcDst(getOpcode());
	  }
       if (opName.equals("op2")) {
          return decode2OpSrc(getOpcode());
       }
       // A null opName throws NullPointerException earlier. Other unknown names assert, or return
       // 0 when assertions are off.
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
       // For example, values 2 and 3 print as "res[r2], r3".
       return String.format("res[r%d], r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
   }
 }
