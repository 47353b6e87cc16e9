/*
 * Writes the console reference chapter of the manual to the console as LaTeX, takes no arguments
 * and needs no loaded executable. execute emits four sections in a fixed order: every registered
 * command, the timing modes, the loop scopes and the reference classes. Each command entry is
 * built by splitting the command's description at its first colon into a command-line part and a
 * text part. Underscores are escaped for LaTeX, and square brackets in the command-line part are
 * escaped as well.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.Iterator;

public class DumpManual extends Command {

	private static final String[] COMMAND_NAMES = { "dumpmanual" };

	public DumpManual() {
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
	public String description(
			Engine g,
			boolean cont) {
		return name()
				+ ": Dump the console reference chapter of the manual in tex format";
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		return new DumpManual();
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		dumpCommandsSection(g, con);
		dumpTimingModesSection(g, con);
		dumpLoopScopesSection(g, con);
		dumpReferenceClassesSection(g, con);
	}

	private void dumpCommandsSection(
			Engine g,
			Console con) {
		Command[] cmds = CommandFactory.getCommands();
		for (Command cmd : cmds) {
			// Add section command name
			con.display(String.format("\\section{%s}\n", cmd.name()));
			con.display(String.format("\\label{section:%s}\n\n", cmd.name()));
			con.display("\\begin{option}\n");
			// A container lists each sub-command as its own item, prefixed with the container's
			// name, as in "debug dumpcallgraph". Any other command is a single item.
			if (cmd instanceof CommandContainer) {
				Command[] subCmds = cmd.getSubCommands();
				for (Command c : subCmds) {
					// Add command line <options>
					con.display("\\itemx{" + cmd.name() + " "
							+ getCommandLine(g, c) + "}\n");
					// Add command description
					con.display(getCommandDesc(g, c) + "\n\n");
				}
			} else {
				con.display("\\itemx{" + getCommandLine(g, cmd) + "}\n");
				con.display(getCommandDesc(g, cmd) + "\n\n");
			}
			con.display("\\end{option}\n");
		}
	}

	private void dumpTimingModesSection(
			Engine g,
			Console con) {
		con.display("\\section{Timing Modes}\n");
		con.display("\\label{section:TimingModes}\n\n");
		con.display("The avaliable timing modes are:\n");
		// Both arrays are read by index up to the length of getUnits, so description i must belong
		// to unit i and getUnitsDesc must be at least as long.
		int nModes = TimeUnit.getUnits().length;
		con.display("\\begin{option}\n");
		for (int i = 0; i < nModes; i++) {
			con.display(String.format("\\itemx{%s}\n", TimeUnit.getUnits()[i]));
			con.display(String.format("%s\n\n", TimeUnit.getUnitsDesc()[i]));
		}
		con.display("\\end{option}\n");
	}

	private void dumpLoopScopesSection(
			Engine g,
			Console con) {
		con.display("\\section{Loop Scopes}\n");
		con.display("\\label{section:LoopScopes}\n\n");
		con.display("Supported values for scope are:\n");
		con.display("\\begin{option}\n");
		con.display("\\itemx{relative/r}\n\n");
		con.display("Iteration number propagates to the enclosing path (Default)\n");
		con.display("\\itemx{absolute/a}\n");
		con.display("Absolute number of iterations\n\n");
		con.display("\\end{option}\n");
	}

	private void dumpReferenceClassesSection(
			Engine g,
			Console con) {
		Iterator<ReferenceClass> it;
		con.display("\\section{Reference Classes}\n");
		con.display("\\label{section:ReferenceClasses}\n\n");
		it = ReferenceTypeFactory.getReferenceClasses().keySet().iterator();
		while (it.hasNext()) {
			ReferenceClass rc = it.next();
			// The regex matches one underscore and the replacement yields a backslash before it,
			// since an underscore is special in LaTeX.
			String rcName = rc.toString().replaceAll("\\_", "\\\\_");
			con.display(String.format("\\subsection{%s}\n\n", rcName));
			ReferenceType[] rts = ReferenceTypeFactory.getReferenceClass(rc).getReferenceTypes();
			con.display("\\begin{option}\n");
			for (ReferenceType rt : rts) {
				con.display(String.format("\\itemx{%s}\n", rt.name()));
				con.display(String.format("%s\n\n", rt.description()));
			}
			con.display("\\end{option}\n");
		}
	}

	private String getCommandLine(
			Engine g,
			Command c) {
		// Brackets are wrapped in braces, so "[n]" becomes "{[}n{]}" and LaTeX does not read them
		// as an optional argument.
		return getCommandStrSectionAtIndex(g, c, 0)
				.toString()
					.replaceAll("\\[", "{\\[}")
						.toString()
							.replaceAll("\\]", "{\\]}");
	}

	private String getCommandDesc(
			Engine g,
			Command c) {
		return getCommandStrSectionAtIndex(g, c, 1);
	}

	private String getCommandStrSectionAtIndex(
			Engine g,
			Command c,
			int sectionIdx) {
		// A split limit of 2 cuts only at the first colon, so "frompoints: Displays the from
		// endpoints" gives "frompoints" and "Displays the from endpoints", and later colons stay
		// in the text. Every command's description must contain a colon for index 1 to exist.
		String[] sections = c.description(g, false).split(":", 2);
		assert sections.length == 2;
		return sections[sectionIdx].trim().replaceAll("\\_", "\\\\_");
	}
}
