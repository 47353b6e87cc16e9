/*
 * Describes an instruction with no encoded operands; its operand text is always the constant kep,
 * r11.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.xeloader.XeLoader;

class xs2aInstruction_setkep_0r  extends Instruction
  {
    // no operand

    xs2aInstruction_setkep_0r(int opcode, long pc)
    {
      super(XeLoader.Architecture.XS2A, Mnemonics.SETKEP,"set (0r)",opcode,pc,2, false,false,1,false,false);
    }

    @Override
    public long getOperandField(String field)
    {
     // Every field name, op1 included, fails the assertion, or returns 0 when assertions are off.
     assert (false);
      return 0;
    }

    @Override
    public String getOperandString()
      {
      // String.format with no arguments returns this pattern unchanged, since it holds no format
      // specifiers.
      return( String.format("kep, r11"));
      }
  }
