package com.velvenex.xta.core.console.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.xeloader.XeWriter;
import com.velvenex.xta.core.console.ShellRun;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The add, remove and set jobs through the Shell, on a generated executable.
 */
public class DefineJobsTest
{
	@TempDir
	File m_dir;

	/**
	 * Writes r.c and r.xe (XS1B, tile[0], 400 MHz) into dir and returns r.xe. main calls f, waits
	 * on an input and tests its result; f has an outer loop (label outer) around a while loop (head,
	 * with a condition whose taken side is hx, body); g ends in an indirect branch (jump) that
	 * nothing targets (there). The label half lies inside an instruction. r.c:3 and r.c:8 are
	 * endpoints at start and stop, the source label gone is removed, and the loop label inner is at head.
	 */
	static File program(File dir) throws IOException
	{
		Files.write(new File(dir, "r.c").toPath(), List.of("int f(void);", "int main() {", "  int x = 10;", "  x = f();",
				"  x = in(x);", "  if (x)", "    x++;", "  return x;", "}"));
		String d = dir.getAbsolutePath();
		XeWriter xe = new XeWriter(XeWriter.XS1B).progInfo(0x00030007, 0, 400000000);
		xe.tile(0).func("main").hw(0x7742).label("start").hw(0x680A).label("call").hw(0xD004).label("wait").hw(0xB6C1)
				.label("test").hw(0x7801).label("inc").hw(0x9001).label("stop").hw(0x77C2)
				.func("f").hw(0x6843).label("outer").hw(0x6882).label("head").hw(0x78C1).label("hx").hw(0x9000, 0x7882)
				.label("body").hw(0x9829, 0x7705).hw(0x9815, 0x7448, 0x77C0)
				.func("g").label("jump").hw(0x27F1).label("there").hw(0x9000, 0x77C0).symbol("half", 0x10003, 0x10, 1)
				.xta(".xtaendpointtable", 0, d, "r.c", 3, 0x10002, "r.c", 8, 0x1000C).xta(".xtalabel", 1, d, "gone", "r.c", 5, 0)
				.xta(".xtalooplabel", 0, d, 0x10012, "inner", "r.c", 4)
				.dwarf(2, d, "r.c", 0x10000, 2, 0x10002, 3, 0x10004, 4, 0x10006, 5, 0x10008, 6, 0x1000A, 7, 0x1000C, 8);
		return xe.write(new File(dir, "r.xe"));
	}

	/**
	 * Runs the commands in a Shell after loading xe at verbosity 1, and returns what it printed.
	 */
	static String session(File xe, String... commands)
	{
		return ShellRun.run("load " + xe + "\nconfig verbosity 1\n" + String.join("\n", commands) + "\n").output;
	}

	/**
	 * Asserts that out shows each of the texts.
	 */
	static void assertShows(String out, String... texts)
	{
		for (String text : texts)
			assertTrue(out.contains(text), () -> "'" + text + "' not in:\n" + out);
	}

	@Test
	public void add() throws IOException
	{
		String out = session(program(m_dir), "analyze function main", "add loop outer 3", "add loop inner 6", "add loopscope body a",
				"add looppath hx 5", "add instructiontime wait 100 ns", "add exclusion inc", "list loops", "list loopscopes",
				"list looppaths", "list instructiontimes", "list exclusions", "analyze function main", "list knowns -",
				"add functiontime f 100 ns", "add pathtime wait stop 50 ns", "list functiontimes", "list pathtimes",
				"analyze function main", "list knowns -", "analyze function g", "add branch jump there", "list branches",
				"analyze function g", "remove core *", "analyze function g", "add core tile[9]", "add core tile[0]", "list cores",
				"analyze function g", "set required * 2 us", "print summary");
		// Each define shows in its list, and changes the next analysis.
		assertShows(out, "tile[0]::outer: 3\ntile[0]::inner: 6\n", "tile[0]::body: true\n", "tile[0]::hx: 5\n", "tile[0]::wait: 100.0 ns\n",
				"tile[0]::inc: 0x1000a\n", "tile[0]::f: 100.0 ns\n", "tile[0]::wait to tile[0]::stop: 50.0 ns\n",
				"- tile[0]::jump => tile[0]::there (user)\n", "tile[0] (NodeId 0)\n");
		assertShows(out, "are set to 3, pc: 0x10010,", "are set to 6, pc: 0x10012,", "has been set to 'a', pc: 0x10012,",
				"are set to 5, pc: 0x10014,", "Time for instruction (0x10006: in (2r)) set to 100.0 ns", "is set to 100.0 ns, pc: 0x1000e,",
				"is set to 50.0 ns, pc: 0x10006,");
		assertShows(out, "Route(0) function: main\n    Fail (missing loop iterations) with 3 unknowns, Num Paths: 4,",
				"Route(1) function: main\n    Pass, Num Paths: 2, Slack: 860.0 ns, Required: 2.0 us, Worst: 1.1 us",
				"Route(2) function: main\n    Pass, Num Paths: 2, Slack: 1.8 us, Required: 2.0 us, Worst: 250.0 ns");
		// g's indirect branch resolves once the branch is added; with no active core nothing is analysed.
		assertShows(out, "Route(3) function: g\n    Fail (timing violation), Num Paths: 1, Violation: Unresolved",
				"Route(4) function: g\n    Pass, Num Paths: 1, Slack: 1.9 us, Required: 2.0 us, Worst: 60.0 ns",
				"xta: error: Reference: g not resolved on any active tile\n", "xta: error: core 'tile[9]' not found\n",
				"Route(5) function: g\n    Pass");
	}

