/*
 * Turns one 32-bit instruction word into an Instruction object by walking a fixed tree of
 * bit-field tests, widest and most significant fields first. The five bits 31..27 pick a major
 * group. Each group then tests narrower fields, such as bits 26..22, bit 21, bit 20, bits 19..16
 * or bit 26, and groups 30 and 31 go on to fields in the lower 16 bits. Each leaf builds one
 * concrete instruction class from the raw word and its address thisPC; the leaves that form an
 * address also store an absolute target computed from an immediate, thisPC and a scale that
 * IssueRegions reports for thisPC. Words that reach no leaf produce a NullInstruction tagged with
 * the XS1C architecture, and no state is kept between calls.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Has no fields, so one instance can be reused for any number of decode calls and nothing carries
 * over from one word to the next.
 */
public class xs1cDecoder extends Decoder {
    /**
     * Returns the instruction for the word at thisPC and never returns null, because every test
     * that fails drops through to the NullInstruction at the end. For every group except 30 and 31
     * only the upper 16 bits steer the choice, though the full word is still passed to each
     * constructor. issueRegions is read only on the leaves that call setPcRelativeAddr; other
     * words never touch it.
     */
    @Override
    public Instruction decode(
            int instruction,
						long thisPC,
                        IssueRegions issueRegions
            )
    {
        
        // The major group is bits 31..27. Because >> on an int copies the sign bit, the 0x1f mask
        // is what keeps the result in 0..31 for words with bit 31 set; for example 0xF0000000
        // shifts to -2 and masks to 30. Groups 0 to 9 and 16 share one layout: bits 26..22 equal
        // to 31 with bit 21 set opens a subgroup, 0..26 builds a single class, and 27..31 splits
        // on bit 20.
        if (((instruction >> 27) & 0x1f) == 0 ) {
            // Both tests must hold to enter the subgroup; a word with bits 26..22 equal to 31 but
            // bit 21 clear skips it and is caught by the 27..31 range below. Example: 0x07EC0000
            // has group 0, field 31, bit 21 set, bit 20 clear and bits 19..16 equal to 12, so it
            // yields xs1cInstruction_waiteu_0r.
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                // Bit 20 splits the subgroup into two arms that test the same values of bits
                // 19..16, first 12 to 15 and then 0 to 11, and differ only in the classes they
                // build.
                if (((instruction >> 20) & 0x1) == 0x0) {
                    // Values 12 to 15 are tested before the 0..11 range. The four-bit field can
                    // hold no other value, so in groups 0 and 1 every subgroup word reaches a
                    // leaf.
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_waiteu_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_clre_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_ssync_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 15) {Instruction I = new xs1cInstruction_freet_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_edu_1r(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_dcall_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_kret_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_dret_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 15) {Instruction I = new xs1cInstruction_setkep_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_eeu_1r(instruction, thisPC);
                        return I;
                    }
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_stw_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_tinitpc_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_getst_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 1 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0) {
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_ldspc_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_stspc_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_ldssr_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 15) {Instruction I = new xs1cInstruction_stssr_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_waitet_1r(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_stsed_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_stet_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_geted_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 15) {Instruction I = new xs1cInstruction_getet_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_waitef_1r(instruction, thisPC);
                        return I;
                    }
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_ldw_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_tinitdp_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_outt_r2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 2 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0) {
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_dentsp_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_drestsp_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_getid_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 15) {Instruction I = new xs1cInstruction_getkep_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_freer_1r(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {
                    if (((instruction >> 16) & 0xf) == 12) {Instruction I = new xs1cInstruction_getksp_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 13) {Instruction I = new xs1cInstruction_ldsed_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) == 14) {Instruction I = new xs1cInstruction_ldet_0r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 16) & 0xf) >=  0 &&  ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_mjoin_1r(instruction, thisPC);
                        return I;
                    }
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_add_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_tinitsp_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_setd_r2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 3 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                // Only bit 20 tells the two classes apart; with bits 19..16 equal to 3, a word
                // builds xs1cInstruction_tstart_1r when bit 20 is clear and
                // xs1cInstruction_msync_1r when it is set.
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_tstart_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_msync_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_sub_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_tinitcp_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_tsetmr_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 4 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_bla_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_bau_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_shl_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31 && ((instruction >> 20) & 0x1) == 1) {Instruction I = new xs1cInstruction_eet_2r(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 5 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_bru_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setsp_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_shr_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_andnot_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_eef_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 6 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setdp_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setcp_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_eq_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_sext_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_sext_rus(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 7 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_dgetreg_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setev_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_and_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_getts_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_setpt_r2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 8 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_kcall_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setv_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_or_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_zext_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_zext_rus(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 9 ) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_ecallf_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_ecallt_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_ldw_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_outct_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_outct_rus(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 10) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_stwdp_ru6(instruction, thisPC);
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_stwsp_ru6(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 11) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldwdp_ru6(instruction, thisPC);
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwsp_ru6(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 12) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldawdp_ru6(instruction, thisPC);
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldawsp_ru6(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 13) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldc_ru6(instruction, thisPC);
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwcp_ru6(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 14) {
            if (((instruction >> 26) & 0x1) == 0x0) {
                if (((instruction >> 22) & 0xf) == 12) {Instruction I = new xs1cInstruction_brfu_u6(instruction, thisPC);
                    // The stored target is an absolute address: thisPC plus 2, plus the value of
                    // Instruction.getBits(16, 6, instruction) shifted left by the scale that
                    // issueRegions reports for thisPC. With thisPC 0x100, an immediate of 5 and a
                    // scale of 1 the target is 0x100 + 2 + 10 = 0x10C.
                    I.setPcRelativeAddr( thisPC + 2 +
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 13) {Instruction I = new xs1cInstruction_blat_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 14) {Instruction I = new xs1cInstruction_extdp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 15) {Instruction I = new xs1cInstruction_kcall_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) >=  0 &&  ((instruction >> 22) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brft_ru6(instruction, thisPC);
                    // Same forward formula for field values 0 to 11. The scale is fetched on each
                    // call for thisPC, so identical words at two addresses get different offsets
                    // whenever issueRegions reports different scales for them.
                    I.setPcRelativeAddr( thisPC + 2 +
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {
                if (((instruction >> 22) & 0xf) == 12) {Instruction I = new xs1cInstruction_brbu_u6(instruction, thisPC);
                    // Example: thisPC 0x100, an immediate of 5 and a scale of 1 give 0x100 + 2 -
                    // 10 = 0xF8. The result is a long, so an offset larger than thisPC + 2 yields
                    // a negative value rather than wrapping around.
                    I.setPcRelativeAddr( thisPC + 2 -
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 13) {Instruction I = new xs1cInstruction_entsp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 14) {Instruction I = new xs1cInstruction_extsp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 15) {Instruction I = new xs1cInstruction_retsp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) >=  0 &&  ((instruction >> 22) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brbt_ru6(instruction, thisPC);
                    I.setPcRelativeAddr( thisPC + 2 -
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 15) {
            if (((instruction >> 26) & 0x1) == 0x0) {
                if (((instruction >> 22) & 0xf) == 12) {Instruction I = new xs1cInstruction_clrsr_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 13) {Instruction I = new xs1cInstruction_setsr_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 14) {Instruction I = new xs1cInstruction_kentsp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 15) {Instruction I = new xs1cInstruction_krestsp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) >=  0 &&  ((instruction >> 22) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brff_ru6(instruction, thisPC);
                    // Forward target, computed exactly as in group 14 with thisPC + 2 as the base.
                    I.setPcRelativeAddr( thisPC + 2 +
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {
                if (((instruction >> 22) & 0xf) == 12) {Instruction I = new xs1cInstruction_getsr_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) == 13) {Instruction I = new xs1cInstruction_ldawcp_u6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 22) & 0xf) >=  0 &&  ((instruction >> 22) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brbf_ru6(instruction, thisPC);
                    I.setPcRelativeAddr( thisPC + 2 -
					       ( (Instruction.getBits( 16, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 16) {
            if (((instruction >> 22) & 0x1f) == 31 && ((instruction >> 21) & 0x1) == 1) {
                if (((instruction >> 20) & 0x1) == 0x0 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_clrpt_1r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1 && ((instruction >> 16) & 0xf) >=  0 && ((instruction >> 16) & 0xf) <= 11) {Instruction I = new xs1cInstruction_syncr_1r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_ld16s_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_getr_rus(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_inct_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 17) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_ld8u_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_not_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_int_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 18) {
            // Groups 18 to 22 use 2rus classes for field values 0 to 26, while groups 2 to 9, 16,
            // 17 and 23 to 25 use 3r classes there.
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_add_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_neg_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_endin_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 19 && ((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_sub_2rus(instruction, thisPC);
            return I;
        }
        else if (((instruction >> 27) & 0x1f) == 20) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_shl_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_mkmsk_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_mkmsk_rus(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 21) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_shr_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                // Both classes of group 21's 27..31 pair are r2r forms; r2r classes also sit at
                // this position in groups 1, 2, 7 and 24.
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_out_r2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_outshr_r2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 22) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_eq_2rus(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_in_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_inshr_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 23) {
            // Groups 23, 24 and 25 build 3r classes for field values 0 to 26 and split 27..31 on
            // bit 20; only the group number tells their leaves apart.
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_tsetr_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_peek_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_testct_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 24) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_lss_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_setpsc_r2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_testwct_2r(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 25) {
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_lsu_3r(instruction, thisPC);
                 return I;
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_chkct_2r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_chkct_rus(instruction, thisPC);
                    return I;
                }
            }
        }
        else if (((instruction >> 27) & 0x1f) == 26) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_blrf_u10(instruction, thisPC);
                // Forward form: with thisPC 0x400, an immediate of 300 and a scale of 1 the target
                // is 0x400 + 2 + 600 = 0x65A.
                I.setPcRelativeAddr( thisPC + 2 +
					       ( (Instruction.getBits( 16, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_blrb_u10(instruction, thisPC);
                // Backward form of the same pair: the shifted immediate is subtracted from thisPC
                // + 2, so bit 26 again sets the direction.
                I.setPcRelativeAddr( thisPC + 2 -
					       ( (Instruction.getBits( 16, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 27) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldapf_u10(instruction, thisPC);
                // Group 27 computes its targets exactly as group 26 does, for both values of bit
                // 26.
                I.setPcRelativeAddr( thisPC + 2 +
					       ( (Instruction.getBits( 16, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldapb_u10(instruction, thisPC);
                I.setPcRelativeAddr( thisPC + 2 -
					       ( (Instruction.getBits( 16, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 28) {
            if (((instruction >> 26) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_blacp_u10(instruction, thisPC);
                return I;
            }
            else if (((instruction >> 26) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwcpl_u10(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 29 && ((instruction >> 26) & 0x1) == 0x0 && ((instruction >> 22) & 0xf) >=  0 && ((instruction >> 22) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setc_ru6(instruction, thisPC);
            return I;
        }
        else if (((instruction >> 27) & 0x1f) == 30 && ((instruction >> 26) & 0x1) == 0x0) {
            // Bits 25..16 of a group-30 word are never tested, so only the lower-half fields
            // decide the class.
            if (((instruction >> 11) & 0x1f) == 10) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_stwdp_lru6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_stwsp_lru6(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 11) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldwdp_lru6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwsp_lru6(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 12) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldawdp_lru6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldawsp_lru6(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 13) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldc_lru6(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwcp_lru6(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 14) {
                // Example: 0xF0007300 is group 30 with bit 26 clear; bits 15..11 are 14, bit 10 is
                // clear and bits 9..6 are 12, so decoding continues to xs1cInstruction_brfu_lu6.
                if (((instruction >> 10) & 0x1) == 0x0) {
                    if (((instruction >> 6) & 0xf) == 12) {Instruction I = new xs1cInstruction_brfu_lu6(instruction, thisPC);
                        // The long forms add 2 + 2 to thisPC, two more than the short forms, and
                        // take their immediate from Instruction.getBitsHL(16, 10, 0, 6,
                        // instruction), which is given positions in both halves of the word. With
                        // thisPC 0x2000, an immediate of 100 and a scale of 1 the target is 0x2000
                        // + 4 + 200 = 0x20CC.
                        I.setPcRelativeAddr( thisPC + 2 + 2 +
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 13) {Instruction I = new xs1cInstruction_blat_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 14) {Instruction I = new xs1cInstruction_extdp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 15) {Instruction I = new xs1cInstruction_kcall_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) >=  0 &&  ((instruction >> 6) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brft_lru6(instruction, thisPC);
                        // Same forward long formula as the leaf for value 12; only the value of
                        // bits 9..6 differs between the two leaves.
                        I.setPcRelativeAddr( thisPC + 2 + 2 +
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {
                    if (((instruction >> 6) & 0xf) == 12) {Instruction I = new xs1cInstruction_brbu_lu6(instruction, thisPC);
                        // Backward long form: with the same numbers the target is 0x2000 + 4 - 200
                        // = 0x1F3C, so bit 10 sets the direction as bit 26 does for the short
                        // forms.
                        I.setPcRelativeAddr( thisPC + 2 + 2 -
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 13) {Instruction I = new xs1cInstruction_entsp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 14) {Instruction I = new xs1cInstruction_extsp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 15) {Instruction I = new xs1cInstruction_retsp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) >=  0 &&  ((instruction >> 6) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brbt_lru6(instruction, thisPC);
                        I.setPcRelativeAddr( thisPC + 2 + 2 -
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                }
            }
            else if (((instruction >> 11) & 0x1f) == 15) {
                if (((instruction >> 10) & 0x1) == 0x0) {
                    if (((instruction >> 6) & 0xf) == 12) {Instruction I = new xs1cInstruction_clrsr_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 13) {Instruction I = new xs1cInstruction_setsr_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 14) {Instruction I = new xs1cInstruction_kentsp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 15) {Instruction I = new xs1cInstruction_krestsp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) >=  0 &&  ((instruction >> 6) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brff_lru6(instruction, thisPC);
                        // Forward long target, computed as in the long group-14 leaves with thisPC
                        // + 4 as the base.
                        I.setPcRelativeAddr( thisPC + 2 + 2 +
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {
                    if (((instruction >> 6) & 0xf) == 12) {Instruction I = new xs1cInstruction_getsr_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) == 13) {Instruction I = new xs1cInstruction_ldawcp_lu6(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 6) & 0xf) >=  0 &&  ((instruction >> 6) & 0xf) <= 11) {Instruction I = new xs1cInstruction_brbf_lru6(instruction, thisPC);
                        I.setPcRelativeAddr( thisPC + 2 + 2 -
					       ( (Instruction.getBitsHL( 16, 10, 0, 6, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                        return I;
                    }
                }
            }
            else if (((instruction >> 11) & 0x1f) == 26) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_blrf_lu10(instruction, thisPC);
                    // Example: thisPC 0x1000, an immediate of 1000 and a scale of 0 give 0x1000 +
                    // 4 + 1000 = 0x13EC; a scale of 0 leaves the immediate unshifted.
                    I.setPcRelativeAddr( thisPC + 2 + 2 +
					       ( (Instruction.getBitsHL( 16, 10, 0, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_blrb_lu10(instruction, thisPC);
                    I.setPcRelativeAddr( thisPC + 2 + 2 -
					       ( (Instruction.getBitsHL( 16, 10, 0, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 27) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldapf_lu10(instruction, thisPC);
                    // The leaves for minor value 27 use the same formula and the same direction
                    // rule as the pair for 26.
                    I.setPcRelativeAddr( thisPC + 2 + 2 +
					       ( (Instruction.getBitsHL( 16, 10, 0, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldapb_lu10(instruction, thisPC);
                    I.setPcRelativeAddr( thisPC + 2 + 2 -
					       ( (Instruction.getBitsHL( 16, 10, 0, 10, instruction) 
						  << issueRegions.getIssueModeBranchScale( thisPC)
						  )
						 )
					       );
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 28) {
                if (((instruction >> 10) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_blacp_lu10(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 10) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ldwcpl_lu10(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 11) & 0x1f) == 29 && ((instruction >> 10) & 0x1) == 0x0 && ((instruction >> 6) & 0xf) >=  0 && ((instruction >> 6) & 0xf) <= 11) {Instruction I = new xs1cInstruction_setc_lru6(instruction, thisPC);
                return I;
            }
        }
        else if (((instruction >> 27) & 0x1f) == 31) {
            // Field values 0 to 26 lead to the l3r, l4r, l5r, l6r and l2rus classes; bits 21..16
            // are not tested on this path.
            if (((instruction >> 22) & 0x1f) >=  0 &&  ((instruction >> 22) & 0x1f) <= 26) {
                // Minor group 0 applies the upper-half three-way split to the lower half, so it is
                // the only minor group here where every value of bits 10..6 can reach a leaf.
                if (((instruction >> 11) & 0x1f) == 0) {
                    // Example: 0xF80007EC has group 31, field 0, bits 15..11 equal to 0, bits
                    // 10..6 equal to 31, bit 5 set, bit 4 clear and bits 3..0 equal to 12, so it
                    // yields xs1cInstruction_stw_l3r.
                    if (((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1) {
                        if (((instruction >> 4) & 0x1) == 0x0) {
                            if (((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_stw_l3r(instruction, thisPC);
                                return I;
                            }
                            else if (((instruction >> 0) & 0xf) >=  0 &&  ((instruction >> 0) & 0xf) <= 11) {Instruction I = new xs1cInstruction_crc8_l4r(instruction, thisPC);
                                return I;
                            }
                        }
                        else if (((instruction >> 4) & 0x1) == 0x1 && ((instruction >> 0) & 0xf) >=  0 && ((instruction >> 0) & 0xf) <= 11) {Instruction I = new xs1cInstruction_maccu_l4r(instruction, thisPC);
                            return I;
                        }
                    }
                    else if (((instruction >> 6) & 0x1f) >=  0 &&  ((instruction >> 6) & 0x1f) <= 26) {Instruction I = new xs1cInstruction_lmul_l6r(instruction, thisPC);
                         return I;
                    }
                    else if (((instruction >> 6) & 0x1f) >= 27 &&  ((instruction >> 6) & 0x1f) <= 31) {
                        if (((instruction >> 4) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_ldivu_l5r(instruction, thisPC);
                            return I;
                        }
                        else if (((instruction >> 4) & 0x1) == 0x1) {Instruction I = new xs1cInstruction_ladd_l5r(instruction, thisPC);
                            return I;
                        }
                    }
                }
                else if (((instruction >> 11) & 0x1f) == 1) {
                    if (((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0) {
                        if (((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_xor_l3r(instruction, thisPC);
                            return I;
                        }
                        else if (((instruction >> 0) & 0xf) >=  0 &&  ((instruction >> 0) & 0xf) <= 11) {Instruction I = new xs1cInstruction_maccs_l4r(instruction, thisPC);
                            return I;
                        }
                    }
                    else if (((instruction >> 6) & 0x1f) >= 27 &&  ((instruction >> 6) & 0x1f) <= 31 && ((instruction >> 4) & 0x1) == 0x0) {Instruction I = new xs1cInstruction_lsub_l5r(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 11) & 0x1f) == 2 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ashr_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 3 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ldawf_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 4 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ldawb_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 5 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_lda16f_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 6 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_lda16b_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 7 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_mul_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 8 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_divs_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 9 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_divu_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 16 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_st16_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 17 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_st8_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 18 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0) {
                    if (((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ashr_l2rus(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 0) & 0xf) == 13) {Instruction I = new xs1cInstruction_outpw_l2rus(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 0) & 0xf) == 14) {Instruction I = new xs1cInstruction_inpw_l2rus(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 11) & 0x1f) == 19 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ldawf_l2rus(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 20 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_ldawb_l2rus(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 21 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_crc32_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 24 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_rems_l3r(instruction, thisPC);
                    return I;
                }
                else if (((instruction >> 11) & 0x1f) == 25 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_remu_l3r(instruction, thisPC);
                    return I;
                }
            }
            else if (((instruction >> 22) & 0x1f) >= 27 &&  ((instruction >> 22) & 0x1f) <= 31) {
                if (((instruction >> 20) & 0x1) == 0x0) {
                    if (((instruction >> 11) & 0x1f) == 0 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_bitrev_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 1 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_clz_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 2 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_tinitlr_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 3 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_setps_lr2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 4 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_testlcl_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 5 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_setrdy_lr2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 6 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_setn_lr2r(instruction, thisPC);
                        return I;
                    }
                }
                else if (((instruction >> 20) & 0x1) == 0x1) {
                    if (((instruction >> 11) & 0x1f) == 0 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_byterev_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 1 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_setclk_lr2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 2 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_getps_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 3 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_getd_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 4 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_settw_lr2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 5 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_setc_l2r(instruction, thisPC);
                        return I;
                    }
                    else if (((instruction >> 11) & 0x1f) == 6 && ((instruction >> 6) & 0x1f) == 31 && ((instruction >> 5) & 0x1) == 1 && ((instruction >> 4) & 0x1) == 0x0 && ((instruction >> 0) & 0xf) == 12) {Instruction I = new xs1cInstruction_getn_l2r(instruction, thisPC);
                        // This is the last leaf of the tree; any word that has not returned by
                        // this point reaches the NullInstruction built from the word and thisPC.
                        return I;
                    }
                }
            }
        }
        // No encoding matched: placeholder two-byte instruction
        return new NullInstruction(XeLoader.Architecture.XS1C,"...", instruction, thisPC, 2, false);
    } // xs1cDecoder decode
}
