/*
 * Runs the xta Shell inside the test JVM on a string of input and returns what it printed together
 * with the status that Shell.execute returned. System.in, System.out and the Console property are
 * swapped for the run and restored in finally. program writes a small one-tile executable for the
 * shell tests.
 */
package com.velvenex.xta.core.console;

import com.velvenex.libs.core.xeloader.XeWriter;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs xta as Xta.main does with -DConsole=Basic and the input piped in, keeping what it printed
 * and the exit status main would exit with.
 */
public class ShellRun
{
	public final String output;
	public final int status;

	private ShellRun(String output, int status)
	{
		this.output = output;
		this.status = status;
	}

	public static ShellRun run(String input, String... args)
	{
		// The old streams and property are kept so that finally can restore them even if the run
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		String console = System.getProperty("Console");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			System.setProperty("Console", "Basic");
			Config config = new Config();
			Engine engine = new Engine(config);
			Console basic = ConsoleFactory.buildConsole(engine);
			int status = new Shell(basic, engine, new ConsoleNotifier(basic, config), args).execute();
			// execute has returned, so everything the session printed is already in the buffer.
			return new ShellRun(printed.toString(StandardCharsets.UTF_8), status);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
			// System.setProperty rejects null, so a property that was absent before is cleared
			// instead of set.
			if (console == null)
				System.clearProperty("Console");
			else
				System.setProperty("Console", console);
		}
	}

	/** Writes an XS1B executable with one tile: main calls f, f loops. */
	public static File program(File dir) throws IOException
	{
		XeWriter xe = new XeWriter(XeWriter.XS1B);
		xe.tile(0).func("main").hw(0x7742, 0x680A, 0x0006, 0xD001, 0x77C2).func("f").label("loop").hw(0x9801, 0x7402, 0x77C0);
		return xe.write(new File(dir, "a.xe"));
	}
}
