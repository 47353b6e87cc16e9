/*
 * Console command "topoints" takes no arguments and prints every "to" reference held in the
 * engine's path points, one per line, using each reference's toString.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.Map;

public class ToPoints extends Command {
	private static final String[] COMMAND_NAMES = {"topoints"};
	
	

	public ToPoints() {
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
	public String description(Engine engine, boolean helpIndex) {
		return name() + ": Displays the to endpoints currently configured";
	}
	
	
	@Override
	public Command clone(String[] args, int pos) {
		// With no arguments to parse, clone never returns null.
		return new ToPoints();
	}
	
	
	@Override
	public void execute(Shell shell, Engine engine, Console console) { 
		Map<CoreId, Reference> tos = engine.getPathPoints().getTos();
		// Lines come out in the key iteration order of the returned map; an empty map prints
		// nothing.
		for (CoreId id : tos.keySet()) {
			Reference to = tos.get(id);
			console.display(to.toString() + "\n");
		}
	}
}
