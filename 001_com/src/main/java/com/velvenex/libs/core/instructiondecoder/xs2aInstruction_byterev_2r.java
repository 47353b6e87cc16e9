package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_byterev_2r</code> decodes the XS2A
 * instruction <code>byterev (2r)</code>.
 */
@SuppressWarnings("all")
class xs2aInstruction_byterev_2r extends Instruction { 
   xs2aInstruction_byterev_2r(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BYTEREV, "byterev (2r)", opcode, pc, 2, false, false,1,false,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  if (opName.equals("op1")) {
		  // op1 comes from decode2OpSrcDst and is printed first, while op2 comes from decode2OpSrc
		  // and is printed second. Keep this order in step with getOperandString.
		  return decode2OpSrcDst(getOpcode());
	  }
       if (opName.equals("op2")) {
          return decode2OpSrc(getOpcode());
       }
       // A null opName throws NullPointerException at the first equals. Other unknown names
       // assert, or return 0 without assertions.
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
       // Both fields are printed as registers. For example, values 1 and 2 give "r1, r2".
       return String.format("r%d, r%d", decode2OpSrcDst(opcode), decode2OpSrc(opcode));
   }
 }
