/*
 * Runs the config, scripter and debug commands in Shell sessions on DefineJobsTest's generated
 * r.xe, and checks the printed results with assertShows, which only needs each text to appear
 * somewhere. config compares routes analysed before and after changing frequency, tasks and
 * points, and also checks the warning controls and the exit status. scripter dumps a session as a
 * script and replays it. debug checks the output of each debug command once.
 */
package com.velvenex.xta.core.console.commands;

import static com.velvenex.xta.core.console.commands.DefineJobsTest.assertShows;
import static com.velvenex.xta.core.console.commands.DefineJobsTest.program;
import static com.velvenex.xta.core.console.commands.DefineJobsTest.session;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvenex.libs.core.xeloader.XeWriter;
import com.velvenex.xta.core.console.ShellRun;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config, scripter and debug jobs through the Shell, on generated executables.
 */
public class ConfigScripterDebugTest
{
	@TempDir
	File m_dir;

	@Test
	public void config() throws IOException
	{
		// program also writes r.c next to r.xe, and scripter embed later edits that file.
		File xe = program(m_dir);
		// Frequency 0, nine tasks and highprioritytasks on XS1B each give an error, and status
		// still shows the earlier 500 MHz and 4 tasks. Route(0)'s 2360 ns is 118 instructions at
		// 20 ns (8 tasks at 400 MHz). Route(1) is the same 118 at 8 ns (4 tasks at 500 MHz), 944
		// ns. That gives a violation of 2360 - 1500 = 860 ns and a slack of 1500 - 944 = 556 ns.
		String out = session(xe, "add loop outer 3", "add loop body 6", "analyze function main", "config freq 0 500",
				"config tasks tile[0] 4", "config freq 0 0", "config tasks tile[0] 9", "config highprioritytasks tile[0] 1",
				"config case best", "config threadpriority high", "config startmode single", "config srcpaths /tmp", "config from start",
				"config to stop", "config looppoint body", "config timeout 60", "analyze function main", "analyze endpoints",
				"analyze loop", "set required * 1500 ns", "config scale false", "print summary", "status", "config warn removed",
				"add exclusion gone", "config Werror on", "add exclusion gone", "config Werror off", "config nowarn removed",
				"add exclusion gone", "config nowarn bogus", "config Ewarning on", "add exclusion nosuch", "config verbosity -2",
				"print summary");
		// 500 MHz and 4 tasks make main faster; the from, to and loop points are analysed; times are not scaled.
		assertShows(out, "xta: error: Frequency '0.0' invalid\n", "xta: error: Num tasks '9' invalid\n",
				"xta: error: target does not support highprioritytasks\n",
				"Route(0) function: main\n    Fail (timing violation) with 1 unknown, Num Paths: 4, Violation: 860.0 ns, Required: 1500.0 ns, Worst: 2360.0 ns",
				"Route(1) function: main\n    Pass with 1 unknown, Num Paths: 4, Slack: 556.0 ns, Required: 1500.0 ns, Worst: 944.0 ns",
				"Route(2) endpoints: start to stop\n    Pass with 1 unknown, Num Paths: 4, Slack: 572.0 ns",
				"Route(3) loop: body\n    Pass, Num Paths: 2, Slack: 1460.0 ns");
		// SrcPaths lists /tmp before the default "." entry. Verbosity still reads 1 because status
		// runs before config verbosity -2.
		assertShows(out, "SrcPaths: /tmp;.\nCase: best\nVerbosity: 1\nStartMode: single\nTaskPriority: high\n",
				"Frequency: NodeId 0 (JTAG chain index 0, routing id 0), 500.0 MHz\ntile[0], Tasks: 4, HighPriorityTasks: 0",
				"From endpoint 'start'\nTo endpoint 'stop'\nLoop point 'body'\n");
		// The removed label warns only while the warning is on, as an error under Werror; Ewarning makes errors warnings.
		assertShows(out, "xta> xta: warning: Reference: gone has been removed\nxta> xta> xta: error: Reference: gone has been removed\n"
				+ "xta> xta> xta> xta> xta: error: Invalid warning string: bogus\nxta> xta> xta: warning: References not resolved on any active tile\n"
				+ "xta> xta> Fail, 1/4, Max Violation: 860.0 ns\n");
		// A failed route makes the exit status 1 unless Terror is off.
		String failing = "load " + xe + "\nadd loop outer 3\nadd loop body 6\nanalyze function main\nset required - 10 ns\n";
		// set required - 10 ns makes the route fail, so the shell ends with status 1.
		assertEquals(1, ShellRun.run(failing).status);
		// Terror is turned off as the last command, after the failure, and the status is still 0,
		// so the setting counts at the time the shell ends.
		assertEquals(0, ShellRun.run(failing + "config Terror off\n").status);
		// XS2A has high priority tasks, at most the tasks; fewer tasks lower them.
		XeWriter xs2a = new XeWriter(XeWriter.XS2A).progInfo(0x00030007, 0, 400000000);
		// This XS2A executable accepts highprioritytasks, which XS1B rejected above.
		xs2a.tile(0).func("main").hw(0x9000, 0x77C0);
		// 2 is accepted, 9 is more than the 8 tasks and is rejected, and cutting the tasks to 1
		// lowers the high priority count to 1 as well.
		out = session(xs2a.write(new File(m_dir, "x.xe")), "config highprioritytasks tile[0] 2", "config highprioritytasks tile[0] 9",
				"status", "config tasks tile[0] 1", "status");
		assertShows(out, "tile[0], Tasks: 8, HighPriorityTasks: 2", "xta: error: Num highprioritytasks '9' invalid",
				"tile[0], Tasks: 1, HighPriorityTasks: 1");
	}

