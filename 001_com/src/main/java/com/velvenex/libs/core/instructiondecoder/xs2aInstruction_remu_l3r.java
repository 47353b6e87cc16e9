/*
 * Decodes the long three-register remu form. op1 to op3 map to the Dst, Src1 and Src2 fields and
 * are printed in that order as plain registers.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_remu_l3r  extends Instruction
  {
    xs2aInstruction_remu_l3r(int opcode, long pc)
    {
      // Passes 32 here, as rems does, where the resource instructions pass 1.
      super(XeLoader.Architecture.XS2A, Mnemonics.REMU,"remu (l3r)",opcode,pc,4, false,false,32,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
      if (field.equals("op1"))
        return decode3OpDst(this.getOpcode());
      if (field.equals("op2"))
        return decode3OpSrc1(this.getOpcode());
      if (field.equals("op3"))
        return decode3OpSrc2(this.getOpcode());
      // Only op1, op2 and op3 are recognised; any other name asserts, or returns 0 when assertions
      // are off.
      assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();
      return( String.format("r%d, r%d, r%d", decode3OpDst(opcode), decode3OpSrc1(opcode), decode3OpSrc2(opcode)));
      }
  }
