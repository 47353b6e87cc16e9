/*
 * Drives the xta Shell end to end through ShellRun, on executables that XeWriter.program writes
 * into a temporary directory, with one test per group of commands. Each test feeds a whole session
 * as one input string, then checks the captured output with assertPrinted, which needs the
 * expected fragments in order, and checks the exit status where it matters. The expected times
 * follow from 20 ns per instruction: main's worst path is 28 instructions, 560 ns, and its other
 * path skips one instruction, 540 ns.
 */
package com.velvenex.xta.core.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.xeloader.XeWriter;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * load, analyze, list, print, status, pwd, clear and exit through the Shell on the standard test
 * program (XeWriter.program): main calls f(10), f loops 10 times, main then branches over one
 * instruction. With 8 tasks at 400 MHz every instruction takes 20 ns.
 */
class ProgramJobsTest
{
	/**
	 * JUnit makes a fresh directory for each test, so files written by one test's load are never
	 * seen by another.
	 */
	@TempDir
	File m_dir;

	/**
	 * Builds a load line for a newly written program with the given number of tiles. Any commands
	 * are written into the program's source, prog.c, and run when it loads, as the first test
	 * shows.
	 */
	private String load(int tiles, String... commands) throws IOException
	{
		return "load " + XeWriter.program(m_dir, tiles, commands) + "\n";
	}

	/** Asserts that the output holds the parts in this order. */
	private static void assertPrinted(ShellRun run, String... parts)
	{
		// Each search starts where the previous part was found, not after it. The parts must occur
		// in order, and a part given twice in a row matches the same place.
		int at = 0;
		for (String part : parts)
		{
			at = run.output.indexOf(part, at);
			assertTrue(at >= 0, "'" + part + "' not next in:\n" + run.output);
		}
	}

	@Test
	void loadRunsTheExecutablesCommandsAndReportsFilesItCannotLoad() throws Exception
	{
		// The warning for exit names prog.c:5. Load ignores that exit, so the session goes on to
		// print summary.
		String load = load(1, "analyze function main", "set required - 1 us", "exit");
		// The first three lines fail on purpose: list with nothing loaded, a file that does not
		// exist, and a file that is not an xe file.
		ShellRun run = ShellRun.run("list functions\nload " + new File(m_dir, "none.xe") + "\nload " + new File(m_dir, "prog.c") + "\n" + load + "print summary\n");
		assertPrinted(run, "xta: error: no executable loaded\n", "none.xe' could not be loaded: ", "prog.c' could not be loaded: Not an XMOS xe file.\n",
				"xta: prog.c:5: warning: exit ignored (command not allowed in source file)\n",
				"Route(0) function: main\n    Pass, Num Paths: 2, Slack: 440.0 ns, Required: 1.0 us, Worst: 560.0 ns");
		// The route passes, but the errors earlier in the session still make the status 1.
		assertEquals(1, run.status);
	}

	@Test
	void analyzeMakesARoutePerTileTimedAsItsCode() throws Exception
	{
		// With two tiles each analyze makes one route per tile, so three good analyze commands
		// give six routes, and "set required *" gives all of them 1 us. Slack is required minus
		// worst: 1000 - 560 = 440 for main and 1000 - 520 = 480 for start to stop. The loop's 40
		// ns is two instructions at 20 ns. 224 MHz is 400 MHz x 560 ns / 1000 ns.
		ShellRun run = ShellRun.run(load(2) + "analyze function main\nanalyze endpoints start stop\nanalyze loop loop\nanalyze function nosuch\n"
				+ "set required * 1 us\nprint summary\nprint structure 2\n");
		// main: entsp, ldc, bl, f (10 times sub and bt, retsp), fnop, bf, add (unless bf branches), retsp
		assertPrinted(run, "xta: error: Reference: nosuch not resolved on any active tile\n",
				"Route(0) function: main\n    Pass, Num Paths: 2, Slack: 440.0 ns, Required: 1.0 us, Worst: 560.0 ns",
				"Route(1) function: main\n    Pass, Num Paths: 2, Slack: 440.0 ns, Required: 1.0 us, Worst: 560.0 ns",
				"Route(2) endpoints: start to stop\n    Pass, Num Paths: 2, Slack: 480.0 ns, Required: 1.0 us, Worst: 520.0 ns",
				"Route(3) endpoints: start to stop\n", "Route(4) loop: loop\n    Pass, Num Paths: 1, Slack: 960.0 ns, Required: 1.0 us, Worst: 40.0 ns",
				"Route(5) loop: loop\n", "Pass, Min Core Frequency: 224 MHz\n", ": 520.0 ns / 500.0 ns \n");
	}

