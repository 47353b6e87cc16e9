/*
 * Checks DebugEngine, the DwarfHandlerDump tool and DebugVariableReader against prebuilt ELF
 * fixtures found on the test classpath under /dwarf/. Each test opens an image by path through
 * fixture, or from bytes through RandomAccessByteArrayDataInput. It then compares source files,
 * line ranges, functions, variables, types and read values with fixed expected text. dump captures
 * what the tool prints by swapping System.out. hardware stands in for a target so that variable
 * values can be read without a device. The tests share no state, and each builds its own engine.
 */
package com.velvenex.libs.core.dwarfhandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.dwarfhandler.dump.DwarfHandlerDump;
import com.velvenex.libs.core.dwarfhandler.type.DebugArrayType;
import com.velvenex.libs.core.dwarfhandler.type.DebugEnumType;
import com.velvenex.libs.core.dwarfhandler.type.DebugIntegerType;
import com.velvenex.libs.core.dwarfhandler.type.DebugPointerType;
import com.velvenex.libs.core.dwarfhandler.type.DebugRecordType;
import com.velvenex.libs.core.dwarfhandler.type.DebugTypedefType;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.utils.RandomAccessByteArrayDataInput;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * DWARF jobs on images gcc built from src/test/resources/dwarf/a.c (see build.sh there); the expected
 * values were read off llvm-dwarfdump.
 */
class DebugEngineTest {
	private static String fixture(String name) throws Exception {
		// Going through toURI and File, rather than taking the URL's path, decodes escaped
		// characters such as %20 in the resource location.
		return new File(DebugEngineTest.class.getResource("/dwarf/" + name).toURI()).getPath();
	}

