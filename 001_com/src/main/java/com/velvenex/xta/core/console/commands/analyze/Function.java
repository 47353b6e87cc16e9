/*
 * Analyzes one named function: clone reads the single name token after the command, and execute
 * passes it to the engine once an executable is loaded.
 */
package com.velvenex.xta.core.console.commands.analyze;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Function extends Command {
	private static final String[] COMMAND_NAMES = {"function"};

	private String m_functionName;
	
	public Function() {
		super(COMMAND_NAMES);
		m_functionName = "";
	}

	public Function(String fname) {
		super(COMMAND_NAMES);
		m_functionName = fname;
	}

    @Override
	public int numArgs() { return 1; }

    @Override
    public ArgType[] getArgTypes() {
    	return new ArgType[] { ArgType.FUNCTION };
    }

	@Override
	public String commandLine() {
		return name()+" "+m_functionName;
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <FUNCTION>: Analyze the given function";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		// Since numArgs is 1, args[cmdIndex+1] must exist; for example, cmdIndex 0 needs a length
		// of at least 2, else null is returned.
		if(cmdIndex+numArgs()>=args.length) return null;
		
		String fname = args[cmdIndex+1];			
		
		return new Function(fname);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        // When isExecutableLoaded reports false, this returns before any analysis starts.
        if(!isExecutableLoaded(engine, console)) return;
        
		engine.analyzeFunction(getSrc(), m_functionName);		
	}
}