	@Test
	void listShowsTheProgramsContentsOnEachTile() throws Exception
	{
		// at is the source location suffix that list prints; appending "s" turns it into the
		// plural "line numbers" form used for ranges such as 6 - 7.
		String d = m_dir.getAbsolutePath(), at = ", compilation dir: " + d + ", filename: prog.c, line number";
		// list functions before load must report that no executable is loaded. The program also
		// carries "analyze endpoints start stop", so list srccommands has a command to show for
		// each tile.
		ShellRun run = ShellRun.run("list functions\n" + load(2, "analyze endpoints start stop") + "list functions\nlist labels\nlist calls\nlist allcalls\n"
				+ "list endpoints\nlist allendpoints\nlist srclabels\nlist allsrclabels\nlist looplabels\nlist alllooplabels\nlist tiles\nlist sources\n"
				+ "list srccommands\nlist srcloops\nlist threadstartpoints\nlist taskstoppoints\n");
		assertPrinted(run, "xta: error: no executable loaded\n", "- f\n- main\n\n",
				"tile[0], label: f, pcs: 0x1000c\ntile[0], label: loop, pcs: 0x1000c\ntile[0], label: main, pcs: 0x10000\ntile[1], label: f, pcs: 0x1000c\n",
				"tile[1], label: call_f, pc: 0x10004" + at + ": 5\n", "tile[1], pc: 0x10004" + at + ": 5\n",
				"tile[0], label: start, pc: 0x10002" + at + ": 5, exists: true\ntile[0], label: stop, pc: 0x1000a" + at + ": 8, exists: true\n",
				"tile[1], pc: 0x1000a" + at + ": 8\n", "tile[1], label: test, pc: 0x10006" + at + ": 6, exists: true\n",
				"tile[1], pc: 0x10006" + at + "s: 6 - 7\n", "tile[1], label: loop, pc: 0x1000c" + at + ": 14, exists: true\n",
				"tile[1], pc: 0x1000c" + at + "s: 13 - 15\n", "tile[0] (NodeId 0)\ntile[1] (NodeId 0)\n",
				"compilation dir: " + d + ", filename: prog.c\n", "tile[0], analyze endpoints start stop\ntile[1], analyze endpoints start stop\n",
				"tile[0], 0x1000c: 10\ntile[1], 0x1000c: 10\n", "tile[0], 0x10000 \ntile[1], 0x10000 \n", "tile[0], 0x1000a \ntile[1], 0x1000a \n");
	}

	/**
	 * The exclusion and branch are added between the two analyses, so only Route(1) carries them,
	 * while Route(0) shows none.
	 */
	@Test
	void listShowsTheKnownsUnknownsBranchesAndExclusionsOfRoutes() throws Exception
	{
		ShellRun run = ShellRun.run(load(1) + "list knowns 0\nanalyze function main\nadd exclusion 0x10008\nadd branch 0x10006 0x1000a\nanalyze function main\n"
				+ "list knowns 1\nlist exclusions 0\nlist exclusions\nlist exclusions 1\nlist branches 0\nlist branches\nlist branches 1\nprint summary\n");
		// The global lists and route 1 show the exclusion and the branch. Only the global branch
		// list marks it "(user)".
		assertPrinted(run, "xta: error: route id: 0 not found\n", "xta> Loop iterations (node id: ", ") are set to 10, pc: 0x1000c, backtrace: main:f:\n"
				+ "xta> xta> tile[0]::0x10008: 0x10008\nxta> tile[0]::0x10008: 0x10008\nxta> xta> - tile[0]::0x10006 => tile[0]::0x1000a (user)\n"
				+ "xta> - tile[0]::0x10006 => tile[0]::0x1000a\n", "Route(1) function: main\n");
		// ShellRun.program's output shows no loop count for f, so its loop is reported as unknown
		// instead of set to 10.
		run = ShellRun.run("load " + ShellRun.program(m_dir) + "\nanalyze function main\nlist unknowns 0\n");
		assertPrinted(run, "xta> ERROR: Loop iterations (node id: ", ") are unknown, pc: 0x1000a, backtrace: main:f:\n");
	}

