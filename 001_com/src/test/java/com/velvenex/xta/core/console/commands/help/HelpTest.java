/*
 * Checks the console's help command by feeding typed lines to ShellRun.run and comparing the
 * printed transcript, prompts included. It covers the full listing, one command's sub-commands,
 * one sub-command's arguments with the TimeUnit help appended, reference-class topics, and unknown
 * topics. Runs whose answers are all help text end with status 0, while the run of unknown topics
 * ends with status 1.
 */
package com.velvenex.xta.core.console.commands.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.xta.core.console.ShellRun;
import com.velvenex.xta.core.engine.utils.Scope;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The help command's forms, typed at xta's prompt.
 */
class HelpTest
{
	@Test
	void helpListsCommandsAndDescribesCommandsSubCommandsReferenceClassesAndOptions()
	{
		ShellRun run = ShellRun.run("help\n");
		// Only the start of the listing and two later entries are pinned, so entries added
		// elsewhere in it do not break this check.
		assertTrue(run.output.startsWith("xta> add <option>: Add item to given list\nanalyze <option>: Perform timing analysis\n"), run.output);
		assertTrue(run.output.contains("\nload <xe file>: Loads the given xmos executable file\n"), run.output);
		assertTrue(run.output.contains("\nsource <script file>: "), run.output);

		// 'analyse' with an s is accepted and answers with the three analyze sub-commands, each on
		// its own line.
		run = ShellRun.run("help analyse\n");
		assertEquals("xta> analyze endpoints <from ENDPOINT> <to ENDPOINT>: Analyze between the specified endpoints\n"
				+ "analyze function <FUNCTION>: Analyze the given function\n"
				+ "analyze loop <ANY>: Analyze the given loop\nxta> ", run.output);

		run = ShellRun.run("help set required\n");
		// The expected text ends with TimeUnit.getHelp(), so the mode list is taken from that
		// class rather than copied here.
		assertEquals("xta> set required <route id> <value> <MODE>: Sets the maximum allowed time taken for the given route\n"
				+ TimeUnit.getHelp() + "\nxta> ", run.output);

		// Two commands in one run: each answer is followed by a fresh prompt, hence the 'xta> '
		// between the two answers.
		run = ShellRun.run("help FUNCTION\nhelp SCOPE\n");
		assertEquals("xta> FunctionPc: Raw program counter specified in the format: 0x*\nFunction: Any function\n"
				+ "xta> " + Scope.getHelp() + "\nxta> ", run.output);
		assertEquals(0, run.status);

		// Unknown topics, sub-commands and hidden reference classes are errors.
		run = ShellRun.run("help frob\nhelp add frob\nhelp ANY_WITH_EVERYTHING\n");
		// Each unknown topic gets its own error line naming the topic exactly as typed, with the
		// sub-command path kept whole for 'add frob'.
		assertEquals("xta> xta: error: no help for 'frob'\nxta> xta: error: no help for 'add frob'\n"
				+ "xta> xta: error: no help for 'ANY_WITH_EVERYTHING'\nxta> ", run.output);
		assertEquals(1, run.status);
	}
}
