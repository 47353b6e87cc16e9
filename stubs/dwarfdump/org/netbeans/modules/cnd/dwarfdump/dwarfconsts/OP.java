// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.dwarfconsts;

/**
 * Location expression operations (DW_OP_*) of DWARF 2 to 4 and GNU, with their values and operands.
 * The operands are coded one letter each: a address, o section offset, u ULEB128, s SLEB128, k ULEB128
 * length and block, B/H/I/Q unsigned and b/h/i/q signed 1, 2, 4 and 8 bytes. DW_OP_unknown stands for
 * any other value.
 */
public enum OP {
	DW_OP_addr(0x03, "a"), DW_OP_deref(0x06, ""), DW_OP_const1u(0x08, "B"), DW_OP_const1s(0x09, "b"),
	DW_OP_const2u(0x0a, "H"), DW_OP_const2s(0x0b, "h"), DW_OP_const4u(0x0c, "I"), DW_OP_const4s(0x0d, "i"),
	DW_OP_const8u(0x0e, "Q"), DW_OP_const8s(0x0f, "q"), DW_OP_constu(0x10, "u"), DW_OP_consts(0x11, "s"),
	DW_OP_dup(0x12, ""), DW_OP_drop(0x13, ""), DW_OP_over(0x14, ""), DW_OP_pick(0x15, "B"),
	DW_OP_swap(0x16, ""), DW_OP_rot(0x17, ""), DW_OP_xderef(0x18, ""), DW_OP_abs(0x19, ""),
	DW_OP_and(0x1a, ""), DW_OP_div(0x1b, ""), DW_OP_minus(0x1c, ""), DW_OP_mod(0x1d, ""),
	DW_OP_mul(0x1e, ""), DW_OP_neg(0x1f, ""), DW_OP_not(0x20, ""), DW_OP_or(0x21, ""),
	DW_OP_plus(0x22, ""), DW_OP_plus_uconst(0x23, "u"), DW_OP_shl(0x24, ""), DW_OP_shr(0x25, ""),
	DW_OP_shra(0x26, ""), DW_OP_xor(0x27, ""), DW_OP_bra(0x28, "h"), DW_OP_eq(0x29, ""),
	DW_OP_ge(0x2a, ""), DW_OP_gt(0x2b, ""), DW_OP_le(0x2c, ""), DW_OP_lt(0x2d, ""),
	DW_OP_ne(0x2e, ""), DW_OP_skip(0x2f, "h"),
	DW_OP_lit0(0x30, ""), DW_OP_lit1(0x31, ""), DW_OP_lit2(0x32, ""), DW_OP_lit3(0x33, ""), DW_OP_lit4(0x34, ""), DW_OP_lit5(0x35, ""),
	DW_OP_lit6(0x36, ""), DW_OP_lit7(0x37, ""), DW_OP_lit8(0x38, ""), DW_OP_lit9(0x39, ""), DW_OP_lit10(0x3a, ""), DW_OP_lit11(0x3b, ""),
	DW_OP_lit12(0x3c, ""), DW_OP_lit13(0x3d, ""), DW_OP_lit14(0x3e, ""), DW_OP_lit15(0x3f, ""), DW_OP_lit16(0x40, ""), DW_OP_lit17(0x41, ""),
	DW_OP_lit18(0x42, ""), DW_OP_lit19(0x43, ""), DW_OP_lit20(0x44, ""), DW_OP_lit21(0x45, ""), DW_OP_lit22(0x46, ""), DW_OP_lit23(0x47, ""),
	DW_OP_lit24(0x48, ""), DW_OP_lit25(0x49, ""), DW_OP_lit26(0x4a, ""), DW_OP_lit27(0x4b, ""), DW_OP_lit28(0x4c, ""), DW_OP_lit29(0x4d, ""),
	DW_OP_lit30(0x4e, ""), DW_OP_lit31(0x4f, ""),
	DW_OP_reg0(0x50, ""), DW_OP_reg1(0x51, ""), DW_OP_reg2(0x52, ""), DW_OP_reg3(0x53, ""), DW_OP_reg4(0x54, ""), DW_OP_reg5(0x55, ""),
	DW_OP_reg6(0x56, ""), DW_OP_reg7(0x57, ""), DW_OP_reg8(0x58, ""), DW_OP_reg9(0x59, ""), DW_OP_reg10(0x5a, ""), DW_OP_reg11(0x5b, ""),
	DW_OP_reg12(0x5c, ""), DW_OP_reg13(0x5d, ""), DW_OP_reg14(0x5e, ""), DW_OP_reg15(0x5f, ""), DW_OP_reg16(0x60, ""), DW_OP_reg17(0x61, ""),
	DW_OP_reg18(0x62, ""), DW_OP_reg19(0x63, ""), DW_OP_reg20(0x64, ""), DW_OP_reg21(0x65, ""), DW_OP_reg22(0x66, ""), DW_OP_reg23(0x67, ""),
	DW_OP_reg24(0x68, ""), DW_OP_reg25(0x69, ""), DW_OP_reg26(0x6a, ""), DW_OP_reg27(0x6b, ""), DW_OP_reg28(0x6c, ""), DW_OP_reg29(0x6d, ""),
	DW_OP_reg30(0x6e, ""), DW_OP_reg31(0x6f, ""),
	DW_OP_breg0(0x70, "s"), DW_OP_breg1(0x71, "s"), DW_OP_breg2(0x72, "s"), DW_OP_breg3(0x73, "s"), DW_OP_breg4(0x74, "s"),
	DW_OP_breg5(0x75, "s"), DW_OP_breg6(0x76, "s"), DW_OP_breg7(0x77, "s"), DW_OP_breg8(0x78, "s"), DW_OP_breg9(0x79, "s"),
	DW_OP_breg10(0x7a, "s"), DW_OP_breg11(0x7b, "s"), DW_OP_breg12(0x7c, "s"), DW_OP_breg13(0x7d, "s"), DW_OP_breg14(0x7e, "s"),
	DW_OP_breg15(0x7f, "s"), DW_OP_breg16(0x80, "s"), DW_OP_breg17(0x81, "s"), DW_OP_breg18(0x82, "s"), DW_OP_breg19(0x83, "s"),
	DW_OP_breg20(0x84, "s"), DW_OP_breg21(0x85, "s"), DW_OP_breg22(0x86, "s"), DW_OP_breg23(0x87, "s"), DW_OP_breg24(0x88, "s"),
	DW_OP_breg25(0x89, "s"), DW_OP_breg26(0x8a, "s"), DW_OP_breg27(0x8b, "s"), DW_OP_breg28(0x8c, "s"), DW_OP_breg29(0x8d, "s"),
	DW_OP_breg30(0x8e, "s"), DW_OP_breg31(0x8f, "s"),
	DW_OP_regx(0x90, "u"), DW_OP_fbreg(0x91, "s"), DW_OP_bregx(0x92, "us"),
	DW_OP_piece(0x93, "u"), DW_OP_deref_size(0x94, "B"), DW_OP_xderef_size(0x95, "B"),
	DW_OP_nop(0x96, ""), DW_OP_push_object_address(0x97, ""), DW_OP_call2(0x98, "H"),
	DW_OP_call4(0x99, "I"), DW_OP_call_ref(0x9a, "o"), DW_OP_form_tls_address(0x9b, ""),
	DW_OP_call_frame_cfa(0x9c, ""), DW_OP_bit_piece(0x9d, "uu"), DW_OP_implicit_value(0x9e, "k"),
	DW_OP_stack_value(0x9f, ""), DW_OP_GNU_push_tls_address(0xe0, ""), DW_OP_GNU_uninit(0xf0, ""),
	DW_OP_GNU_implicit_pointer(0xf2, "os"), DW_OP_GNU_entry_value(0xf3, "k"), DW_OP_GNU_regval_type(0xf5, "uu"),
	DW_OP_GNU_deref_type(0xf6, "Bu"), DW_OP_GNU_convert(0xf7, "u"), DW_OP_GNU_reinterpret(0xf9, "u"),
	DW_OP_GNU_parameter_ref(0xfa, "I"),
	DW_OP_unknown(-1, "");

	private final int m_value;
	private final String m_operands;

	private OP(int value, String operands) {
		m_value = value;
		m_operands = operands;
	}

	/**
	 * @return the DWARF value of this operation
	 */
	public int value() {
		return m_value;
	}

	/**
	 * @return the operand codes, one letter per operand (see the class comment)
	 */
	public String operands() {
		return m_operands;
	}

	/**
	 * @return the operation with this DWARF value, or DW_OP_unknown
	 */
	public static OP fromValue(int value) {
		for (OP op : values()) {
			if (op.m_value == value) {
				return op;
			}
		}
		return DW_OP_unknown;
	}
}
