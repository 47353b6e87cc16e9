/*
 * Builds small .xe images with XeWriter in a JUnit temporary directory and loads them with
 * XeLoader. It then decodes each core's code and builds control flows, checking disassembly, call
 * edges and warnings. load is the path shared by the first two tests: it asserts the load, the
 * architecture and the leading instructions, collects code-section symbols as labels and returns
 * the control flow of the first core. m_warnings gathers what the control-flow pass reports. The
 * remaining tests check ElfHandler symbol lookup on a gcc image, a corrupted sector CRC, and
 * MemoryMonitor's threshold handling.
 */
package com.velvenex.libs.core.xeloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.ControlFlows;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.Label;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.elfhandler.ElfHandler;
import com.velvenex.libs.core.elfhandler.Symbol;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.memorymonitor.MemoryMonitor;
import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads written executables through XeLoader, InstructionDecoders and ControlFlows, joined as
 * Engine.loadExecutable joins them.
 */
class LoadersTest
{
	/**
	 * JUnit supplies a fresh directory for each test, so every test can reuse the name a.xe.
	 */
	@TempDir
	File m_dir;

	/**
	 * The list is filled through the warning callback passed at 245. It is not cleared between the
	 * architecture iterations at 266, so any warning in any iteration fails that test.
	 */
	private final List<String> m_warnings = new ArrayList<String>();

	/** main calls f, f loops; "stw (2rus)" is one of the XS2A classes that were missing. */
	private static XeWriter.Elf program(XeWriter.Elf elf)
	{
		// main is 5 halfwords (10 bytes), so f and its loop label start at base + 10, the call
		// target that 278 expects.
		return elf.func("main").hw(0x7742, 0x680A, 0x0006, 0xD001, 0x77C2).func("f").label("loop").hw(0x9801, 0x7402, 0x77C0);
	}

	private ControlFlow load(XeWriter xe, XeLoader.Architecture architecture, String... disassembly) throws Exception
	{
		XeLoader xeLoader = new XeLoader();
		// On failure, the loader's error message becomes the assertion message.
		assertTrue(xeLoader.loadExecutable(xe.write(new File(m_dir, "a.xe"))), xeLoader.getErrorMessage());
		assertEquals(architecture, xeLoader.getArchitecture());
		InstructionDecoders instructionDecoders = new InstructionDecoders();
		instructionDecoders.initialise(xeLoader);
		// Only the first core is examined. Each test here writes a single tile.
		CoreId coreId = xeLoader.getCoreIds().get(0);
		InstructionDecoder decoder = instructionDecoders.getInstructionDecoder(coreId);
		// Only as many leading instructions as strings given are checked. With no strings, as at
		// 288, nothing is checked.
		for (int i = 0; i < disassembly.length; i++)
		{
			assertEquals(disassembly[i], decoder.getInstructions().get(i).getInstruction().toString());
			assertEquals(architecture, decoder.getInstructions().get(i).getInstruction().getArch());
		}
		// Labels as Engine gets them from the Labels section: every symbol of the code section.
		Collection<Label> labels = new ArrayList<Label>();
		for (Symbol symbol : xeLoader.getSymbolTable(coreId).getElfHandler().getAllSymbols())
			if (symbol.getShndx() == 1)
				labels.add(new Label(symbol.getName(), List.of(symbol.getValue())));
		CoreCollection<Collection<Label>> coreLabels = new CoreCollection<Collection<Label>>();
		coreLabels.add(coreId, labels);
		ControlFlows controlFlows = new ControlFlows();
		// The unused inputs are passed as null, and every warning goes into m_warnings.
		controlFlows.initialise(xeLoader, instructionDecoders, null, coreLabels, null, null, m_warnings::add);
		return controlFlows.getControlFlow(coreId);
	}

	/** Function name to the names of the functions it calls. */
	private static TreeMap<String, List<String>> calls(ControlFlow controlFlow)
	{
		// A TreeMap makes toString list functions in name order, so f comes before main.
		TreeMap<String, List<String>> calls = new TreeMap<String, List<String>>();
		for (FunctionControlFlow function : controlFlow)
		{
			List<String> callees = new ArrayList<String>();
			for (CfgFunctionReferenceNode call : function.getFunctionReferenceNodes())
				callees.add(call.getFunctionName() + "@0x" + Long.toHexString(call.getFunctionStartInstruction().getPc()));
			calls.put(function.getFunctionName(), callees);
		}
		return calls;
	}

