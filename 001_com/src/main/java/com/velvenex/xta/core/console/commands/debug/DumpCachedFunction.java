/*
 * Console command that takes one function name and dumps the debugger's cached structure for that
 * function on each active core. clone reads the name and builds a new instance that holds it. For
 * each core, execute prints a header and fetches the cached root node. It then prepares the
 * attributes of every node it walks with that core's config, and hands the root to a
 * StructureDisplayer that uses the engine's verbosity.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.print.StructureDisplayer;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.IssueNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.UntypedNodeTraverser;
import com.velvenex.xta.core.engine.utils.CoreConfig;

import java.util.ArrayList;
import java.util.Collection;

public class DumpCachedFunction extends Command {

	private static final String[] COMMAND_NAMES = { "dumpcachedfunction" };

	/**
	 * Function name from the command line; the no-argument prototype holds an empty string.
	 */
	private String m_functionName;

	public DumpCachedFunction() {
		super(COMMAND_NAMES);
		m_functionName = "";
	}

	public DumpCachedFunction(
			String cachefunction) {
		super(COMMAND_NAMES);
		m_functionName = cachefunction;
	}

	@Override
	public int numArgs() {
		return 1;
	}

	@Override
	public ArgType[] getArgTypes() {
		return new ArgType[] { ArgType.FUNCTION, };
	}

	@Override
	public String commandLine() {
		return name() + " " + m_functionName;
	}

	@Override
	public String description(
			Engine g,
			boolean cont) {
		return new StringBuilder(name()).append(" <FUNCTION>: Dump the cached function structure")
				.toString();
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		// index is the position of the command name, so a name token must follow it. For args
		// {"debug","dumpcachedfunction","main"} with index 1, 1+1=2 is below 3 and "main" is
		// taken. With only two entries, 2>=2 returns null.
		if (index + numArgs() >= args.length) {
			return null;
		}
		String cachefunction = args[index + 1];
		return new DumpCachedFunction(cachefunction);
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		if (!isExecutableLoaded(g, con)) {
			return;
		}

		StructureDisplayer dis = new StructureDisplayer(con, g.getVerbosity());

		Collection<CoreId> processorIds = g.getActiveCores();

		for (CoreId processorId : processorIds) {

			String disp = String.format("Core: %s\n", processorId.getCoreReference());
			con.display(disp);

			// A null root means there is no cached structure for this function on this core, so
			// only the core header appears.
			Node pe = g.getDebugger().getCachedFunction(getSrc(), m_functionName, processorId);

			if (pe != null) {
				// The cached structure is timed only once a route owns attributes for its nodes and
				// gives its issue nodes a core config, so the dump does both for this core.
				final CoreConfig coreConfig = g.getCoreConfig(processorId);
				pe.traverse(new UntypedNodeTraverser() {
					@Override
					public TraverseStatus foundNode(Node node, Object o) {
						NodeAttributes attributes = node.getAttributes(true);
						if (node.isIssueNode()) {
							((IssueNodeAttributes) attributes).setCoreConfig(coreConfig);
						}
						return TraverseStatus.CONTINUE;
					}
				}, null);
				// display takes a collection, so the single root is wrapped in a one-element list.
				Collection<Node> elements = new ArrayList<Node>();
				elements.add(pe);
				dis.display(elements);
			}
		}
	}
}
