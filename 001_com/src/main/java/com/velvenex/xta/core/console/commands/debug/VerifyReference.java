/*
 * Console command "verifyreference" asks the engine's debugger whether a reference string is valid
 * and prints "true" or "false". clone stores the token unparsed, and execute needs a loaded
 * executable before it asks.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class VerifyReference extends Command {
	private static final String[] COMMAND_NAMES = {"verifyreference"};

	/**
	 * Stored exactly as typed; it is interpreted only by the debugger's validateReference.
	 */
	private String m_refString;
	
	public VerifyReference() {
		super(COMMAND_NAMES);
	}
	
	public VerifyReference(String refString) {
		super(COMMAND_NAMES);
		m_refString = refString;
	}

	@Override
	public int numArgs() {
		return 1;
	}
	
	@Override
	public ArgType[] getArgTypes() {
		// The single argument is declared as any kind of reference.
		return new ArgType[] {ArgType.ALLREFS};
	}
	
	@Override
	public String commandLine() {
		return name() + " " + m_refString;
	}
	
	@Override
	public String description(Engine engine, boolean helpIndex) {
		return name() + " <ANY>: verify the existance of the given reference";
	}
	
	@Override
	public Command clone(String[] args, int pos) {
		// One token must follow pos; past that check clone always succeeds, since nothing is
		// parsed.
		if (pos + numArgs() >= args.length) {
			return null;
		}
		String refString = args[pos+1];
		return new VerifyReference(refString);
	}
	
	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		// With no executable loaded, the command stops and prints neither answer.
		if (!isExecutableLoaded(engine, console)) {
			return;
		}
		if (engine.getDebugger().validateReference(m_refString)) {
			console.display("true\n");
		} else {
			console.display("false\n");
		}
	}
}