	@Test
	public void scripter() throws IOException
	{
		File xe = program(m_dir);
		// Defines of every kind over three routes, including a remove and a functiontime given
		// after their route, so a replay of the dump must reproduce all of their effects.
		String[] commands = { "config freq 0 500", "config tasks tile[0] 4", "add loop outer 3", "add loop body 6", "add loopscope body a",
				"add exclusion inc", "add branch jump there", "analyze function main", "set required - 1500 ns", "set looppath - hx 8",
				"set instructiontime - wait 100 ns", "analyze function g", "set required - 100 ns", "add functiontime f 100 ns",
				"remove exclusion inc", "analyze endpoints start stop", "set required - 300 ns", "print summary" };
		// The commands go in as one argument joined by newlines, and session writes them out as
		// separate input lines.
		String out = session(xe, String.join("\n", commands), "scripter dump");
		// The summary runs from the first route line up to the "# load" line that starts the dump.
		// The script runs from there to the final prompt.
		String summary = out.substring(out.indexOf("Route(0)"), out.indexOf("# load"));
		String script = out.substring(out.indexOf("# load"), out.lastIndexOf("xta> "));
		// Replayed, the script gives the same routes and times (the loop scope is scripted as "a").
		assertShows(script, "add loopscope body a\n");
		// Replaying the script after a fresh load must print the same summary text.
		assertShows(session(xe, script, "print summary"), summary);
		// References: a file:line endpoint is given a label, which can be renamed, or disabled; a pc maps to its label.
		out = session(xe, "add exclusion 0x1000a", "analyze endpoints r.c:3 r.c:8", "scripter listrefs", "scripter disable 0x1000a",
				"scripter rename r.c:3 begin", "scripter rename nothing x", "scripter listrefs", "scripter enable *", "scripter listrefs",
				"scripter embed r.c", "scripter dump");
		// listrefs prints two true/false columns, then the reference and its label. The file:line
		// endpoints get generated labels such as endpoint_0 until rename names one, and renaming a
		// reference the scripter does not use is an error.
		assertShows(out, "true       true       r.c:3      -> endpoint_0\n", "false      true       0x1000a    ->        inc\n",
				"true       true       r.c:3      ->      begin\n", "false      false      0x1000a    ->        inc\n",
				"xta: error: Reference 'nothing' not used in scripter\n");
		// Embedding writes the labels and the commands into r.c; a later dump is a script again.
		String source = Files.readString(new File(m_dir, "r.c").toPath());
		assertShows(source, "  #pragma xta endpoint \"begin\"\n  int x = 10;\n", "#pragma xta command \"add exclusion inc\"\n",
				"#pragma xta command \"analyze endpoints begin endpoint_1\"\n");
		// After embedding, dump still prints a script with route headers.
		assertShows(out, "# Route: endpoints: ");
	}

	@Test
	public void debug() throws IOException
	{
		// setmemthreshold 1.5 lies outside (0, 1], so getmemthreshold still reads 0.90 afterwards.
		// config from and to set the points that debug frompoints and topoints print.
		String out = session(program(m_dir), "add loop outer 3", "add loop body 6", "add exclusion inc", "analyze function main",
				"debug dumpactiveexclusions", "debug dumpcallgraph", "debug dumpcontrolflow g", "debug dumpcachedfunction f",
				"debug dumpstacknodes hx", "debug dumpunresolvedinstructions", "debug verifyreference hx", "debug verifyreference nosuch",
				"debug listglobalreferences hx", "debug listroutereferences 0 hx", "config from start", "config to stop",
				"debug frompoints", "debug topoints", "set instructiontime 0 wait 50 ns", "debug instructiontime 0 ~2~1~",
				"debug loop 0 ~1~1~0~1~1~", "debug looppath 0 ~1~1~0~1~0~1~0~", "debug loopscope 0 ~1~1~0~1~1~",
				"debug loopscope 0 ~0~", "debug looppath 0 ~0~", "debug memusage", "debug setmemthreshold 0.9",
				"debug getmemthreshold", "debug setmemthreshold 1.5", "debug getmemthreshold", "debug dumpmanual");
		// dumpcallgraph prints Graphviz digraph text with main drawn as f0 calling f1, and
		// dumpmanual prints LaTeX sections.
		assertShows(out, "tile[0]:\nCfgInstructionNode", " (main+10) 0x1000a add (2rus) r0, r0, 0x1\n",
				"digraph g {\nf0 [label=\"main\", fillcolor=red, style=filled, shape=box];\nf0 -> f1\n",
				"[label=\"(g+0) 0x10022 bau (1r) r1\", fillcolor=lightblue, style=filled, shape=box];\n",
				"    .    .  F instruction(", ") : 20.0 ns / 20.0 ns 0x10014 f + 6                  add (2rus)   r0, r0, 0x0 \n",
				" (f+6) 0x10014 add (2rus) r0, r0, 0x0 from 1 stacks\n", "tile[0]:\n(g+0) 0x10022 bau (1r) r1\n",
				"xta> true\nxta> false\nxta> CALL:0x10004,0x10014\nxta> CALL:0x10004,0x10014\n",
				"xta> tile[0]::start\nxta> tile[0]::stop\n", "xta> 2 cycles\nxta> 6\nxta> 0\nxta> relative\nxta> xta> xta> Memory Usage [max/total/free]: ",
				"xta> xta> 0.90\nxta> xta: error: Threshold '1.5' invalid (must be greater than 0.0 and at most 1.0)\n\nxta> 0.90\n",
				"\\section{debug}\n", "\\itemx{debug dumpmanual}\n");
	}
}
