package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * An <code>xs2aInstruction_clre_0r</code> decodes the XS2A
 * instruction <code>clre (0r)</code>, which has no operands.
 */
@SuppressWarnings("all")
class xs2aInstruction_clre_0r extends Instruction { 
   xs2aInstruction_clre_0r(int opcode, long pc) {
      super(XeLoader.Architecture.XS2A, Mnemonics.CLRE, "clre (0r)", opcode, pc, 2, false, false,1,false,false); 
   }
   
   /**
    * This instruction has no operands, so every field name
    * asserts and gives 0.
    * 
    * @param opName - the field to get
    */
   public long getOperandField(String opName) {
       // No equals is called here, so even a null name reaches the assert. Without assertions the
       // result is always 0.
       assert(false);
       return 0L;
   }

   /**
    * This is a String representation of the operands. For example
    * a 3 operand add instruction might give the string:<br>
    * "r6, r7, r8".
    */
   public String getOperandString() {
       // String.format("") yields an empty string, so this instruction contributes no operand
       // text.
       return String.format("");
   }
 }
