/*
 * Lists the calls found in the loaded executable for each active core, sorted per core. Each line
 * starts with the core, label and hex pc, and source details follow only when the entry has a
 * compilation directory.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

import java.util.Collections;
import java.util.LinkedList;

public class Calls extends Command {
    private static final String[] COMMAND_NAMES = { "calls" };
	
	public Calls(){
		super(COMMAND_NAMES);
	}

	@Override
	public int numArgs() {
		return 0;
	}

	@Override
	public String commandLine() {
		return name();
	}

	@Override
	public String description(Engine e, boolean addUsage) {
		return name() + ": Lists the calls";
	}

	@Override
	public Command clone(String[] commandArray, int offset) {
		// With zero arguments this returns null only when offset is at or past the array end,
		// meaning no command word is present.
		if (offset + numArgs() >= commandArray.length) {
			return null;
		}
		return new Calls();
	}

	@Override
	public void execute(Shell shell, Engine e, Console c)
	{
		if(!isExecutableLoaded(e, c))
			return;

		listCalls(e, c);
	}

	private void listCalls(Engine e, Console c) {
		for (CoreId core : e.getActiveCores()) {

			LinkedList<CodePointInfo> list = new java.util.LinkedList<CodePointInfo>(); 
			list.addAll(e.getCalls(core));
			Collections.sort(list);

			for (CodePointInfo info : list) {
				c.display(String.format("%s, label: %s, pc: 0x%x", core.toString(), info.getLabel(), info.getPc()));
				// An empty compilation directory marks an entry without source information, so the
				// file name and line number are left out and the line ends after the pc.
				if (!info.getCompilationDir().equals("")) {
					c.display(", compilation dir: " + info.getCompilationDir());
					c.display(", filename: " + info.getFileName());
					c.display(", line number: " + info.getLineNumber());
				}
				c.display("\n");
			}
		}
	}
}
