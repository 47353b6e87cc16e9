package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_brbf_ru6</code> decodes the XS2A
 * instruction <code>bf (ru6)</code> with a backward offset.
 */
@SuppressWarnings("all")
class xs2aInstruction_brbf_ru6 extends Instruction { 
   xs2aInstruction_brbf_ru6(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.BRBF, "bf (ru6)", opcode, pc, 2, false, false,1,true,false); 
   }
   
   /**
    * Extract the integer value for operand "opName". For
    * example calling <code>getOperandField("op1");</code> would
    * return the bit pattern of the first operand.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
	  // A null opName throws NullPointerException. Any name except "op1" or "op2" asserts, and
	  // yields 0 when assertions are off.
	  if (opName.equals("op1")) {
		  int opcode = getOpcode();
		  // The ru6 form reads the register with getBits(22,4, ...), whereas the lru6 form uses
		  // getBits(6,4, ...). getOperandString repeats both calls.
		  long ret= getBits(22,4, opcode);
		  return ret;
	  }
	  if (opName.equals("op2")) {
		  int opcode = getOpcode();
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
       // The offset is shown with a text "-" only. For example, register 2 and offset 0x5 print as
       // "r2, -0x5".
       return String.format("r%d, -0x%x", getBits(22,4, opcode),getBits(16,6, opcode));
   }
 }
