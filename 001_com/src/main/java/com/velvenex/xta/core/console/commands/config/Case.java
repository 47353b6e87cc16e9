/*
 * Selects best-case or worst-case analysis. clone accepts only the lowercase enum names, and
 * execute stores the chosen case in the engine. description shows the engine's current case, not
 * this command's.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

public class Case extends Command {
	private static final String[] COMMAND_NAMES = {"case"};

	private Node.Case m_case;
	
	public Case() {
		super(COMMAND_NAMES);
		// The prototype defaults to WORST, so commandLine on it yields "case worst".
		m_case = Node.Case.WORST;
	}

	public Case(Node.Case newCase) {
		super(COMMAND_NAMES);
		m_case = newCase;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		// The text produced here is the same form clone accepts, so it parses back into the same
		// case.
		switch(m_case) {
			case BEST:
				return name()+" best";
			case WORST:
				return name()+" worst";
			default:
				assert(false);
				return "";
		}
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+String.format(" <best/worst>: Sets the case (currently: %s)", engine.getCase().toString().toLowerCase());
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		Node.Case newCase;
		
		// Matching is exact against the lowercased enum name: "worst" matches, while "WORST" or
		// "Worst" makes clone return null.
		if(args[cmdIndex+1].equals(Node.Case.WORST.toString().toLowerCase())) {
			newCase = Node.Case.WORST;
		} else if(args[cmdIndex+1].equals(Node.Case.BEST.toString().toLowerCase())) {
			newCase = Node.Case.BEST;
		} else {
			return null;
		}
		
		return new Case(newCase);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		engine.setCase(getSrc(), m_case);
	}
}