	@Test
	void printShowsTheTimingOfARouteInEachForm() throws Exception
	{
		String d = m_dir.getAbsolutePath();
		// print summary before any analyze has no routes. set required 0 500 ns puts route 0 below
		// its 560 ns worst case.
		ShellRun run = ShellRun.run(load(1) + "print summary\nanalyze function main\nset required 0 500 ns\nprint summary\nprint routeinfo 0\n"
				+ "print structure 0\nprint nodeinfo 0 -4\nprint asm 0\nprint src 0\nprint trace 0\nprint distribution 0\nprint warnings\nprint trace 1\n");
		// The violation is 560 - 500 = 60 ns. 560 ns and 500 ns are 28 and 25 thread cycles of 20
		// ns, and 1 / 560 ns is 1.79 MHz. The distribution gives weight 0.5 to each of the 27- and
		// 28-cycle paths. print trace 1 fails because only route 0 exists.
		assertPrinted(run, "xta: error: no routes\n",
				"Route(0) function: main\n    Fail (timing violation), Num Paths: 2, Violation: 60.0 ns, Required: 500.0 ns, Worst: 560.0 ns",
				"Fail, 1/1, Max Violation: 60.0 ns\n", "function: main \ntile[0] (node: 0, core: 0)\nFail (timing violation), Num Paths: 2\n"
						+ "Worst Case Timing:  560.0 ns,    1.79 MHz,      28 thread cycles\nRequired:    500.0 ns,    2.00 MHz,      25 thread cycles\n",
				": 560.0 ns / 540.0 ns main\n", ": 420.0 ns / 420.0 ns f\n", ": 400.0 ns (x 10) / 400.0 ns (x 10) \n",
				"function main\nTime taken:       560.0 ns / 540.0 ns\nThread cycles:    28 / 27\n",
				"+         0x10004 bl (u10) 0x3 <f>\n+         0x10006 bf (ru6) r0, 0x1 <.bt0>\n",
				d + "/prog.c\n", "  3: int main()\n+ 4: {\n", "+ 16:   return n;\n  17: }\n",
				"        60.0: ( 20.0ns) 0x1000c f + 0 ", "       540.0: ( 20.0ns) 0x1000a main + 10 ",
				"time distribution\n27.0 28.0\n27.0\t0.5\n", "\t0.5\nxta> ",
				"xta: warning: route(0)     Fail (timing violation), Num Paths: 2, Violation: 60.0 ns", "xta: error: route id: 1 not found\n");
	}

	@Test
	void statusPwdAndClearShowTheSessionsState() throws Exception
	{
		// status before load shows the default config. pwd prints the working directory, clear
		// prints nothing, and with two tiles analyze endpoints loads two routes.
		ShellRun run = ShellRun.run("status\npwd\nclear\n" + load(2) + "analyze endpoints start stop\nstatus\n");
		assertPrinted(run, "TimingFailAsError: true\nWarnAsError: false\nErrorAsWarn: false\nSrcPaths: .\nCase: worst\nVerbosity: 0\n", "No executable loaded\n",
				"xta> " + System.getProperty("user.dir") + "\nxta> xta> ", "Loaded executable: prog.xe\nFrequency: NodeId 0 (JTAG chain index 0, routing id 0), 400.0 MHz\n"
						+ "tile[0], Tasks: 8, HighPriorityTasks: 0 (Debug information avaliable)\ntile[1], Tasks: 8",
				"Loaded Route(0): endpoints: start to stop \nLoaded Route(1): endpoints: start to stop \nFrom endpoint 'start'\nTo endpoint 'stop'\n");
		// The routes have no required time, which counts as a failure while Terror is on, so the
		// status is 1.
		assertEquals(1, run.status);
	}

	@Test
	void exitStatusTellsOfErrorsAndOfTimingFailuresUnlessTerrorIsOff() throws Exception
	{
		// Each session below ends after setting route 0's required time: the 560 ns worst case
		// passes at 1 us and fails at 500 ns.
		String analyze = load(1) + "analyze function main\nset required 0 ";
		assertEquals(0, ShellRun.run(analyze + "1 us\nexit\n").status);
		// quit ends the shell with the same status rule as exit.
		assertEquals(1, ShellRun.run(analyze + "500 ns\nquit\n").status);
		// With Terror off, a timing failure on its own leaves the status at 0.
		assertEquals(0, ShellRun.run("config Terror off\n" + analyze + "500 ns\nexit\n").status);
		// An error still makes the status 1, even with Terror off and every route passing.
		assertEquals(1, ShellRun.run("config Terror off\n" + analyze + "1 us\nanalyze function nosuch\nexit\n").status);
	}
}