	private static String dump(String file) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on and the charset is UTF-8, so every printed byte reaches the buffer and
		// decodes with the same charset on return.
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			DwarfHandlerDump.main(new String[] {file});
		} finally {
			// Restoring in finally keeps a throwing main from leaving System.out redirected for
			// the tests that run after it.
			System.setOut(out);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void dumpToolPrintsUnitsEntriesAndLinesOrRefusesNonElf() throws Exception {
		String out = dump(fixture("a4.elf"));
		// Each assertion passes the whole output as its message, so a failure shows everything the
		// tool printed.
		assertTrue(out.startsWith("DumpDwarf.\nCompilation unit at .debug_info 0x0: DWARF 4, address size 4, a.c\n"), out);
		assertTrue(out.contains("    DW_AT_comp_dir: /src\n"), out);
		assertTrue(out.contains("    <0x12b> DW_TAG_variable\n        DW_AT_name: y\n"), out);
		assertTrue(out.contains("        DW_AT_location: DW_OP_fbreg -12\n"), out);
		assertTrue(out.contains("  dir 1: inc\n  file 1: a.c (dir 0)\n  file 2: h.h (dir 1)\n"), out);
		assertTrue(out.contains("  0x08049024    1    11    6 is_stmt\n"), out);
		assertTrue(out.endsWith("  0x0804906a    1    14   41 is_stmt end_sequence\n"), out);

		String source = fixture("a.c");
		// The C source serves as a non-ELF input: the tool prints its header and a one-line
		// refusal, and the test expects no exception.
		assertEquals("DumpDwarf.\nUnsuported format of file " + source + ": " + source + " is not an ELF file\n", dump(source));
	}

	@Test
	void sourceFilesAndLineRanges() throws Exception {
		DebugEngine engine = new DebugEngine(fixture("a4.elf"));
		assertTrue(engine.hasDebugInfo());
		assertEquals(List.of("/src a.c /src/a.c", "/src/inc h.h /src/inc/h.h"), engine.getDebugFiles().stream()
				.map(f -> f.getBaseDir() + " " + f.getFileName() + " " + f.getFullFileName()).collect(Collectors.toList()));
		assertEquals(List.of(new Pair<Long, Long>(0x8049024L, 0x804902dL)), List.copyOf(engine.getAddressRangesMatchingPath("/src/a.c", 11)));
		assertEquals(List.of(new Pair<Long, Long>(0x804903aL, 0x8049049L), new Pair<Long, Long>(0x8049049L, 0x8049053L),
				new Pair<Long, Long>(0x8049053L, 0x8049062L), new Pair<Long, Long>(0x8049062L, 0x8049068L),
				new Pair<Long, Long>(0x8049068L, 0x804906aL)), List.copyOf(engine.getAddressRangesMatchingPath("/src//a.c", 14)));
		assertEquals(3, engine.getAddressRangesMatchingPath("/src/inc/h.h", 1).size());
		// h.h exists only under /src/inc, so a path with the right name but the wrong directory
		// must give no ranges.
		assertTrue(engine.getAddressRangesMatchingPath("/src/h.h", 1).isEmpty());

		// the same image with its debug sections renamed: an ELF without DWARF has no units, not an error
		byte[] image = Files.readAllBytes(new File(fixture("a4.elf")).toPath());
		// ISO_8859_1 maps each byte to one char and back, so the binary round-trips unchanged.
		// Both ".debug_" and ".nodbg_" have 7 characters, so no offset in the image moves.
		String text = new String(image, StandardCharsets.ISO_8859_1).replace(".debug_", ".nodbg_");
		DebugEngine stripped = new DebugEngine("a", new RandomAccessByteArrayDataInput(text.getBytes(StandardCharsets.ISO_8859_1)));
		assertFalse(stripped.hasDebugInfo());
		assertTrue(stripped.getDebugFiles().isEmpty());
	}

	@Test
	void functionsVariablesAndTypes() throws Exception {
		DebugEngine engine = new DebugEngine(fixture("a4.elf"));
		// The expected list fixes both the names and their order.
		assertEquals(List.of("_start", "f", "twice"), engine.getFunctions().stream().map(f -> f.getDwarfEntry().getName()).collect(Collectors.toList()));
		DebugFunction f = engine.getFunction(0x8049020);
		assertEquals("f int", f.getDwarfEntry().getName() + " " + f.getType());
		// 0x8049013 lies below f's start, while 0x8049020 lies inside f.
		assertFalse(f.getScope().contains(0x8049013));
		assertEquals(List.of("x int", "y int"), f.getLocals().stream().map(v -> v.getName() + " " + v.getType()).collect(Collectors.toList()));
		// Maps each global's name to its type object. The casts below depend on which DebugType
		// subclass the engine built.
		Map<String, Object> globals = new HashMap<String, Object>();
		for (DebugVariable v : engine.getGlobalVariables()) {
			globals.put(v.getName(), v.getType());
		}
		assertEquals(5, globals.size());
		DebugIntegerType gi = (DebugIntegerType) globals.get("gi");
		assertEquals("int 4 true", gi + " " + gi.getByteSize() + " " + gi.isSigned());
		DebugRecordType gs = (DebugRecordType) globals.get("gs");
		assertEquals("struct S 8 i:int c:char", gs + " " + gs.getByteSize() + gs.getMembers().stream()
				.map(m -> " " + m.getName() + ":" + m.getType()).collect(Collectors.joining()));
		DebugEnumType ge = (DebugEnumType) globals.get("ge");
		// getEnumeratorName(5) returning E1 shows that E1 has the value 5.
		assertEquals("enum E E1 false", ge + " " + ge.getEnumeratorName(5) + " " + ge.isSigned());
		DebugArrayType ga = (DebugArrayType) globals.get("ga");
		assertEquals("int[4] 4", ga + " " + ga.getNumElements());
		// gp is a pointer to the typedef us. Each of() steps one level down, from the pointer to
		// us and then to unsigned short.
		DebugTypedefType us = (DebugTypedefType) ((DebugPointerType) globals.get("gp")).of();
		assertEquals("(us*) short unsigned int 2", globals.get("gp") + " " + us.of() + " " + us.getByteSize());
		// n4.elf: struct N { struct N *next; int v; } gn, a record whose member leads back to it
		DebugRecordType gn = (DebugRecordType) new DebugEngine(fixture("n4.elf")).getGlobalVariables().iterator().next().getType();
		// Only member names are compared here. next's type leads back to struct N itself.
		assertEquals("struct N 8 next v", gn + " " + gn.getByteSize() + gn.getMembers().stream().map(m -> " " + m.getName()).collect(Collectors.joining()));
	}

	/** A test DebugHardwareInterface over the given little-endian words {address, value}, EBP = 0x2000. */
	private static DebugHardwareInterface hardware(int[][] words) {
		// Maps each byte address to its value. Any address the words don't cover reads as 0.
		Map<Long, Byte> memory = new HashMap<Long, Byte>();
		for (int[] word : words) {
			for (int i = 0; i < 4; i++) {
				// Stores byte i as bits 8i to 8i+7 of the word. For example, {0x1ffc, -42} puts d6
				// ff ff ff at 0x1ffc..0x1fff.
				memory.put(word[0] + (long) i, (byte) (word[1] >> (8 * i)));
			}
		}
		return new DebugHardwareInterface() {
			public byte readByte(long address) {
				return memory.getOrDefault(address, (byte) 0);
			}
			public short readShort(long address) {
				// The & 0xff stops the low byte's sign from spreading into the high byte. The cast
				// to short drops the extra sign bits above bit 15.
				return (short) (readByte(address) & 0xff | readByte(address + 1) << 8);
			}
			public int readInt(long address) {
				// The & 0xffff masks the low half's sign extension. The high half, shifted by 16,
				// supplies the int's sign.
				return readShort(address) & 0xffff | readShort(address + 2) << 16;
			}
			public void read(long address, byte[] data) {
				for (int i = 0; i < data.length; i++) {
					data[i] = readByte(address + i);
				}
			}
			public int readRegister(int num) {
				return num == 5 ? 0x2000 : 0; // ebp
			}
		};
	}

	@Test
	void readerReadsGlobalAndLocalValues() throws Exception {
		// The words place gi at 0x804c000, gs's i and c at 0x804c004 and 0x804c008, and the locals
		// around EBP. The frame base is 0x2000 + 8 = 0x2008, so x reads 9 there and y, at fbreg
		// -12, reads 0x1ffc.
		DebugHardwareInterface hardware = hardware(new int[][] {{0x804c000, 7}, {0x804c004, 3}, {0x804c008, 'x'}, {0x2008, 9}, {0x1ffc, -42}});
		// -gdwarf-2 -gstrict-dwarf: f's frame base is EBP+8 between 0x8049017 and 0x8049039
		DebugEngine engine = new DebugEngine(fixture("a2.elf"));
		// This pc lies inside the range where f's frame base is EBP+8, so the local locations
		// resolve.
		long pc = 0x8049030;
		Map<String, String> values = new HashMap<String, String>();
		for (DebugVariable v : engine.getGlobalVariables()) {
			values.put(v.getName(), String.valueOf(DebugVariableReader.getValue(v, hardware, pc)));
		}
		for (DebugVariable v : engine.getLocalVariables(pc)) {
			values.put(v.getName(), String.valueOf(DebugVariableReader.getValue(v, hardware, pc)));
		}
		assertEquals("7", values.get("gi"));
		// A char member prints both as a number and as a quoted character.
		assertEquals("{i = 3, c = 120 'x'}", values.get("gs"));
		assertEquals("9 -42", values.get("x") + " " + values.get("y"));
	}

	@Test
	void declarationsOnlyAreNeitherFunctionsNorGlobals() throws Exception {
		// s4.elf: s.c declares q (defined in q.c) and declares g extern before defining it
		DebugEngine engine = new DebugEngine(fixture("s4.elf"));
		// Each address resolves to the function containing it. q's declaration in s.c must not
		// produce an extra entry.
		assertEquals("k _start q", engine.getFunction(0x8049000).getDwarfEntry().getName() + " "
				+ engine.getFunction(0x804901a).getDwarfEntry().getName() + " " + engine.getFunction(0x804904d).getDwarfEntry().getName());
		List<DebugVariable> globals = List.copyOf(engine.getGlobalVariables());
		// g's extern declaration and its definition yield one global.
		assertEquals(1, globals.size());
		DebugVariable g = globals.get(0);
		assertEquals("g int 7", g.getName() + " " + g.getType() + " " + DebugVariableReader.getValue(g, hardware(new int[][] {{0x804c000, 7}}), 0x804901a));
	}
}
