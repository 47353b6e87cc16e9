/*
 * Sign- and zero-extension helpers in long and BigInteger forms. They turn raw target bits of a
 * given width into correctly signed numbers.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.math.BigInteger;

public class Extension {
	private static BigInteger ONE = BigInteger.valueOf(1);
	private static BigInteger MINUS_ONE = BigInteger.valueOf(-1);

	public static BigInteger signExtend(BigInteger value, int size) {
		if (size <= 0)
			throw new IllegalArgumentException("Invalid size for sign extension: "+size);
		// If the top bit of the size-bit field is set, all higher bits are filled with ones; for
		// example, 0x80 at size 8 becomes -128.
		if (value.testBit(size - 1))
			value = value.or(MINUS_ONE.shiftLeft(size));
		return value;
	}

	public static long signExtend(long value, int size) {
		if ((size <= 0) || (size >= 64))
			throw new IllegalArgumentException("Invalid size for sign extension: "+size);
		// The long version accepts sizes from 1 to 63 and applies the same rule with a shifted
		// mask.
		if ((value & (1l << (size - 1))) != 0)
			value |= (-1l << size);
		return value;
	}

	public static BigInteger zeroExtend(BigInteger value, int size) {
		if (size < 0)
			throw new IllegalArgumentException("Invalid size for zero extension: "+size);
		return value.and(ONE.shiftLeft(size).subtract(ONE));
	}

	public static long zeroExtend(long value, int size) {
		if ((size < 0) || (size >= 64))
			throw new IllegalArgumentException("Invalid size for zero extension: "+size);
		// Keeps only the low size bits: -1 at size 16 gives 65535, and size 0 gives 0.
		return value & ((1l << size) - 1);
	}

	public static long extend(long value, int size, boolean isSigned) {
		if (isSigned)
			return signExtend(value, size);
		else
			return zeroExtend(value, size);
	}

	public static BigInteger extend(BigInteger value, int size, boolean isSigned) {
		if (isSigned)
			return signExtend(value, size);
		else
			return zeroExtend(value, size);
	}
}
