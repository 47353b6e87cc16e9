/*
 * Reads a variable's current value from a target through DebugHardwareInterface at a given program
 * counter. getValue picks the location valid at pc and dispatches on the typedef-stripped type.
 * Scalars are either read from memory or taken directly from the evaluated location. Records and
 * arrays use the evaluated location as a base address and recurse member by member or element by
 * element. evalLocation walks the location tree, reading registers and resolving frame-base and
 * parent placeholders; anything unresolvable becomes a DebugUnknownValue.
 */
package com.velvenex.libs.core.dwarfhandler;

import com.velvenex.libs.core.dwarfhandler.type.DebugArrayType;
import com.velvenex.libs.core.dwarfhandler.type.DebugEnumType;
import com.velvenex.libs.core.dwarfhandler.type.DebugIntegerType;
import com.velvenex.libs.core.dwarfhandler.type.DebugMember;
import com.velvenex.libs.core.dwarfhandler.type.DebugPointerType;
import com.velvenex.libs.core.dwarfhandler.type.DebugRealType;
import com.velvenex.libs.core.dwarfhandler.type.DebugRecordType;
import com.velvenex.libs.core.dwarfhandler.type.DebugType;
import com.velvenex.libs.core.dwarfhandler.value.DebugArrayValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugEnumValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugIntegerValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugPointerValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugRealValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugRecordValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugUnknownValue;
import com.velvenex.libs.core.dwarfhandler.value.DebugValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class DebugVariableReader {
	/**
	 * Masks a signed Java byte to its unsigned value from 0 to 255 before it is shifted into
	 * place.
	 */
	private static final int BYTE_MASK = 0xff;
	private static final int ADDRESS_SIZE = 32; // TODO read from elf
	private static final boolean ADDRESSES_ARE_SIGNED = true; // TODO read from
																// elf
	public static DebugValue getValue(DebugVariable variable,
			DebugHardwareInterface hi, long pc) {
		// Only local variables carry an enclosing function; for other variables parent stays null,
		// which the frame-base case in evalLocation requires to be set.
		DebugFunction parent = null;
		if (variable instanceof DebugLocalVariable)
			parent = ((DebugLocalVariable) variable).getParent();
		// The top-level call passes no base address; only record members supply one.
		return getValue(variable.getType(), variable.getLocationAt(pc), parent,
				hi, pc, null);
	}

	private static DebugValue getValue(DebugType type, DebugLocation location,
			DebugFunction parent, DebugHardwareInterface hi, long pc,
			Long baseAddress) {
		// A missing type, or no location valid at this pc, yields an unknown value of that type.
		if ((type == null) || (location == null)) {
			return new DebugUnknownValue(type);
		}
		// Typedefs are stripped so that the instanceof dispatch sees the underlying type.
		type = DebugType.getTypeIgnoreTypeDefs(type);
		if ((type instanceof DebugIntegerType)
				|| (type instanceof DebugEnumType)
				|| (type instanceof DebugRecordType)
				|| (type instanceof DebugArrayType)
				|| (type instanceof DebugPointerType)) {
			boolean isSigned;
			int bitSize;
			// Records and arrays are not read as numbers: their evaluated location is their
			// address, which later serves as the base for their members or elements.
			boolean calculateAddress = false;
			if (type instanceof DebugIntegerType) {
				isSigned = ((DebugIntegerType) type).isSigned();
				// The width in bits is the byte size times eight, so a 4-byte int is handled as 32
				// bits.
				bitSize = ((DebugIntegerType) type).getByteSize() * 8;
			} else if (type instanceof DebugEnumType) {
				isSigned = ((DebugEnumType) type).isSigned();
				bitSize = ((DebugEnumType) type).getByteSize() * 8;
			} else if ((type instanceof DebugRecordType)
					|| (type instanceof DebugArrayType)) {
				calculateAddress = true;
				// The address is treated as an unsigned value of ADDRESS_SIZE bits.
				isSigned = false;
				bitSize = ADDRESS_SIZE;
			} else {
				assert (type instanceof DebugPointerType);
				isSigned = ((DebugPointerType) type).isSigned();
				bitSize = ((DebugPointerType) type).getByteSize() * 8;
			}
			long locValue = evalLocation(location, hi, pc, parent, baseAddress);
			Number value;
			// A memory location of a scalar is dereferenced and bitSize bits are read. Otherwise
			// the evaluated value already is the value and is only trimmed and extended to
			// bitSize; for example, 0xFFFF from a register as a signed 16-bit value becomes -1.
			if (location.getOpcode().equals(DebugLocation.OPCODE.ADDRESS) && !calculateAddress) {
				value = readIntegerValue(hi, bitSize, isSigned, locValue);
			} else {
				value = Extension.extend(locValue, bitSize, isSigned);
			}
			if (value == null)
				return new DebugUnknownValue(type);
			if (type instanceof DebugIntegerType) {
				return new DebugIntegerValue((DebugIntegerType) type, value);
			} else if (type instanceof DebugEnumType) {
				return new DebugEnumValue((DebugEnumType) type, value);
			} else if (type instanceof DebugRecordType) {
				// Members and elements are resolved from the raw locValue, not from the extended
				// value.
				return getRecordValue((DebugRecordType) type, locValue, hi, pc);
			} else if (type instanceof DebugArrayType) {
				return getArrayValue((DebugArrayType) type, locValue, hi, pc);
			} else {
				assert (type instanceof DebugPointerType);
				return new DebugPointerValue((DebugPointerType) type, value);
			}
		}

		// Floating-point values: memory locations are read as 32- or 64-bit IEEE bits, while a
		// register or constant value is reinterpreted directly. Any other width gives an unknown
		// value.
		if (type instanceof DebugRealType) {
			long locValue = evalLocation(location, hi, pc, parent, baseAddress);

			Number value = null;
			if (location.getOpcode().equals(DebugLocation.OPCODE.ADDRESS)) {
				value = readRealValue((DebugRealType) type, hi, locValue);
			} else {
				switch (((DebugRealType) type).getByteSize() * 8) {
				case 32:
					// Only the low 32 bits of the location value are used for a float.
					value = Float.intBitsToFloat((int) locValue);
					break;
				case 64:
					value = Double.longBitsToDouble(locValue);
					break;
				}
			}
			if (value == null)
				return new DebugUnknownValue(type);
			return new DebugRealValue((DebugRealType) type, value);
		}
		if (type instanceof DebugPointerType) {
			long locValue = evalLocation(location, hi, pc, parent, baseAddress);

			Number value;
			if (location.getOpcode().equals(DebugLocation.OPCODE.ADDRESS)) {
				value = readIntegerValue(hi, ADDRESS_SIZE,
						ADDRESSES_ARE_SIGNED, locValue);
			} else {
				value = (Number) Extension.extend(locValue, ADDRESS_SIZE,
						ADDRESSES_ARE_SIGNED);
			}
			if (value == null)
				return new DebugUnknownValue(type);
			return new DebugPointerValue((DebugPointerType) type, value);
		}

		return new DebugUnknownValue(type);
	}

	/**
	 * Each member's location is looked up at pc and evaluated with this record's address as the
	 * parent base. For example, a plus_uconst offset of 8 on a record at 0x1000 is read at 0x1008.
	 * Members without a location become unknown values, and a record with no member list is
	 * unknown as a whole.
	 */
	private static DebugValue getRecordValue(DebugRecordType type,
			long baseAddress, DebugHardwareInterface hi, long pc) {
		List<DebugMember> members = type.getMembers();
		if (members == null)
			return new DebugUnknownValue(type);
		List<DebugValue> memberValues = new ArrayList<DebugValue>();
		for (DebugMember member : members) {
			DebugLocationList loclist = member.getLocation();
			DebugType memberType = member.getType();
			DebugLocation loc;
			if (loclist != null) {
				loc = loclist.getLocationAt(pc);
			} else {
				loc = null;
			}

			if (loc == null) {
				memberValues.add(new DebugUnknownValue(memberType));
			} else {
				memberValues.add(getValue(memberType, loc, null, hi, pc,
						Long.valueOf(baseAddress)));
			}
		}
		return new DebugRecordValue(type, memberValues);
	}

	/**
	 * Elements are laid out contiguously from baseAddress at elementSize strides, and each is read
	 * through a constant memory location. For example, four 2-byte elements at 0x2000 are read at
	 * 0x2000, 0x2002, 0x2004 and 0x2006. An unsized array gives a null element list, and an
	 * element size of -1 gives an empty list.
	 */
	public static DebugValue getArrayValue(DebugArrayType type,
			long baseAddress, DebugHardwareInterface hi, long pc) {
		List<DebugValue> elementValues = null;
		if (type.isSized()) {
			elementValues = new ArrayList<DebugValue>();
			int numElements = type.getNumElements();
			DebugType elementType = type.of();
			int elementSize = elementType.getByteSize();
			long elementAddress = baseAddress;
			if (elementSize != -1) {
				for (int i = 0; i < numElements; i++) {
					DebugLocation elementLocation = new DebugMemoryLocation(new DebugConstant(
							elementAddress));
					elementValues.add(getValue(elementType, elementLocation,
							null, hi, pc, null));
					elementAddress += elementSize;
				}
			}
		}
		return new DebugArrayValue(type, baseAddress, elementValues);
	}

	/**
	 * Assembles the bytes least significant first and reinterprets them as a float or double by
	 * width. Any other width returns null, which callers report as unknown.
	 */
	private static Number readRealValue(int numBits, DebugHardwareInterface hi,
			long address) {
		int byteSize = (numBits + Byte.SIZE - 1) / Byte.SIZE;
		byte[] data = new byte[byteSize];
		hi.read(address, data);
		long value = 0;
		for (int i = 0; i < byteSize; i++) {
			value |= (data[i] & 0xffL) << (Byte.SIZE * i);
		}
		switch (numBits) {
		case 32:
			return Float.intBitsToFloat((int) value);
		case 64:
			return Double.longBitsToDouble(value);
		default:
			// Long double type?
			return null;
		}
	}

	private static Number readRealValue(DebugRealType type,
			DebugHardwareInterface hi, long address) {
		return readRealValue(type.getByteSize() * 8, hi, address);
	}

	/**
	 * Assembles the bytes least significant first into a BigInteger. It then sign-extends from
	 * numBits, or masks down to numBits when more bits were read than the value holds.
	 */
	private static BigInteger readBigIntegerValue(int numBits,
			boolean isSigned, byte[] data) {
		assert (numBits <= data.length * Byte.SIZE);
		BigInteger value = BigInteger.ZERO;
		for (int i = 0; i < data.length; i++) {
			BigInteger tmp = BigInteger.valueOf(data[i] & BYTE_MASK).shiftLeft(
					Byte.SIZE * i);
			value = value.or(tmp);
		}
		if (isSigned) {
			value = Extension.signExtend(value, numBits);
		} else {
			if (numBits < data.length * Byte.SIZE)
				value = Extension.zeroExtend(value, numBits);
		}
		return value;
	}

	/**
	 * Does the same assembly into a long for at most 8 bytes; for example, the bytes 0x34 then
	 * 0x12 give 0x1234.
	 */
	private static long readLongIntegerValue(int numBits, boolean isSigned,
			byte[] data) {
		assert (data.length <= 8);
		assert (numBits <= data.length * Byte.SIZE);
		long value = 0;
		int i = 0;
		for (i = 0; i < data.length; i++) {
			value |= (data[i] & 0xffL) << (Byte.SIZE * i);
		}
		if (isSigned) {
			value = Extension.signExtend(value, numBits);
		} else {
			if (numBits < data.length * Byte.SIZE)
				value = Extension.zeroExtend(value, numBits);
		}
		return value;
	}

	private static Number readIntegerValue(DebugHardwareInterface hi,
			int numBits, boolean isSigned, long address) {
		// Rounds the bit count up to whole bytes, so 12 bits read 2 bytes.
		int byteSize = (numBits + Byte.SIZE - 1) / Byte.SIZE;
		byte[] data = new byte[byteSize];
		hi.read(address, data);
		// A signed value counts one extra byte when choosing between the long and BigInteger
		// paths. For example, a signed 4-byte value counts as 5 and takes the long path, while any
		// 8-byte value takes the BigInteger path.
		int requiredWidth = byteSize;
		if (isSigned)
			requiredWidth++;

		if (requiredWidth < 8) {
			return readLongIntegerValue(numBits, isSigned, data);
		} else {
			return readBigIntegerValue(numBits, isSigned, data);
		}
	}

	/**
	 * Recursively evaluates a location tree to a number. Constants and the parent base are
	 * returned as they are, registers are read from the target, and ADD sums both operands. A
	 * memory node evaluates to its address without dereferencing it. A frame-base node resolves
	 * through the function's own frame-base location at pc, which is evaluated with no function.
	 */
	private static long evalLocation(DebugLocation location,
			DebugHardwareInterface hi, long pc, DebugFunction parent,
			Long baseAddress) {
		switch (location.getOpcode()) {
		case PARENT:
			// baseAddress is non-null only when getValue is reached from getRecordValue.
			return baseAddress.longValue();
		case CONSTANT:
			return ((DebugConstant) location).getValue();
		case REGISTER:
			int reg = ((DebugRegisterLocation) location).getReg();
			// The register is read as an int, and the cast sign-extends it to long.
			int value = hi.readRegister(reg);
			return (long) value;
		case ADDRESS:
			return evalLocation(((DebugMemoryLocation) location).getAddress(),
					hi, pc, parent, baseAddress);
		case FRAME_BASE:
			if (parent == null)
				throw new RuntimeException();
			return evalLocation(parent.getFrameBaseLocationAt(pc), hi, pc,
					null, baseAddress);
		case ADD:
			DebugBinaryOp binOp = (DebugBinaryOp) location;
			long firstVal = evalLocation(binOp.getFirst(), hi, pc, parent,
					baseAddress);
			long secondVal = evalLocation(binOp.getSecond(), hi, pc, parent,
					baseAddress);
			return firstVal + secondVal;
		default:
			throw new RuntimeException();
		}
	}
}
