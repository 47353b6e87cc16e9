package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Decoder for the XS2A encoding; the fallback at the end of decode is tagged
 * XeLoader.Architecture.XS2A.
 */
public class xs2aDecoder extends Decoder
{
    /**
     * This class declares no state, so the constructor has nothing to set up and one instance can
     * serve any number of decode calls.
     */
    public xs2aDecoder()
    {
    }

    /**
     * Decodes one word by testing bit fields from the top down. Bits 31..27 pick the major opcode,
     * and bits 26..22, bit 21, bit 20 and bits 19..16 then narrow it. Long forms go on to test
     * bits 15..0.
     */
    public Instruction decode(int instrWord, long pc, IssueRegions issueRegions)
    {
      // decode major opcode
      if (((instrWord >> 27) & 0x1F) == 0x0)
      {
        // decode sub opcode (major opcode 0x0)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x0)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x0)
            if (((instrWord >> 16) & 0xF) == 0xC)
              return new xs2aInstruction_waiteu_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xD)
              return new xs2aInstruction_clre_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xE)
              return new xs2aInstruction_ssync_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_freet_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_edu_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x0)
            if (((instrWord >> 16) & 0xF) == 0xC)
              return new xs2aInstruction_dcall_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_setkep_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_eeu_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x0)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_stw_2rus(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x0)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_byterev_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_getst_2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1)
      {
        // decode sub opcode (major opcode 0x1)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x1)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x1)
            if (((instrWord >> 16) & 0xF) == 0xC)
              return new xs2aInstruction_ldspc_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xD)
              return new xs2aInstruction_stspc_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xE)
              return new xs2aInstruction_ldssr_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_stssr_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_waitet_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x1)
            if (((instrWord >> 16) & 0xF) == 0xC)
              return new xs2aInstruction_stsed_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xD)
              return new xs2aInstruction_stet_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xE)
              return new xs2aInstruction_geted_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_getet_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_waitef_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x1)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_ldw_2rus(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x1)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_clz_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_outt_r2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x2)
      {
        // decode sub opcode (major opcode 0x2)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x2)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x2)
            if (((instrWord >> 16) & 0xF) == 0xE)
              return new xs2aInstruction_getid_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_getkep_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_freer_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x2)
            if (((instrWord >> 16) & 0xF) == 0xC)
              return new xs2aInstruction_getksp_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xD)
              return new xs2aInstruction_ldsed_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xE)
              return new xs2aInstruction_ldet_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) == 0xF)
              return new xs2aInstruction_nop_0r(instrWord, pc);
            else if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_mjoin_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x2)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_add_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x2)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_bitrev_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_setd_r2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x3)
      {
        // decode sub opcode (major opcode 0x3)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x3)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x3)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_tstart_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x3)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_msync_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x3)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_sub_3r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x4)
      {
        // decode sub opcode (major opcode 0x4)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x4)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x4)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_bla_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x4)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_bau_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x4)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_shl_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x4)
            if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_eet_2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x5)
      {
        // decode sub opcode (major opcode 0x5)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x5)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x5)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_bru_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x5)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_setsp_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x5)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_shr_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x5)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_andnot_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_eef_2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x6)
      {
        // decode sub opcode (major opcode 0x6)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x6)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x6)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_setdp_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x6)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_setcp_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x6)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_eq_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x6)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_sext_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_sext_rus(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x7)
      {
        // decode sub opcode (major opcode 0x7)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x7)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x7)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_dgetreg_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x7)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_setev_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x7)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_and_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x7)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_getts_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_setpt_r2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x8)
      {
        // decode sub opcode (major opcode 0x8)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x8)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x8)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_kcall_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x8)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_setv_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x8)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_or_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x8)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_zext_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_zext_rus(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x9)
      {
        // decode sub opcode (major opcode 0x9)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x9)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x9)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_ecallf_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x9)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_ecallt_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x9)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_ldw_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x9)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_outct_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_outct_rus(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0xA)
      {
        // decode sub opcode (major opcode 0xA)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xA)
          return new xs2aInstruction_stwdp_ru6(instrWord, pc);
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xA)
          return new xs2aInstruction_stwsp_ru6(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0xB)
      {
        // decode sub opcode (major opcode 0xB)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xB)
          return new xs2aInstruction_ldwdp_ru6(instrWord, pc);
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xB)
          return new xs2aInstruction_ldwsp_ru6(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0xC)
      {
        // decode sub opcode (major opcode 0xC)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xC)
          return new xs2aInstruction_ldawdp_ru6(instrWord, pc);
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xC)
          return new xs2aInstruction_ldawsp_ru6(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0xD)
      {
        // decode sub opcode (major opcode 0xD)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xD)
          return new xs2aInstruction_ldc_ru6(instrWord, pc);
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xD)
          return new xs2aInstruction_ldwcp_ru6(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0xE)
      {
        // decode sub opcode (major opcode 0xE)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xE)
          if (((instrWord >> 22) & 0xF) == 0xC)
              { Instruction i = new xs2aInstruction_brfu_u6(instrWord, pc); i.setPcRelativeAddr(pc + 2 +  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xD)
              { Instruction i = new xs2aInstruction_blat_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xE)
              { Instruction i = new xs2aInstruction_extdp_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xF)
              { Instruction i = new xs2aInstruction_kcall_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) >= 0x0 && ((instrWord >> 22) & 0xF) <= 0xB)
              { Instruction i = new xs2aInstruction_brft_ru6(instrWord, pc); i.setPcRelativeAddr(pc + 2 +  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xE)
          if (((instrWord >> 22) & 0xF) == 0xC)
              { Instruction i = new xs2aInstruction_brbu_u6(instrWord, pc); i.setPcRelativeAddr(pc + 2 -  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xD)
              { Instruction i = new xs2aInstruction_entsp_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xE)
              { Instruction i = new xs2aInstruction_extsp_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) == 0xF)
              { Instruction i = new xs2aInstruction_retsp_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) >= 0x0 && ((instrWord >> 22) & 0xF) <= 0xB)
              { Instruction i = new xs2aInstruction_brbt_ru6(instrWord, pc); i.setPcRelativeAddr(pc + 2 -  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0xF)
      {
        // decode sub opcode (major opcode 0xF)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0xF)
          if (((instrWord >> 22) & 0xF) == 0xC)
              return new xs2aInstruction_clrsr_u6(instrWord, pc);
          else if (((instrWord >> 22) & 0xF) == 0xD)
              return new xs2aInstruction_setsr_u6(instrWord, pc);
          else if (((instrWord >> 22) & 0xF) == 0xE)
              return new xs2aInstruction_kentsp_u6(instrWord, pc);
          else if (((instrWord >> 22) & 0xF) >= 0x0 && ((instrWord >> 22) & 0xF) <= 0xB)
              { Instruction i = new xs2aInstruction_brff_ru6(instrWord, pc); i.setPcRelativeAddr(pc + 2 +  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode u opcode (major opcode 0xF)
          if (((instrWord >> 22) & 0xF) == 0xC)
              return new xs2aInstruction_getsr_u6(instrWord, pc);
          else if (((instrWord >> 22) & 0xF) == 0xD)
              return new xs2aInstruction_ldawcp_u6(instrWord, pc);
          else if (((instrWord >> 22) & 0xF) == 0xE)
              { Instruction i = new xs2aInstruction_dualentsp_u6(instrWord, pc); return i; }
          else if (((instrWord >> 22) & 0xF) >= 0x0 && ((instrWord >> 22) & 0xF) <= 0xB)
              { Instruction i = new xs2aInstruction_brbf_ru6(instrWord, pc); i.setPcRelativeAddr(pc + 2 -  (Instruction.getBits(16,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x10)
      {
        // decode sub opcode (major opcode 0x10)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x10)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x10)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_clrpt_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x10)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_syncr_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x10)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_ld16s_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x10)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_getr_rus(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_inct_2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x11)
      {
        // decode sub opcode (major opcode 0x11)
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1)
        {
          // decode dual opcode (major opcode 0x11)
          if (((instrWord >> 20) & 0x1) == 0x0)
          {
            // decode r opcode (major opcode 0x11)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_gettime_1r(instrWord, pc);
          }
          else if (((instrWord >> 20) & 0x1) == 0x1)
          {
            // decode r opcode (major opcode 0x11)
            if (((instrWord >> 16) & 0xF) >= 0x0 && ((instrWord >> 16) & 0xF) <= 0xB)
              return new xs2aInstruction_elate_1r(instrWord, pc);
          }
  
        }
        else // no dual decode
        {
          // decode ru opcode (major opcode 0x11)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
            return new xs2aInstruction_ld8u_3r(instrWord, pc);
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x11)
            if (((instrWord >> 20) & 0x1) == 0x0)
              return new xs2aInstruction_not_2r(instrWord, pc);
            else if (((instrWord >> 20) & 0x1) == 0x1)
              return new xs2aInstruction_int_2r(instrWord, pc);
          }
  
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x12)
      {
        // decode sub opcode (major opcode 0x12)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_add_2rus(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x12)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_neg_2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_endin_2r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x13)
      {
        // decode sub opcode (major opcode 0x13)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_sub_2rus(instrWord, pc);
      }
      else if (((instrWord >> 27) & 0x1F) == 0x14)
      {
        // decode sub opcode (major opcode 0x14)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_shl_2rus(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x14)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_mkmsk_2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_mkmsk_rus(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x15)
      {
        // decode sub opcode (major opcode 0x15)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_shr_2rus(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x15)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_out_r2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_outshr_r2r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x16)
      {
        // decode sub opcode (major opcode 0x16)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_eq_2rus(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x16)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_in_2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_inshr_2r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x17)
      {
        // decode sub opcode (major opcode 0x17)
        if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x17)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_peek_2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_testct_2r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x18)
      {
        // decode sub opcode (major opcode 0x18)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_lss_3r(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x18)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_setpsc_r2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_testwct_2r(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x19)
      {
        // decode sub opcode (major opcode 0x19)
        if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          return new xs2aInstruction_lsu_3r(instrWord, pc);
        else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
        {
          // decode dual opcode (major opcode 0x19)
          if (((instrWord >> 20) & 0x1) == 0x0)
            return new xs2aInstruction_chkct_2r(instrWord, pc);
          else if (((instrWord >> 20) & 0x1) == 0x1)
            return new xs2aInstruction_chkct_rus(instrWord, pc);
        }
  
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1A)
      {
        // decode sub opcode (major opcode 0x1A)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode l opcode (major opcode 0x1A)
          { Instruction i = new xs2aInstruction_blrf_u10(instrWord, pc); i.setPcRelativeAddr(pc + 2 +  (Instruction.getBits(16,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode l opcode (major opcode 0x1A)
          { Instruction i = new xs2aInstruction_blrb_u10(instrWord, pc); i.setPcRelativeAddr(pc + 2 -  (Instruction.getBits(16,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1B)
      {
        // decode sub opcode (major opcode 0x1B)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode l opcode (major opcode 0x1B)
          { Instruction i = new xs2aInstruction_ldapf_u10(instrWord, pc); i.setPcRelativeAddr(pc + 2 +  (Instruction.getBits(16,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode l opcode (major opcode 0x1B)
          { Instruction i = new xs2aInstruction_ldapb_u10(instrWord, pc); i.setPcRelativeAddr(pc + 2 -  (Instruction.getBits(16,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1C)
      {
        // decode sub opcode (major opcode 0x1C)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode l opcode (major opcode 0x1C)
          return new xs2aInstruction_blacp_u10(instrWord, pc);
        }
        else if (((instrWord >> 26) & 0x1) == 0x1)
        {
          // decode l opcode (major opcode 0x1C)
          return new xs2aInstruction_ldwcpl_u10(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1D)
      {
        // decode sub opcode (major opcode 0x1D)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode u opcode (major opcode 0x1D)
          if (((instrWord >> 22) & 0xF) >= 0x0 && ((instrWord >> 22) & 0xF) <= 0xB)
              return new xs2aInstruction_setc_ru6(instrWord, pc);
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1E)
      {
        // decode sub opcode (major opcode 0x1E)
        if (((instrWord >> 26) & 0x1) == 0x0)
        {
          // decode lru opcode (major opcode 0x1E)
          if (((instrWord >> 11) & 0x1F) == 0xA)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              return new xs2aInstruction_stwdp_lru6(instrWord, pc);
            else if (((instrWord >> 10) & 0x1) == 0x1)
              return new xs2aInstruction_stwsp_lru6(instrWord, pc);
          }
          else if (((instrWord >> 11) & 0x1F) == 0xB)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              return new xs2aInstruction_ldwdp_lru6(instrWord, pc);
            else if (((instrWord >> 10) & 0x1) == 0x1)
              return new xs2aInstruction_ldwsp_lru6(instrWord, pc);
          }
          else if (((instrWord >> 11) & 0x1F) == 0xC)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              return new xs2aInstruction_ldawdp_lru6(instrWord, pc);
            else if (((instrWord >> 10) & 0x1) == 0x1)
              return new xs2aInstruction_ldawsp_lru6(instrWord, pc);
          }
          else if (((instrWord >> 11) & 0x1F) == 0xD)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              return new xs2aInstruction_ldc_lru6(instrWord, pc);
            else if (((instrWord >> 10) & 0x1) == 0x1)
              return new xs2aInstruction_ldwcp_lru6(instrWord, pc);
          }
          else if (((instrWord >> 11) & 0x1F) == 0xE)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
            {
              // decode lr opcode (major opcode 0x1E)
              if (((instrWord >> 6) & 0xF) == 0xC)
                  { Instruction i = new xs2aInstruction_brfu_lu6(instrWord, pc); i.setPcRelativeAddr(pc + 4 +  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xD)
                  { Instruction i = new xs2aInstruction_blat_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xE)
                  { Instruction i = new xs2aInstruction_extdp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xF)
                  return new xs2aInstruction_kcall_lu6(instrWord, pc);
              else if (((instrWord >> 6) & 0xF) >= 0x0 && ((instrWord >> 6) & 0xF) <= 0xB)
                  { Instruction i = new xs2aInstruction_brft_lru6(instrWord, pc); i.setPcRelativeAddr(pc + 4 +  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            }
            else if (((instrWord >> 10) & 0x1) == 0x1)
            {
              // decode lr opcode (major opcode 0x1E)
              if (((instrWord >> 6) & 0xF) == 0xC)
                  { Instruction i = new xs2aInstruction_brbu_lu6(instrWord, pc); i.setPcRelativeAddr(pc + 4 -  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xD)
                  { Instruction i = new xs2aInstruction_entsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xE)
                  { Instruction i = new xs2aInstruction_extsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xF)
                  { Instruction i = new xs2aInstruction_retsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) >= 0x0 && ((instrWord >> 6) & 0xF) <= 0xB)
                  { Instruction i = new xs2aInstruction_brbt_lru6(instrWord, pc); i.setPcRelativeAddr(pc + 4 -  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            }
          }
          else if (((instrWord >> 11) & 0x1F) == 0xF)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
            {
              // decode lr opcode (major opcode 0x1E)
              if (((instrWord >> 6) & 0xF) == 0xC)
                  return new xs2aInstruction_clrsr_lu6(instrWord, pc);
              else if (((instrWord >> 6) & 0xF) == 0xD)
                  return new xs2aInstruction_setsr_lu6(instrWord, pc);
              else if (((instrWord >> 6) & 0xF) == 0xE)
                  { Instruction i = new xs2aInstruction_kentsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) == 0xF)
                  { Instruction i = new xs2aInstruction_krestsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) >= 0x0 && ((instrWord >> 6) & 0xF) <= 0xB)
                  { Instruction i = new xs2aInstruction_brff_lru6(instrWord, pc); i.setPcRelativeAddr(pc + 4 +  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            }
            else if (((instrWord >> 10) & 0x1) == 0x1)
            {
              // decode lr opcode (major opcode 0x1E)
              if (((instrWord >> 6) & 0xF) == 0xC)
                  return new xs2aInstruction_getsr_lu6(instrWord, pc);
              else if (((instrWord >> 6) & 0xF) == 0xD)
                  return new xs2aInstruction_ldawcp_lu6(instrWord, pc);
              else if (((instrWord >> 6) & 0xF) == 0xE)
                  { Instruction i = new xs2aInstruction_dualentsp_lu6(instrWord, pc); return i; }
              else if (((instrWord >> 6) & 0xF) >= 0x0 && ((instrWord >> 6) & 0xF) <= 0xB)
                  { Instruction i = new xs2aInstruction_brbf_lru6(instrWord, pc); i.setPcRelativeAddr(pc + 4 -  (Instruction.getBitsHL(16, 10,0,6,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x1A)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              { Instruction i = new xs2aInstruction_blrf_lu10(instrWord, pc); i.setPcRelativeAddr(pc + 4 +  (Instruction.getBitsHL(16, 10,0,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            else if (((instrWord >> 10) & 0x1) == 0x1)
              { Instruction i = new xs2aInstruction_blrb_lu10(instrWord, pc); i.setPcRelativeAddr(pc + 4 -  (Instruction.getBitsHL(16, 10,0,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x1B)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              { Instruction i = new xs2aInstruction_ldapf_lu10(instrWord, pc); i.setPcRelativeAddr(pc + 4 +  (Instruction.getBitsHL(16, 10,0,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
            else if (((instrWord >> 10) & 0x1) == 0x1)
              { Instruction i = new xs2aInstruction_ldapb_lu10(instrWord, pc); i.setPcRelativeAddr(pc + 4 -  (Instruction.getBitsHL(16, 10,0,10,instrWord) << issueRegions.getIssueModeBranchScale(pc))); return i; }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x1C)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
              return new xs2aInstruction_blacp_lu10(instrWord, pc);
            else if (((instrWord >> 10) & 0x1) == 0x1)
              return new xs2aInstruction_ldwcpl_lu10(instrWord, pc);
          }
          else if (((instrWord >> 11) & 0x1F) == 0x1D)
          {
            // decode lu opcode (major opcode 0x1E)
            if (((instrWord >> 10) & 0x1) == 0x0)
            {
              // decode ru opcode (major opcode 0x1E)
              if (((instrWord >> 6) & 0xF) >= 0x0 && ((instrWord >> 6) & 0xF) <= 0xB) 
                return new xs2aInstruction_setc_lru6(instrWord, pc);
            }
          }
        }
      }
      else if (((instrWord >> 27) & 0x1F) == 0x1F)
      {
        // decode sub opcode (major opcode 0x1F); only r opcode 0xC with bit 20 clear is a dual form here
        if (((instrWord >> 22) & 0x1F) == 0x1F && ((instrWord >> 21) & 0x1) == 0x1
            && ((instrWord >> 20) & 0x1) == 0x0 && ((instrWord >> 16) & 0xF) == 0xC)
        {
          // decode l opcode (major opcode 0x1F)
          if (((instrWord >> 11) & 0x1F) == 0x0)
          {
            // decode lu opcode (major opcode 0x1F)
            if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 4) & 0x1) == 0x0)
              {
                // decode lur opcode (major opcode 0x1F)
                if (((instrWord >> 0) & 0xF) == 0xC)
                  return new xs2aInstruction_kret_l0r(instrWord, pc);
              }
            }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x1)
          {
            // decode lu opcode (major opcode 0x1F)
            if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 4) & 0x1) == 0x0)
              {
                // decode lur opcode (major opcode 0x1F)
                if (((instrWord >> 0) & 0xF) == 0xC)
                  return new xs2aInstruction_dret_l0r(instrWord, pc);
              }
            }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x2)
          {
            // decode lu opcode (major opcode 0x1F)
            if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 4) & 0x1) == 0x0)
              {
                // decode lur opcode (major opcode 0x1F)
                if (((instrWord >> 0) & 0xF) == 0xC)
                  return new xs2aInstruction_dentsp_l0r(instrWord, pc);
              }
            }
          }
          else if (((instrWord >> 11) & 0x1F) == 0x3)
          {
            // decode lu opcode (major opcode 0x1F)
            if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 4) & 0x1) == 0x0)
              {
                // decode lur opcode (major opcode 0x1F)
                if (((instrWord >> 0) & 0xF) == 0xC)
                  return new xs2aInstruction_drestsp_l0r(instrWord, pc);
              }
            }
          }
  
        }
        else // all other sub opcodes
        {
          // decode ru opcode (major opcode 0x1F)
          if (((instrWord >> 22) & 0x1F) >= 0x0 && ((instrWord >> 22) & 0x1F) <= 0x1A) 
          {
            // decode lru opcode (major opcode 0x1F)
            if (((instrWord >> 11) & 0x1F) == 0x0)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_stw_l3r(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_crc8_l4r(instrWord, pc);
                }
                else if (((instrWord >> 4) & 0x1) == 0x1)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_maccu_l4r(instrWord, pc);
                }
              }
              else // no dual decode
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) >= 0x0 && ((instrWord >> 6) & 0x1F) <= 0x1A) 
                  return new xs2aInstruction_lmul_l6r(instrWord, pc);
                else if (((instrWord >> 6) & 0x1F) >= 0x1B && ((instrWord >> 6) & 0x1F) <= 0x1F)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                    return new xs2aInstruction_ldivu_l5r(instrWord, pc);
                  else if (((instrWord >> 4) & 0x1) == 0x1)
                    return new xs2aInstruction_ladd_l5r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x1)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_xor_l3r(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_maccs_l4r(instrWord, pc);
                }
                else if (((instrWord >> 4) & 0x1) == 0x1)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_crcn_l4r(instrWord, pc);
                }
              }
              else // no dual decode
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) >= 0x1B && ((instrWord >> 6) & 0x1F) <= 0x1F)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                    return new xs2aInstruction_lsub_l5r(instrWord, pc);
                  else if (((instrWord >> 4) & 0x1) == 0x1)
                    return new xs2aInstruction_xor4_l5r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x2)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ashr_l3r(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_std_l4r(instrWord, pc);
                }
                else if (((instrWord >> 4) & 0x1) == 0x1)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_std_l3rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x3)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ldawf_l3r(instrWord, pc);
                }
              }
              // not matched above: try the long four-register forms
              else if (((instrWord >> 6) & 0x1F) >= 0x1B && ((instrWord >> 6) & 0x1F) <= 0x1F)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                  return new xs2aInstruction_lextract_l4rus(instrWord, pc);
                else if (((instrWord >> 4) & 0x1) == 0x1)
                  return new xs2aInstruction_linsert_l4rus(instrWord, pc);
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x4)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ldawb_l3r(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_ldd_l4r(instrWord, pc);
                }
                else if (((instrWord >> 4) & 0x1) == 0x1)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) >= 0x0 && ((instrWord >> 0) & 0xF) <= 0xB)
                    return new xs2aInstruction_ldd_l3rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x5)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_lda16f_l3r(instrWord, pc);
                }
              }
              // not matched above: try the long four-register form
              else if (((instrWord >> 6) & 0x1F) >= 0x1B && ((instrWord >> 6) & 0x1F) <= 0x1F)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x1)
                  return new xs2aInstruction_crc32_inc_l4rus(instrWord, pc);
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x6)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_lda16b_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x7)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_mul_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x8)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_divs_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x9)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_divu_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x10)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_st16_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x11)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_st8_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x12)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ashr_l2rus(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) == 0xD)
                    return new xs2aInstruction_outpw_l2rus(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) == 0xE)
                    return new xs2aInstruction_inpw_l2rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x13)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ldawf_l2rus(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) == 0xD)
                    return new xs2aInstruction_unzip_l2rus(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) == 0xE)
                    return new xs2aInstruction_zip_l2rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x14)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_ldawb_l2rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x15)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_crc32_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x16)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_tsetr_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x18)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_rems_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x19)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_remu_l3r(instrWord, pc);
                  else if (((instrWord >> 0) & 0xF) == 0xD)
                    return new xs2aInstruction_outpw_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x1C)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_lsats_l3r(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x1D)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_lddsp_l2rus(instrWord, pc);
                }
              }
            }
            else if (((instrWord >> 11) & 0x1F) == 0x1E)
            {
              // decode lu opcode (major opcode 0x1F)
              if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 4) & 0x1) == 0x0)
                {
                  // decode lur opcode (major opcode 0x1F)
                  if (((instrWord >> 0) & 0xF) == 0xC)
                    return new xs2aInstruction_stdsp_l2rus(instrWord, pc);
                }
              }
            }
          }
          else if (((instrWord >> 22) & 0x1F) >= 0x1B && ((instrWord >> 22) & 0x1F) <= 0x1F)
          {
            // decode dual opcode (major opcode 0x1F)
            if (((instrWord >> 20) & 0x1) == 0x0)
            {
              // decode l opcode (major opcode 0x1F)
              if (((instrWord >> 11) & 0x1F) == 0x0)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lu opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_tinitsp_l2r(instrWord, pc);
                    else if (((instrWord >> 0) & 0xF) == 0xD)
                      return new xs2aInstruction_tinitcp_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lu opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_tinitdp_l2r(instrWord, pc);
                    else if (((instrWord >> 0) & 0xF) == 0xD)
                      return new xs2aInstruction_tsetmr_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x2)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_tinitlr_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x3)
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_setps_lr2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x4)
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_testlcl_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x5)
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_setrdy_lr2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x6)
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_setn_lr2r(instrWord, pc);
                  }
                }
              }
            }
            else if (((instrWord >> 20) & 0x1) == 0x1)
            {
              // decode l opcode (major opcode 0x1F)
              if (((instrWord >> 11) & 0x1F) == 0x0)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_tinitpc_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x1)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_setclk_lr2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x2)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_getps_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x3)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_getd_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x4)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_settw_lr2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x5)
              {
                // decode lu opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_setc_l2r(instrWord, pc);
                  }
                }
              }
              else if (((instrWord >> 11) & 0x1F) == 0x6)
              {
                // decode l opcode (major opcode 0x1F)
                if (((instrWord >> 6) & 0x1F) == 0x1F && ((instrWord >> 5) & 0x1) == 0x1)
                {
                  // decode lu opcode (major opcode 0x1F)
                  if (((instrWord >> 4) & 0x1) == 0x0)
                  {
                    // decode lur opcode (major opcode 0x1F)
                    if (((instrWord >> 0) & 0xF) == 0xC)
                      return new xs2aInstruction_getn_l2r(instrWord, pc);
                  }
                }
              }
            }
          }
  
        }
  
      }
  
      // Fallback for every word that matches no branch above. This covers unused opcode values,
      // long prefixes whose lower half matches nothing, and major 0x1E with bit 26 set.
      return new NullInstruction(XeLoader.Architecture.XS2A, "...", instrWord, pc, 2, false);
    }

  
}
