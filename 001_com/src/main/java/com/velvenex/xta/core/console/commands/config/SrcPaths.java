/*
 * Sets the semicolon-separated source search path in the engine. clone takes the whole next token
 * as the path list, and execute passes it on with no check for a loaded executable.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class SrcPaths extends Command {
	private static final String[] COMMAND_NAMES = {"srcpaths"};

	private String m_paths;
	
	public SrcPaths() {
		super(COMMAND_NAMES);
		m_paths = "";
	}

	public SrcPaths(String srcPaths) {
		super(COMMAND_NAMES);
		m_paths = srcPaths;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		return name()+" "+m_paths;
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <paths>: Sets the (semicolon separated) source search path";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		// All paths must arrive as one token, because any further token after it is not read here.
		return new SrcPaths(args[cmdIndex+1]);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		engine.setSrcPaths(m_paths);
	}
}
