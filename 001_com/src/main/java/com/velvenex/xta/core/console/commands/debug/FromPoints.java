/*
 * Console command with no arguments that prints each from endpoint held by the engine's path
 * points, one per line. It does not check for a loaded executable first, so it reports whatever
 * endpoints are currently set.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.Map;

public class FromPoints extends Command {

	private static final String[] COMMAND_NAMES = { "frompoints" };

	public FromPoints() {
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
				+ ": Displays the from endpoints currently configured";
	}

	@Override
	public Command clone(
			String[] args,
			int index) {
		return new FromPoints();
	}

	@Override
	public void execute(
			Shell shell,
			Engine g,
			Console con) {
		Map<CoreId, Reference> froms = g.getPathPoints().getFroms();

		// Endpoints are keyed by core. Only the Reference values are printed, without their core
		// ids, in the map's iteration order.
		for (CoreId coreId : froms.keySet()) {
			con.display(froms.get(coreId).toString() + "\n");
		}
	}
}
