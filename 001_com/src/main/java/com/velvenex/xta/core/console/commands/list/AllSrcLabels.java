/*
 * Lists every possible source label location for each active core after checking that an
 * executable is loaded. Each core's SrcLabelTableInfo entries are sorted and printed one per line
 * with the pc in hex, compilation directory, file name and the first and last line numbers of the
 * label's span, in the same format as the loop label listing.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;

import java.util.Collections;
import java.util.LinkedList;

public class AllSrcLabels extends Command {
    private static final String[] COMMAND_NAMES = { "allsrclabels" };

	public AllSrcLabels(){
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
		return name() + ": Lists all the possible locations for source labels";
	}

	@Override
	public Command clone(String[] commandArray, int offset) {
		return new AllSrcLabels();
	}

	@Override
	public void execute(Shell shell, Engine e, Console c)
	{
		if(!isExecutableLoaded(e, c))
			return;

		for (CoreId core : e.getActiveCores()) {

			// Sorting happens on this copy, not on the collection getSrcLabelTable returns.
			LinkedList<SrcLabelTableInfo> list = new java.util.LinkedList<SrcLabelTableInfo>();
			list.addAll(e.getSrcLabelTable(core));
			Collections.sort(list);

			for (SrcLabelTableInfo info : list) {
				c.display(String.format("%s, pc: 0x%x, compilation dir: %s, filename: %s, line numbers: %d - %d\n", core.toString(), info.getPc(), info.getCompilationDir(), info.getFileName(), info.getLineNumberStart(), info.getLineNumberEnd()));
			}
		}
	}
}
