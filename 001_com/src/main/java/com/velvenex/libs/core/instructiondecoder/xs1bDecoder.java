/*
 * Decodes one XS1B instruction word into an Instruction by walking a fixed tree of bit-field
 * tests, then building an object of the matching class from the raw opcode and its address. The
 * top five bits, 27 to 31, choose a major group. Most groups are read from the upper sixteen bits
 * alone, while groups 30 and 31 also inspect the lower sixteen bits as a second halfword. For
 * pc-relative forms the decoder also computes a target address and stores it on the instruction,
 * shifting the encoded field by a scale that IssueRegions gives for the current pc. Any pattern
 * that no test accepts yields a NullInstruction, and the decoder keeps no state between calls.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Has no fields, so one instance can serve any number of decode calls, in any order.
 */
public class xs1bDecoder extends Decoder {

    /**
     * Every path ends in a return, either inside a matched branch or at the NullInstruction at the
     * bottom, so callers always get a non-null Instruction. The issueRegions argument is read only
     * on the lines that call setPcRelativeAddr, where getIssueModeBranchScale(pc) is used as a
     * left-shift count for the encoded offset. All other forms ignore it.
     */
    @Override
    public Instruction decode(int opcode, long pc, IssueRegions issueRegions) {

        // The major group is bits 27-31, a value from 0 to 31. The int shift is arithmetic, but
        // the 0x1f mask drops the sign-extended bits, so an opcode with bit 31 set still gives
        // 16..31 and not a negative number. Groups 0-9 and 16 share one layout: bits 22-26 equal
        // to 31 with bit 21 set open a sub-table, values below 27 pick a _3r or _2rus class, and
        // 27 and above pick a pair chosen by bit 20.
        if (((opcode >> 27) & 0x1f) == 0) {
            // The five-bit field tops out at 31, so '>= 31' here means exactly 31. Example: opcode
            // 0x07EC0000 is group 0 with bits 22-26 = 31, bit 21 = 1, bit 20 = 0 and bits 16-19 =
            // 12, so it decodes as xs1bInstruction_waiteu_0r. If bits 22-26 are 31 but bit 21 is
            // clear, this test fails and the '>= 27' branch further down takes the opcode instead.
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                // Bit 20 splits the sub-table into two halves. Within a half, bits 16-19 equal to
                // 12, 13, 14 or 15 pick a _0r class and 0 through 11 pick the _1r class. All
                // sixteen values are covered, so this half of group 0 always returns.
                if (((opcode >> 20) & 0x1) == 0x0) {
                    // These tests are separate ifs, not else-ifs, but their values are disjoint
                    // and each one returns, so at most one can fire.
                    if (((opcode >> 16) & 0xf) == 12) {
                        // The constructor gets the whole opcode and pc unchanged; no operand
                        // fields are pulled out at this level for the classes that carry no
                        // pc-relative address.
                        xs1bInstruction_waiteu_0r instruction = new xs1bInstruction_waiteu_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_clre_0r instruction = new xs1bInstruction_clre_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_ssync_0r instruction = new xs1bInstruction_ssync_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 15) {
                        xs1bInstruction_freet_0r instruction = new xs1bInstruction_freet_0r(opcode, pc);
                        return instruction;
                    }
                    // Values 0 through 11 all map to the single _1r class, which is given the full
                    // opcode, so the exact value in bits 16-19 is not decided here.
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_edu_1r instruction = new xs1bInstruction_edu_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) == 12) {
                        xs1bInstruction_dcall_0r instruction = new xs1bInstruction_dcall_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_kret_0r instruction = new xs1bInstruction_kret_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_dret_0r instruction = new xs1bInstruction_dret_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 15) {
                        xs1bInstruction_setkep_0r instruction = new xs1bInstruction_setkep_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_eeu_1r instruction = new xs1bInstruction_eeu_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_stw_2rus instruction = new xs1bInstruction_stw_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_tinitpc_2r instruction = new xs1bInstruction_tinitpc_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_getst_2r instruction = new xs1bInstruction_getst_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 1) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) == 12) {
                        xs1bInstruction_ldspc_0r instruction = new xs1bInstruction_ldspc_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_stspc_0r instruction = new xs1bInstruction_stspc_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_ldssr_0r instruction = new xs1bInstruction_ldssr_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 15) {
                        xs1bInstruction_stssr_0r instruction = new xs1bInstruction_stssr_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_waitet_1r instruction = new xs1bInstruction_waitet_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) == 12) {
                        xs1bInstruction_stsed_0r instruction = new xs1bInstruction_stsed_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_stet_0r instruction = new xs1bInstruction_stet_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_geted_0r instruction = new xs1bInstruction_geted_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 15) {
                        xs1bInstruction_getet_0r instruction = new xs1bInstruction_getet_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_waitef_1r instruction = new xs1bInstruction_waitef_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_ldw_2rus instruction = new xs1bInstruction_ldw_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_tinitdp_2r instruction = new xs1bInstruction_tinitdp_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_outt_r2r instruction = new xs1bInstruction_outt_r2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 2) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) == 12) {
                        xs1bInstruction_dentsp_0r instruction = new xs1bInstruction_dentsp_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_drestsp_0r instruction = new xs1bInstruction_drestsp_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_getid_0r instruction = new xs1bInstruction_getid_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 15) {
                        xs1bInstruction_getkep_0r instruction = new xs1bInstruction_getkep_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_freer_1r instruction = new xs1bInstruction_freer_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) == 12) {
                        xs1bInstruction_getksp_0r instruction = new xs1bInstruction_getksp_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 13) {
                        xs1bInstruction_ldsed_0r instruction = new xs1bInstruction_ldsed_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) == 14) {
                        xs1bInstruction_ldet_0r instruction = new xs1bInstruction_ldet_0r(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_mjoin_1r instruction = new xs1bInstruction_mjoin_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                // Example: opcode 0x10000000 is group 2 with bits 22-26 zero, and decodes as
                // xs1bInstruction_add_3r.
                xs1bInstruction_add_3r instruction = new xs1bInstruction_add_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_tinitsp_2r instruction = new xs1bInstruction_tinitsp_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_setd_r2r instruction = new xs1bInstruction_setd_r2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 3) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    // Only values 0 through 11 are accepted. For 12 to 15 this if does not match,
                    // the outer else-ifs are skipped, and the method returns the NullInstruction.
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_tstart_1r instruction = new xs1bInstruction_tstart_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_msync_1r instruction = new xs1bInstruction_msync_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_sub_3r instruction = new xs1bInstruction_sub_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_tinitcp_2r instruction = new xs1bInstruction_tinitcp_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_tsetmr_2r instruction = new xs1bInstruction_tsetmr_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 4) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_bla_1r instruction = new xs1bInstruction_bla_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_bau_1r instruction = new xs1bInstruction_bau_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_shl_3r instruction = new xs1bInstruction_shl_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27 && ((opcode >> 20) & 0x1) == 0x1) {
                xs1bInstruction_eet_2r instruction = new xs1bInstruction_eet_2r(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 5) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_bru_1r instruction = new xs1bInstruction_bru_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_setsp_1r instruction = new xs1bInstruction_setsp_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_shr_3r instruction = new xs1bInstruction_shr_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_andnot_2r instruction = new xs1bInstruction_andnot_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_eef_2r instruction = new xs1bInstruction_eef_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 6) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_setdp_1r instruction = new xs1bInstruction_setdp_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_setcp_1r instruction = new xs1bInstruction_setcp_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_eq_3r instruction = new xs1bInstruction_eq_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_sext_2r instruction = new xs1bInstruction_sext_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_sext_rus instruction = new xs1bInstruction_sext_rus(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 7) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_dgetreg_1r instruction = new xs1bInstruction_dgetreg_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_setev_1r instruction = new xs1bInstruction_setev_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_and_3r instruction = new xs1bInstruction_and_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_getts_2r instruction = new xs1bInstruction_getts_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_setpt_r2r instruction = new xs1bInstruction_setpt_r2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 8) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_kcall_1r instruction = new xs1bInstruction_kcall_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_setv_1r instruction = new xs1bInstruction_setv_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_or_3r instruction = new xs1bInstruction_or_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_zext_2r instruction = new xs1bInstruction_zext_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_zext_rus instruction = new xs1bInstruction_zext_rus(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 9) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_ecallf_1r instruction = new xs1bInstruction_ecallf_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_ecallt_1r instruction = new xs1bInstruction_ecallt_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_ldw_3r instruction = new xs1bInstruction_ldw_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_outct_2r instruction = new xs1bInstruction_outct_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_outct_rus instruction = new xs1bInstruction_outct_rus(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 10) {
            // Example: opcode 0x50000000 is group 10 with bit 26 clear, so it becomes
            // xs1bInstruction_stwdp_ru6. Setting bit 26 (0x54000000) gives
            // xs1bInstruction_stwsp_ru6 instead.
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_stwdp_ru6 instruction = new xs1bInstruction_stwdp_ru6(opcode, pc);
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_stwsp_ru6 instruction = new xs1bInstruction_stwsp_ru6(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 11) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_ldwdp_ru6 instruction = new xs1bInstruction_ldwdp_ru6(opcode, pc);
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_ldwsp_ru6 instruction = new xs1bInstruction_ldwsp_ru6(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 12) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_ldawdp_ru6 instruction = new xs1bInstruction_ldawdp_ru6(opcode, pc);
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_ldawsp_ru6 instruction = new xs1bInstruction_ldawsp_ru6(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 13) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_ldc_ru6 instruction = new xs1bInstruction_ldc_ru6(opcode, pc);
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_ldwcp_ru6 instruction = new xs1bInstruction_ldwcp_ru6(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 14) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                if (((opcode >> 22) & 0xf) == 12) {
                    xs1bInstruction_brfu_u6 instruction = new xs1bInstruction_brfu_u6(opcode, pc);
                    // Forward target: pc + 2 plus the encoded field shifted left by the issue-mode
                    // scale for this pc. Example: opcode 0x73050000 is group 14 with bit 26 clear,
                    // bits 22-25 = 12 and bits 16-21 = 5. If getBits returns 5 and the scale is 1,
                    // the target for pc 0x100 is 0x100 + 2 + 10 = 0x10C. The scale is looked up
                    // with the current pc on each call.
                    instruction.setPcRelativeAddr(pc + 2 + (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 13) {
                    xs1bInstruction_blat_u6 instruction = new xs1bInstruction_blat_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 14) {
                    xs1bInstruction_extdp_u6 instruction = new xs1bInstruction_extdp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 15) {
                    xs1bInstruction_kcall_u6 instruction = new xs1bInstruction_kcall_u6(opcode, pc);
                    return instruction;
                }
                // For bits 22-25 below 12 the _ru6 branch uses the same forward formula as the _u6
                // case above. A change to the offset rule has to be made in every
                // setPcRelativeAddr line alike.
                if (((opcode >> 22) & 0xf) < 12) {
                    xs1bInstruction_brft_ru6 instruction = new xs1bInstruction_brft_ru6(opcode, pc);
                    instruction.setPcRelativeAddr(pc + 2 + (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                if (((opcode >> 22) & 0xf) == 12) {
                    xs1bInstruction_brbu_u6 instruction = new xs1bInstruction_brbu_u6(opcode, pc);
                    // Same backward arithmetic as the _ru6 case below it. Only these two classes
                    // in this half get a target; entsp, extsp and retsp do not.
                    instruction.setPcRelativeAddr(pc + 2 - (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 13) {
                    xs1bInstruction_entsp_u6 instruction = new xs1bInstruction_entsp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 14) {
                    xs1bInstruction_extsp_u6 instruction = new xs1bInstruction_extsp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 15) {
                    xs1bInstruction_retsp_u6 instruction = new xs1bInstruction_retsp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) < 12) {
                    xs1bInstruction_brbt_ru6 instruction = new xs1bInstruction_brbt_ru6(opcode, pc);
                    instruction.setPcRelativeAddr(pc + 2 - (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 15) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                if (((opcode >> 22) & 0xf) == 12) {
                    xs1bInstruction_clrsr_u6 instruction = new xs1bInstruction_clrsr_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 13) {
                    xs1bInstruction_setsr_u6 instruction = new xs1bInstruction_setsr_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 14) {
                    xs1bInstruction_kentsp_u6 instruction = new xs1bInstruction_kentsp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 15) {
                    xs1bInstruction_krestsp_u6 instruction = new xs1bInstruction_krestsp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) < 12) {
                    xs1bInstruction_brff_ru6 instruction = new xs1bInstruction_brff_ru6(opcode, pc);
                    // The forward formula is identical to group 14's: pc + 2 plus the field from
                    // getBits(16, 6) shifted by the scale.
                    instruction.setPcRelativeAddr(pc + 2 + (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                if (((opcode >> 22) & 0xf) == 12) {
                    xs1bInstruction_getsr_u6 instruction = new xs1bInstruction_getsr_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) == 13) {
                    xs1bInstruction_ldawcp_u6 instruction = new xs1bInstruction_ldawcp_u6(opcode, pc);
                    return instruction;
                }
                if (((opcode >> 22) & 0xf) < 12) {
                    xs1bInstruction_brbf_ru6 instruction = new xs1bInstruction_brbf_ru6(opcode, pc);
                    // Backward: pc + 2 minus the shifted field. With a field of 63 and a scale of
                    // 1, pc 0x200 gives 0x202 - 126 = 0x184.
                    instruction.setPcRelativeAddr(pc + 2 - (Instruction.getBits(16, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 16) {
            if (((opcode >> 22) & 0x1f) >= 31 && ((opcode >> 21) & 0x1) == 0x1) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_clrpt_1r instruction = new xs1bInstruction_clrpt_1r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 16) & 0xf) < 12) {
                        xs1bInstruction_syncr_1r instruction = new xs1bInstruction_syncr_1r(opcode, pc);
                        return instruction;
                    }
                }
            } else if (((opcode >> 22) & 0x1f) < 27) {
                // Example: opcode 0x80000000 is negative as an int, but the mask still gives group
                // 16. With bits 22-26 zero it decodes as xs1bInstruction_ld16s_3r.
                xs1bInstruction_ld16s_3r instruction = new xs1bInstruction_ld16s_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_getr_rus instruction = new xs1bInstruction_getr_rus(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_inct_2r instruction = new xs1bInstruction_inct_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 17) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_ld8u_3r instruction = new xs1bInstruction_ld8u_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_not_2r instruction = new xs1bInstruction_not_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_int_2r instruction = new xs1bInstruction_int_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 18) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_add_2rus instruction = new xs1bInstruction_add_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_neg_2r instruction = new xs1bInstruction_neg_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_endin_2r instruction = new xs1bInstruction_endin_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 19) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_sub_2rus instruction = new xs1bInstruction_sub_2rus(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 20) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_shl_2rus instruction = new xs1bInstruction_shl_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_mkmsk_2r instruction = new xs1bInstruction_mkmsk_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_mkmsk_rus instruction = new xs1bInstruction_mkmsk_rus(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 21) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_shr_2rus instruction = new xs1bInstruction_shr_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_out_r2r instruction = new xs1bInstruction_out_r2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_outshr_r2r instruction = new xs1bInstruction_outshr_r2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 22) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_eq_2rus instruction = new xs1bInstruction_eq_2rus(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_in_2r instruction = new xs1bInstruction_in_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_inshr_2r instruction = new xs1bInstruction_inshr_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 23) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_tsetr_3r instruction = new xs1bInstruction_tsetr_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_peek_2r instruction = new xs1bInstruction_peek_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_testct_2r instruction = new xs1bInstruction_testct_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 24) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_lss_3r instruction = new xs1bInstruction_lss_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_setpsc_r2r instruction = new xs1bInstruction_setpsc_r2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_testwct_2r instruction = new xs1bInstruction_testwct_2r(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 25) {
            if (((opcode >> 22) & 0x1f) < 27) {
                xs1bInstruction_lsu_3r instruction = new xs1bInstruction_lsu_3r(opcode, pc);
                return instruction;
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    xs1bInstruction_chkct_2r instruction = new xs1bInstruction_chkct_2r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    xs1bInstruction_chkct_rus instruction = new xs1bInstruction_chkct_rus(opcode, pc);
                    return instruction;
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 26) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_blrf_u10 instruction = new xs1bInstruction_blrf_u10(opcode, pc);
                // Forward: pc + 2 + (field << scale). Example: a field of 100 with a scale of 1 at
                // pc 0x200 gives 0x202 + 200 = 0x2CA.
                instruction.setPcRelativeAddr(pc + 2 + (Instruction.getBits(16, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_blrb_u10 instruction = new xs1bInstruction_blrb_u10(opcode, pc);
                // Backward twin of the forward case: the same field and scale, subtracted. With a
                // field of 100, a scale of 1 and pc 0x200, the result is 0x202 - 200 = 0x13A.
                instruction.setPcRelativeAddr(pc + 2 - (Instruction.getBits(16, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 27) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_ldapf_u10 instruction = new xs1bInstruction_ldapf_u10(opcode, pc);
                instruction.setPcRelativeAddr(pc + 2 + (Instruction.getBits(16, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_ldapb_u10 instruction = new xs1bInstruction_ldapb_u10(opcode, pc);
                instruction.setPcRelativeAddr(pc + 2 - (Instruction.getBits(16, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 28) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                xs1bInstruction_blacp_u10 instruction = new xs1bInstruction_blacp_u10(opcode, pc);
                return instruction;
            } else if (((opcode >> 26) & 0x1) == 0x1) {
                xs1bInstruction_ldwcpl_u10 instruction = new xs1bInstruction_ldwcpl_u10(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 29) {
            if (((opcode >> 26) & 0x1) == 0x0 && ((opcode >> 22) & 0xf) < 12) {
                xs1bInstruction_setc_ru6 instruction = new xs1bInstruction_setc_ru6(opcode, pc);
                return instruction;
            }
        } else if (((opcode >> 27) & 0x1f) == 30) {
            if (((opcode >> 26) & 0x1) == 0x0) {
                // Lower values 10-15 and 26-29 mirror short groups 10-15 and 26-29, each mapped to
                // the class with the same stem (ru6 becomes lru6, u6 becomes lu6, u10 becomes
                // lu10). Example: 0xF0005000 has lower bits 11-15 = 10 and bit 10 clear, so it
                // decodes as xs1bInstruction_stwdp_lru6.
                if (((opcode >> 11) & 0x1f) == 10) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_stwdp_lru6 instruction = new xs1bInstruction_stwdp_lru6(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_stwsp_lru6 instruction = new xs1bInstruction_stwsp_lru6(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 11) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_ldwdp_lru6 instruction = new xs1bInstruction_ldwdp_lru6(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_ldwsp_lru6 instruction = new xs1bInstruction_ldwsp_lru6(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 12) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_ldawdp_lru6 instruction = new xs1bInstruction_ldawdp_lru6(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_ldawsp_lru6 instruction = new xs1bInstruction_ldawsp_lru6(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 13) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_ldc_lru6 instruction = new xs1bInstruction_ldc_lru6(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_ldwcp_lru6 instruction = new xs1bInstruction_ldwcp_lru6(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 14) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        if (((opcode >> 6) & 0xf) == 12) {
                            xs1bInstruction_brfu_lu6 instruction = new xs1bInstruction_brfu_lu6(opcode, pc);
                            // Long forward target: pc + 4 instead of pc + 2, plus the value
                            // getBitsHL returns for the arguments 16, 10, 0 and 6, shifted by the
                            // same issue-mode scale. Example: if getBitsHL yields 1000 and the
                            // scale is 1, pc 0x400 gives 0x404 + 2000 = 0xBD4.
                            instruction.setPcRelativeAddr(pc + 4 + (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 13) {
                            xs1bInstruction_blat_lu6 instruction = new xs1bInstruction_blat_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 14) {
                            xs1bInstruction_extdp_lu6 instruction = new xs1bInstruction_extdp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 15) {
                            xs1bInstruction_kcall_lu6 instruction = new xs1bInstruction_kcall_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) < 12) {
                            xs1bInstruction_brft_lru6 instruction = new xs1bInstruction_brft_lru6(opcode, pc);
                            // Same long forward formula as the unconditional case above, with the
                            // pc + 4 base.
                            instruction.setPcRelativeAddr(pc + 4 + (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        if (((opcode >> 6) & 0xf) == 12) {
                            xs1bInstruction_brbu_lu6 instruction = new xs1bInstruction_brbu_lu6(opcode, pc);
                            // Backward long form: the same combined field and scale, subtracted
                            // from pc + 4. With 1000 and a scale of 1 at pc 0x1000, the result is
                            // 0x1004 - 2000 = 0x834.
                            instruction.setPcRelativeAddr(pc + 4 - (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 13) {
                            xs1bInstruction_entsp_lu6 instruction = new xs1bInstruction_entsp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 14) {
                            xs1bInstruction_extsp_lu6 instruction = new xs1bInstruction_extsp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 15) {
                            xs1bInstruction_retsp_lu6 instruction = new xs1bInstruction_retsp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) < 12) {
                            xs1bInstruction_brbt_lru6 instruction = new xs1bInstruction_brbt_lru6(opcode, pc);
                            instruction.setPcRelativeAddr(pc + 4 - (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                    }
                } else if (((opcode >> 11) & 0x1f) == 15) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        if (((opcode >> 6) & 0xf) == 12) {
                            xs1bInstruction_clrsr_lu6 instruction = new xs1bInstruction_clrsr_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 13) {
                            xs1bInstruction_setsr_lu6 instruction = new xs1bInstruction_setsr_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 14) {
                            xs1bInstruction_kentsp_lu6 instruction = new xs1bInstruction_kentsp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 15) {
                            xs1bInstruction_krestsp_lu6 instruction = new xs1bInstruction_krestsp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) < 12) {
                            xs1bInstruction_brff_lru6 instruction = new xs1bInstruction_brff_lru6(opcode, pc);
                            // Forward long form, identical in arithmetic to the one in lower group
                            // 14.
                            instruction.setPcRelativeAddr(pc + 4 + (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        if (((opcode >> 6) & 0xf) == 12) {
                            xs1bInstruction_getsr_lu6 instruction = new xs1bInstruction_getsr_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) == 13) {
                            xs1bInstruction_ldawcp_lu6 instruction = new xs1bInstruction_ldawcp_lu6(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 6) & 0xf) < 12) {
                            xs1bInstruction_brbf_lru6 instruction = new xs1bInstruction_brbf_lru6(opcode, pc);
                            // Backward long form, pc + 4 minus the shifted combined field.
                            instruction.setPcRelativeAddr(pc + 4 - (Instruction.getBitsHL(16, 10, 0, 6, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                            return instruction;
                        }
                    }
                } else if (((opcode >> 11) & 0x1f) == 26) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_blrf_lu10 instruction = new xs1bInstruction_blrf_lu10(opcode, pc);
                        // Example: if getBitsHL returns 4096 and the scale is 0, pc 0x1000 yields
                        // 0x1004 + 4096 = 0x2004.
                        instruction.setPcRelativeAddr(pc + 4 + (Instruction.getBitsHL(16, 10, 0, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_blrb_lu10 instruction = new xs1bInstruction_blrb_lu10(opcode, pc);
                        // Backward version: with the same 4096 and scale 0 at pc 0x3000, the
                        // result is 0x3004 - 4096 = 0x2004.
                        instruction.setPcRelativeAddr(pc + 4 - (Instruction.getBitsHL(16, 10, 0, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 27) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_ldapf_lu10 instruction = new xs1bInstruction_ldapf_lu10(opcode, pc);
                        instruction.setPcRelativeAddr(pc + 4 + (Instruction.getBitsHL(16, 10, 0, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_ldapb_lu10 instruction = new xs1bInstruction_ldapb_lu10(opcode, pc);
                        instruction.setPcRelativeAddr(pc + 4 - (Instruction.getBitsHL(16, 10, 0, 10, opcode) << issueRegions.getIssueModeBranchScale(pc)));
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 28) {
                    if (((opcode >> 10) & 0x1) == 0x0) {
                        xs1bInstruction_blacp_lu10 instruction = new xs1bInstruction_blacp_lu10(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 10) & 0x1) == 0x1) {
                        xs1bInstruction_ldwcpl_lu10 instruction = new xs1bInstruction_ldwcpl_lu10(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 29) {
                    if (((opcode >> 10) & 0x1) == 0x0 && ((opcode >> 6) & 0xf) < 12) {
                        xs1bInstruction_setc_lru6 instruction = new xs1bInstruction_setc_lru6(opcode, pc);
                        return instruction;
                    }
                }
            }
        } else if (((opcode >> 27) & 0x1f) == 31) {
            if (((opcode >> 22) & 0x1f) < 27) {
                // Lower minor 0 is the richest case. Under the 31/bit-5 prefix, bit 4 and bits 0-3
                // choose among three classes. Below 27 it gives lmul_l6r, and from 27 up it splits
                // on bit 4.
                if (((opcode >> 11) & 0x1f) == 0) {
                    // Here too '>= 31' on a five-bit field means exactly 31. Example: lower
                    // halfword 0x07EC has bits 6-10 = 31, bit 5 = 1, bit 4 = 0 and bits 0-3 = 12,
                    // so 0xF80007EC decodes as xs1bInstruction_stw_l3r.
                    if (((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1) {
                        if (((opcode >> 4) & 0x1) == 0x0) {
                            if (((opcode >> 0) & 0xf) == 12) {
                                xs1bInstruction_stw_l3r instruction = new xs1bInstruction_stw_l3r(opcode, pc);
                                return instruction;
                            }
                            // Values 0 through 11 of bits 0-3 give the _l4r class. Values 13 to 15
                            // are not decoded and fall through.
                            if (((opcode >> 0) & 0xf) < 12) {
                                xs1bInstruction_crc8_l4r instruction = new xs1bInstruction_crc8_l4r(opcode, pc);
                                return instruction;
                            }
                        } else if (((opcode >> 4) & 0x1) == 0x1) {
                            // With bit 4 set, only bits 0-3 below 12 are accepted. Value 12 and
                            // above reach the fallback.
                            if (((opcode >> 0) & 0xf) < 12) {
                                xs1bInstruction_maccu_l4r instruction = new xs1bInstruction_maccu_l4r(opcode, pc);
                                return instruction;
                            }
                        }
                    } else if (((opcode >> 6) & 0x1f) < 27) {
                        xs1bInstruction_lmul_l6r instruction = new xs1bInstruction_lmul_l6r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 6) & 0x1f) >= 27) {
                        if (((opcode >> 4) & 0x1) == 0x0) {
                            xs1bInstruction_ldivu_l5r instruction = new xs1bInstruction_ldivu_l5r(opcode, pc);
                            return instruction;
                        } else if (((opcode >> 4) & 0x1) == 0x1) {
                            xs1bInstruction_ladd_l5r instruction = new xs1bInstruction_ladd_l5r(opcode, pc);
                            return instruction;
                        }
                    }
                } else if (((opcode >> 11) & 0x1f) == 1) {
                    if (((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0) {
                        if (((opcode >> 0) & 0xf) == 12) {
                            xs1bInstruction_xor_l3r instruction = new xs1bInstruction_xor_l3r(opcode, pc);
                            return instruction;
                        }
                        if (((opcode >> 0) & 0xf) < 12) {
                            xs1bInstruction_maccs_l4r instruction = new xs1bInstruction_maccs_l4r(opcode, pc);
                            return instruction;
                        }
                    } else if (((opcode >> 6) & 0x1f) >= 27 && ((opcode >> 4) & 0x1) == 0x0) {
                        xs1bInstruction_lsub_l5r instruction = new xs1bInstruction_lsub_l5r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 2 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_ashr_l3r instruction = new xs1bInstruction_ashr_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 3 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_ldawf_l3r instruction = new xs1bInstruction_ldawf_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 4 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_ldawb_l3r instruction = new xs1bInstruction_ldawb_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 5 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_lda16f_l3r instruction = new xs1bInstruction_lda16f_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 6 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_lda16b_l3r instruction = new xs1bInstruction_lda16b_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 7 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_mul_l3r instruction = new xs1bInstruction_mul_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 8 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_divs_l3r instruction = new xs1bInstruction_divs_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 9 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_divu_l3r instruction = new xs1bInstruction_divu_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 16 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_st16_l3r instruction = new xs1bInstruction_st16_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 17 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_st8_l3r instruction = new xs1bInstruction_st8_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 18 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0) {
                    if (((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_ashr_l2rus instruction = new xs1bInstruction_ashr_l2rus(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 0) & 0xf) == 13) {
                        xs1bInstruction_outpw_l2rus instruction = new xs1bInstruction_outpw_l2rus(opcode, pc);
                        return instruction;
                    }
                    if (((opcode >> 0) & 0xf) == 14) {
                        xs1bInstruction_inpw_l2rus instruction = new xs1bInstruction_inpw_l2rus(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 11) & 0x1f) == 19 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_ldawf_l2rus instruction = new xs1bInstruction_ldawf_l2rus(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 20 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_ldawb_l2rus instruction = new xs1bInstruction_ldawb_l2rus(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 21 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_crc32_l3r instruction = new xs1bInstruction_crc32_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 24 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_rems_l3r instruction = new xs1bInstruction_rems_l3r(opcode, pc);
                    return instruction;
                } else if (((opcode >> 11) & 0x1f) == 25 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                    xs1bInstruction_remu_l3r instruction = new xs1bInstruction_remu_l3r(opcode, pc);
                    return instruction;
                }
            } else if (((opcode >> 22) & 0x1f) >= 27) {
                if (((opcode >> 20) & 0x1) == 0x0) {
                    // Example: 0xFEC007EC has upper bits 22-26 = 27 and bit 20 clear. Its lower
                    // halfword 0x07EC gives minor 0 with the full prefix, so it decodes as
                    // xs1bInstruction_bitrev_l2r.
                    if (((opcode >> 11) & 0x1f) == 0 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_bitrev_l2r instruction = new xs1bInstruction_bitrev_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 1 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_clz_l2r instruction = new xs1bInstruction_clz_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 2 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_tinitlr_l2r instruction = new xs1bInstruction_tinitlr_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 3 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_setps_lr2r instruction = new xs1bInstruction_setps_lr2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 4 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_testlcl_l2r instruction = new xs1bInstruction_testlcl_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 5 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_setrdy_lr2r instruction = new xs1bInstruction_setrdy_lr2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 6 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_setn_lr2r instruction = new xs1bInstruction_setn_lr2r(opcode, pc);
                        return instruction;
                    }
                } else if (((opcode >> 20) & 0x1) == 0x1) {
                    if (((opcode >> 11) & 0x1f) == 0 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_byterev_l2r instruction = new xs1bInstruction_byterev_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 1 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_setclk_lr2r instruction = new xs1bInstruction_setclk_lr2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 2 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_getps_l2r instruction = new xs1bInstruction_getps_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 3 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_getd_l2r instruction = new xs1bInstruction_getd_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 4 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_settw_lr2r instruction = new xs1bInstruction_settw_lr2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 5 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_setc_l2r instruction = new xs1bInstruction_setc_l2r(opcode, pc);
                        return instruction;
                    } else if (((opcode >> 11) & 0x1f) == 6 && ((opcode >> 6) & 0x1f) >= 31 && ((opcode >> 5) & 0x1) == 0x1 && ((opcode >> 4) & 0x1) == 0x0 && ((opcode >> 0) & 0xf) == 12) {
                        xs1bInstruction_getn_l2r instruction = new xs1bInstruction_getn_l2r(opcode, pc);
                        return instruction;
                    }
                }
            }
        }

        // Fill in default unimplemented instruction
        NullInstruction instruction = new NullInstruction(XeLoader.Architecture.XS1B, "...", opcode, pc, 2, false);
        // This is the fallback for every pattern no branch accepted, including long-group prefixes
        // 30 and 31. It is built with XS1B, the text "...", the opcode and pc, and the fixed
        // arguments 2 and false, the same whichever group the opcode came from.
        return instruction;
    }
}
