package com.velvenex.xta.core.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * xta's Shell with piped input, as a user runs it with -DConsole=Basic.
 */
class ShellTest
{
	@TempDir
	File m_dir;

	@Test
	void sessionLoadsListsAnalyzesSummarisesAndExitsWithTheStatusOfExit() throws Exception
	{
		// load's file name quoted, as its own command line and the scripter write it.
		String session = "load \"" + ShellRun.program(m_dir) + "\"\n\n# a comment\nlist functions\nanalyze function main\nprint summary\n";
		ShellRun run = ShellRun.run(session + "exit\nlist functions\n");
		assertTrue(run.output.startsWith("xta> xta> xta> xta> "), run.output);
		assertTrue(run.output.endsWith("- f\n- main\n\nxta> xta> Route(0) function: main\n    No Timing Specified\n\nFail, Timing Unspecified\nxta> "), run.output);
		// No timing requirement is a failure while 'config Terror' is on (the default).
		assertEquals(1, run.status);
		// The end of input ends the shell as exit does.
		assertEquals(1, ShellRun.run(session).status);
		assertEquals(0, ShellRun.run("config Terror off\n" + session).status);
	}

	@Test
	void anUnknownCommandIsAnError()
	{
		ShellRun run = ShellRun.run("frobnicate now\npwd >\nexit\n");
		assertEquals("xta> xta: error: invalid command 'frobnicate now'\nxta> xta: error: invalid command 'pwd >'\nxta> ", run.output);
		assertEquals(1, run.status);
	}

	@Test
	void outputRedirectsToAFileAndAppendsToIt() throws Exception
	{
		File out = new File(m_dir, "out.txt");
		String load = "load " + ShellRun.program(m_dir) + "\n";
		ShellRun run = ShellRun.run(load + "list functions > " + out + "\nlist functions >> " + out + "\n");
		assertEquals("- f\n- main\n\n- f\n- main\n\n", Files.readString(out.toPath()));
		assertFalse(run.output.contains("main"), run.output);
		ShellRun.run(load + "list functions > " + out + "\n");
		assertEquals("- f\n- main\n\n", Files.readString(out.toPath()));
	}

	@Test
	void commandLineArgumentsRunAsOneCommandBeforeTheInput() throws Exception
	{
		ShellRun run = ShellRun.run("list functions\n", "load", ShellRun.program(m_dir).toString());
		assertTrue(run.output.startsWith("xta> ") && run.output.endsWith("- f\n- main\n\nxta> "), run.output);
		// An exit given on the command line ends the shell before any input is read.
		run = ShellRun.run("frobnicate\n", "exit");
		assertEquals("", run.output);
		assertEquals(0, run.status);
	}
}