	@Test
	public void remove() throws IOException
	{
		String[] defines = { "add loop outer 3", "add loop body 6", "add loopscope body a", "add looppath hx 5",
				"add instructiontime wait 100 ns", "add exclusion inc", "add functiontime f 100 ns", "add pathtime wait stop 50 ns",
				"add branch jump there" };
		String out = session(program(m_dir), String.join("\n", defines), "remove loopscope body", "remove looppath hx",
				"remove instructiontime wait", "remove exclusion inc", "remove functiontime f", "remove pathtime wait stop",
				"remove branch jump there", "remove loop outer", "list loops", "analyze function main", "list knowns -",
				String.join("\n", defines), "remove loopscope *", "remove looppath *", "remove instructiontime *", "remove exclusion *",
				"remove functiontime *", "remove pathtime * *", "remove loop *", "remove branch jump *",
				"list loops\nlist loopscopes\nlist looppaths\nlist instructiontimes\nlist exclusions\nlist functiontimes\nlist pathtimes\nlist branches",
				"analyze function main", "analyze function g", "remove route 0", "remove route 5", "set required * 2 us", "print summary",
				"remove core tile[0]", "analyze function main");
		// After the removes by name only the body's loop count is left, in its list and in the analysis; after the
		// "*" removes nothing is, and g's branch is gone.
		assertShows(out, "Route(1) function: main\n    Fail (missing loop iterations) with 3 unknowns, Num Paths: 4,",
				"Route(2) function: g\n    Fail (timing violation), Num Paths: 1, Violation: Unresolved",
				"xta: error: route id: 5 not found\n", "xta: error: Reference: main not resolved on any active tile\n");
		assertTrue(out.lastIndexOf("tile[0]::") == out.indexOf("tile[0]::body: 6\n") && !out.contains("Route(0)"), out);
		assertTrue(out.indexOf("are set to") == out.lastIndexOf("are set to 6, pc: 0x10012,"), out);
	}

	@Test
	public void set() throws IOException
	{
		// The absolute while loop's header runs 6 + 3 times (once more per outer pass), so 8 passes of hx fit.
		String out = session(program(m_dir), "analyze function main", "set required 0 2 us", "print summary", "set loop 0 outer 3",
				"set loop 0 ~1~1~0~1~1~ 6", "set loopscope 0 head a", "set looppath 0 hx 8", "set instructiontime 0 wait 100 ns",
				"set exclusion 0 ~3~0~", "print summary", "list knowns 0", "list exclusions 0", "set loop 0 outer -1",
				"set functiontime 0 f 100 ns", "set pathtime 0 wait stop 50 ns", "set required 0 240 ns", "print summary");
		assertShows(out, "Route(0) function: main\n    Fail (missing loop iterations) with 3 unknowns, Num Paths: 4,",
				"Route(0) function: main\n    Pass, Num Paths: 2, Slack: 800.0 ns, Required: 2.0 us, Worst: 1.2 us",
				"are set to 3, pc: 0x10010,", "are set to 6, pc: 0x10012,", "has been set to 'a', pc: 0x10012,", "are set to 8, pc: 0x10014,",
				"Time for instruction (0x10006: in (2r)) set to 100.0 ns", "Exclusion on node (node id: ", "), pc: 0x1000a, backtrace: main:",
				"xta: error: Cannot set a negative iteration count\n",
				"Route(0) function: main\n    Fail (timing violation), Num Paths: 2, Violation: 10.0 ns, Required: 240.0 ns, Worst: 250.0 ns");
	}
}
