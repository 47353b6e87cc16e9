/*
 * Ends the shell with status 0 or 1, and is refused with a warning when it comes from a source
 * file. The status is 1 when the engine has errors or, if the configuration counts timing failures
 * as errors, when any route fails its timing.
 */
package com.velvenex.xta.core.console.commands.exit;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteTiming;

public class Exit extends Command {
    private static final String[] COMMAND_NAMES = { "exit", "quit" };
	
	public Exit(){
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
		return name() + ": Quits the application (Command line version only)";
	}

	@Override
	public Command clone(String[] commandArray, int offset) {
		return new Exit();
	}

	@Override
	public void execute(Shell shell, Engine e, Console c) {
		// Scripts cannot end the session: execution returns without calling shell.exit.
		if (getSrc().getType() == CommandSource.Type.SRC_LEVEL_COMMAND) {
			e.notify(getSrc(), "Warning", "exit ignored (command not allowed in source file)");
			return;
		}
		int exitCode = 0;
		if (e.getNumErrors() > 0) {
			exitCode = 1;
		} else if(e.getConfig().getTimingFailuresAsErrors()){
				// Check for timing failures
				for (Route route : e.getRoutes()) {
					RouteTiming routeTiming = route.getRouteTiming();
					// A route with no timing specified also counts as a failure, and the first
					// failing route settles the status.
					if (!routeTiming.isTimingSpecified() || !routeTiming.passed()) {
						exitCode = 1;
						break;
					}
				}			
		}
		
		
		shell.exit(exitCode);

	}
}
