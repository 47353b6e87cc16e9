/*
 * Runs Python scripts through the console's source command, with a program written into the
 * temporary directory by ShellRun.program, and compares the transcript. One test shows a script
 * loading, analysing main and printing values, with a later console command still seeing the route
 * it made. The other shows a failing call stopping its script at that line, while later console
 * errors still print and the run ends with status 1.
 */
package com.velvenex.xta.core.console.commands.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.xta.core.console.ShellRun;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Python scripts run with 'source' at xta's prompt, driving the analyser through the object xta.
 */
class SourceTest
{
	/**
	 * JUnit gives each test a fresh directory; it holds both the program and the scripts written
	 * by script().
	 */
	@TempDir
	File m_dir;

	@Test
	void aScriptLoadsAnalyzesAndPrintsTheWorstCaseAndRouteIds() throws Exception
	{
		File script = script("example.py", "xta.load('" + ShellRun.program(m_dir) + "')\n"
				+ "routes = xta.analyzeFunction('main')\n"
				+ "print('worst case %.1f ns' % xta.getWorstCase(routes[0], 'ns'))\n"
				+ "print('%.1f kHz' % xta.getWorstCase(routes[0], 'khz'))\n"
				+ "print(xta.getRouteIds())\n");
		// The print summary after the script shows that the route the script created is still
		// there once source returns.
		ShellRun run = ShellRun.run("source " + script + "\nprint summary\n");
		// 180.0 ns and 5555.6 kHz are one figure in two units: 1 / 180 ns is about 5.5556 MHz,
		// that is 5555.6 kHz.
		assertEquals("xta> worst case 180.0 ns\n5555.6 kHz\n[0]\nxta> Route(0) function: main\n    No Timing Specified\n\nFail, Timing Unspecified\nxta> ", run.output);
	}

	@Test
	void aRefusedCallEndsTheScriptAsAnErrorAndLaterErrorsStillPrint() throws Exception
	{
		// The executable is loaded from the console: the script never calls xta.load.
		File script = script("bad.py", "print('before')\nxta.analyzeFunction('nosuch')\nprint('after')\n");
		// The console then repeats the script's failing call and sources a file that does not
		// exist, so three errors are expected.
		ShellRun run = ShellRun.run("load " + ShellRun.program(m_dir) + "\nsource " + script + "\nanalyze function nosuch\nsource missing.py\n");
		assertTrue(run.output.startsWith("xta> xta> before\nxta: error: "), run.output);
		assertTrue(run.output.contains("xta.analyzeFunction: Reference: nosuch not resolved on any active tile in " + script + " at line number 2\n"
				+ "xta> xta: error: Reference: nosuch not resolved on any active tile\n"
				+ "xta> xta: error: missing.py (No such file or directory)\nxta> "), run.output);
		assertEquals(1, run.status);
	}

	/**
	 * Writes text to name inside m_dir and returns the file, whose path is then pasted into a
	 * source command.
	 */
	private File script(String name, String text) throws Exception
	{
		File file = new File(m_dir, name);
		Files.writeString(file.toPath(), text);
		return file;
	}
}
