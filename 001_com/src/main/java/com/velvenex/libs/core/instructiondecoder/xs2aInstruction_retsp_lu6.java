/*
 * Decodes the long retsp form. It has a single immediate operand, built by getBitsHL from the
 * opcode and printed in hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_retsp_lu6  extends Instruction
  {
    xs2aInstruction_retsp_lu6(int opcode, long pc)
    {
      // The first and fourth booleans are both true here, unlike the resource instructions in this
      // package, and the size argument is 4.
      super(XeLoader.Architecture.XS2A, Mnemonics.RETSP,"retsp (lu6)",opcode,pc,4, true,false,1,true,false);
    }

    @Override
    public long getOperandField(String field)
       {
      if (field.equals("op1"))
        return getBitsHL(16, 10, 0, 6, this.getOpcode());
      assert(false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      // Uses the same getBitsHL arguments as getOperandField, so op1 and the text always show one
      // value.
      return( String.format("0x%x", getBitsHL(16, 10, 0, 6, opcode)));
      }
  }