	@Test
	void loadsDecodesAndFindsCallsOnEachArchitecture() throws Exception
	{
		for (XeLoader.Architecture architecture : XeLoader.Architecture.values())
		{
			if (architecture == XeLoader.Architecture.UNKNOWN)
				continue;
			// These bases match the code base that XeWriter.tile chooses for each part number.
			long base = architecture == XeLoader.Architecture.XS2A ? 0x40000 : 0x10000;
			long partNumber = architecture == XeLoader.Architecture.XS1B ? XeWriter.XS1B : architecture == XeLoader.Architecture.XS1C ? XeWriter.XS1C : XeWriter.XS2A;
			XeWriter xe = new XeWriter(partNumber);
			program(xe.tile(0));
			ControlFlow controlFlow = load(xe, architecture,
					"(main+0) 0x" + Long.toHexString(base) + " entsp (u6) 0x2",
					"(main+2) 0x" + Long.toHexString(base + 2) + " ldc (ru6) r0, 0xa",
					"(main+4) 0x" + Long.toHexString(base + 4) + " stw (2rus) r0, r1[0x2]");
			// On XS1B, base 0x10000 gives main=[f@0x1000a], and f calls nothing.
			assertEquals("{f=[], main=[f@0x" + Long.toHexString(base + 10) + "]}", calls(controlFlow).toString(), architecture.name());
			assertEquals(List.of(), m_warnings);
		}
	}

	@Test
	void instructionsInAnOverlayAreIgnoredWithOneWarning() throws Exception
	{
		// The overlay record is tile 0, start 0x10010, size 4. main and f end at 0x10010, so g at
		// 0x10010 and h at 0x10012 both fall inside the overlay.
		XeWriter xe = new XeWriter(XeWriter.XS1B).overlays(0, 0, 0x10010, 4);
		program(xe.tile(0)).func("g").hw(0x77C0).func("h").hw(0x77C0);
		assertEquals("{f=[], main=[f@0x1000a]}", calls(load(xe, XeLoader.Architecture.XS1B)).toString());
		// Two functions lie in the overlay, yet exactly one warning is expected, and neither
		// function appears among the calls.
		assertEquals(List.of("instruction found in Overlays are ignored"), m_warnings);
	}

	@Test
	void symbolsTakeTheirNamesFromTheirOwnStringTableAndTheLastSymbolReachesItsSegmentEnd() throws Exception
	{
		// gcc's s.elf (src/test/resources/dwarf/build.sh): one segment, .strtab before .shstrtab; q and g
		// are the last function and data symbols
		ElfHandler elf = new ElfHandler(Files.readAllBytes(new File(getClass().getResource("/dwarf/s.elf").toURI()).toPath()));
		// The function lookup and the data lookup each return the symbol containing the given
		// address.
		assertEquals("q g", elf.getFunctionSymbol(0x80480a7).getName() + " " + elf.getDataSymbol(0x80480b2).getName());
		assertEquals(4, elf.getSectionData(".data").length);
	}

	@Test
	void aCorruptSectorCrcFailsTheLoad() throws Exception
	{
		XeWriter xe = new XeWriter(XeWriter.XS1B);
		program(xe.tile(0));
		// The test takes the bytes rather than writing the file directly, so one bit can be
		// flipped before saving.
		byte[] bytes = xe.bytes();
		// The last sector before LAST is the ELF one; its CRC ends 12 bytes before the end.
		bytes[bytes.length - 13] ^= 1;
		File file = Files.write(new File(m_dir, "bad.xe").toPath(), bytes).toFile();
		XeLoader xeLoader = new XeLoader();
		// A bad CRC makes loadExecutable return false, with the reason in getErrorMessage, rather
		// than throw.
		assertFalse(xeLoader.loadExecutable(file));
		assertEquals("Bad CRC for sector: 2", xeLoader.getErrorMessage());
	}

	@Test
	void memoryThresholdRoundTripsRejectsBadValuesAndFlagsHighUsage() throws Exception
	{
		MemoryMonitor monitor = new MemoryMonitor();
		try
		{
			monitor.setThreashold(0.5);
			assertEquals(0.5, monitor.getThreashold());
			assertEquals("Threshold '1.5' invalid (must be greater than 0.0 and at most 1.0)", assertThrows(IllegalArgumentException.class, () -> monitor.setThreashold(1.5)).getMessage());
			// The lower bound is exclusive, so 0.0 is rejected just as 1.5 is.
			assertThrows(IllegalArgumentException.class, () -> monitor.setThreashold(0.0));
			// A rejected set leaves the earlier threshold unchanged.
			assertEquals(0.5, monitor.getThreashold());
			// Past the threshold, the heap pool's notification reaches the monitor's listener.
			monitor.setThreashold(1e-6);
			// The loop polls for up to 500 passes of about 10 ms because the flag is set by a
			// notification, not by setThreashold itself.
			for (int i = 0; i < 500 && !monitor.outOfMemoryAbort(); i++)
			{
				System.gc();
				Thread.sleep(10);
			}
			assertTrue(monitor.outOfMemoryAbort());
		}
		finally
		{
			// Runs even when an assertion fails, so the near-zero threshold is not left set.
			monitor.setThreashold(0.95);
		}
	}
}
