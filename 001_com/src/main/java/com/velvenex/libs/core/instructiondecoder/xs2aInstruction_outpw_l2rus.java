/*
 * Decodes the long outpw form, which has two registers and a mapped immediate. The field lookup
 * returns the three raw decoded fields. The text passes the third field through reverseMap with
 * two lookup tables before printing it in hexadecimal.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_outpw_l2rus  extends Instruction
  {
    xs2aInstruction_outpw_l2rus(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.OUTPW,"outpw (l2rus)",opcode,pc,4, false,true,1,false,false);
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
      assert(false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      final int opcode = this.getOpcode();

      // tables used to decode the immediate operand
      final int ranges[][] = {{32,32},{1,8},{16,16},{24,24},{32,32}};
      // Row i of mapsTo pairs with row i of ranges: 0 with 32, 1 to 8 with 1 to 8, 9 with 16, 10
      // with 24 and 11 with 32. The 5 passed below is the row count of both tables.
      final int mapsTo[][] = {{0,0},{1,8},{9,9},{10,10},{11,11}};

      // Src1 is printed inside res[] and Dst second, which is the reverse of the op1 and op2 order
      // in getOperandField.
      return( String.format("res[r%d], r%d, 0x%x", decode3OpSrc1(opcode), decode3OpDst(opcode), reverseMap(decode3OpSrc2(opcode), 5, ranges,mapsTo)));
      }
  }
