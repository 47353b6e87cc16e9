/*
 * Checks engine behaviour that the Shell commands depend on, partly on the Engine directly and
 * partly through sessions on generated executables. Setting the from and to points notifies in
 * that order. A reference that resolves nowhere still keeps its tile. A user branch may target a
 * label inside an instruction. A function called twice before an endpoint is timed per call. A
 * thread-stop address ends a function.
 */
package com.velvenex.xta.core.console.commands;

import static com.velvenex.xta.core.console.commands.DefineJobsTest.assertShows;
import static com.velvenex.xta.core.console.commands.DefineJobsTest.program;
import static com.velvenex.xta.core.console.commands.DefineJobsTest.session;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeWriter;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Engine rules the jobs rest on, each once wrong (gaps/engine.md §4): the to-point event, the core of
 * an unresolvable reference, a call target inside an instruction, a function called from two
 * places on the way to an endpoint, a thread stop.
 */
public class EngineSlipsTest
{
	@TempDir
	File m_dir;

	@Test
	public void pointsAndUnresolvableReference() throws IOException
	{
		Config config = new Config();
		Engine engine = new Engine(config);
		List<String> events = new ArrayList<String>();
		// The notifier keeps only each event's type, in order, so the list can be compared as a
		// whole.
		engine.setNotifier(new Notifier(config)
		{
			@Override
			public void notify(CommandSource source, String type, String msg)
			{
				events.add(type);
			}
		});
		assertTrue(engine.loadExecutable(new CommandSource(CommandSource.Type.CONSOLE), XeWriter.program(m_dir, 2), null));
		// Events from loading are dropped, so only the two from setFrom and setTo are compared.
		events.clear();
		engine.getPathPoints().setFrom(new CommandSource(CommandSource.Type.CONSOLE), "start");
		engine.getPathPoints().setTo(new CommandSource(CommandSource.Type.CONSOLE), "stop");
		assertEquals(List.of(Notifier.NOTIFY_FROM_END_POINT_SET, Notifier.NOTIFY_TO_END_POINT_SET), events);
		// With two tiles the second active core is tile[1]. The reference resolves nowhere, yet
		// its text still names that tile.
		CoreId tile1 = new ArrayList<CoreId>(engine.getActiveCores()).get(1);
		assertEquals("tile[1]::nosuch", ReferenceFactory.createReference("nosuch", ReferenceClass.ANY, tile1).toString());
	}

	@Test
	public void callTargetInsideAnInstruction() throws IOException
	{
		// The target 0x10003 lies inside an instruction, so the engine warns, yet the branch is
		// still listed as the user gave it.
		assertShows(session(program(m_dir), "add branch call half", "list branches"),
				"xta: warning: target (0x10003) of: (main+4) 0x10004 bl (u10) 0x4 not found in executable sections\n",
				"- tile[0]::call => tile[0]::half (user)\n");
	}

	@Test
	public void functionCalledTwiceOnTheWayToAnEndpoint() throws IOException
	{
		// main calls f twice; f may skip the endpoint ep. Each call is its own copy of f, so no loop appears.
		XeWriter xe = new XeWriter(XeWriter.XS1B).progInfo(0x00030007, 0, 400000000);
		// ep is reached through each of the two calls, and the expected three paths show no loop.
		// The worst case of 200 ns is 10 instructions at 20 ns, leaving a slack of 1000 - 200 =
		// 800 ns.
		xe.tile(0).func("main").hw(0x7742, 0xD002, 0xD001, 0x77C2).func("f").hw(0x7801).label("ep").hw(0x9000, 0x77C0);
		assertShows(session(xe.write(new File(m_dir, "a.xe")), "analyze endpoints main ep", "set required - 1 us", "print summary"),
				"Route(0) endpoints: main to ep\n    Pass, Num Paths: 3, Slack: 800.0 ns, Required: 1.0 us, Worst: 200.0 ns");
	}

	@Test
	public void threadStopEndsAFunction() throws IOException
	{
		XeWriter xe = new XeWriter(XeWriter.XS1B).progInfo(0x00030007, 0, 400000000);
		// The thread-stop table points at 0x10002, the second instruction, so only two
		// instructions count: 2 x 20 ns = 40 ns, and the slack is 960 ns.
		xe.tile(0).func("g").hw(0x9000, 0x9000, 0x9000, 0x77C0).words(".xtathreadstop", 0x10002);
		assertShows(session(xe.write(new File(m_dir, "a.xe")), "analyze function g", "set required - 1 us", "print summary"),
				"Route(0) function: g\n    Pass, Num Paths: 1, Slack: 960.0 ns, Required: 1.0 us, Worst: 40.0 ns");
	}
}
