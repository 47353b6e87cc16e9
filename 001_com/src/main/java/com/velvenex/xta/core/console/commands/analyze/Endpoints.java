/*
 * Runs a timing analysis between two endpoint references, and can set the from and to points
 * first. clone turns the arguments into a new instance. execute resolves both references through
 * the engine's path points and records ERROR, ELIMINATED or PARTIALLY_ELIMINATED status when
 * resolution fails or an endpoint has been removed; otherwise it starts the endpoint analysis.
 * When no endpoints are given, execute analyzes the path points already set.
 */
package com.velvenex.xta.core.console.commands.analyze;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.Analyzer;
import com.velvenex.xta.core.engine.references.types.ReferenceType;

public class Endpoints extends Command {
	private static final String[] COMMAND_NAMES = {"endpoints", "path"};

	/**
	 * When both references are empty, the command reuses the path points already set in the
	 * engine.
	 */
	private String m_fromRef;
	private String m_toRef;
	
	public Endpoints() {
		super(COMMAND_NAMES);
		m_fromRef = "";
		m_toRef = "";
	}

	public Endpoints(String fromRef, String toRef) {
		super(COMMAND_NAMES);
		m_fromRef = fromRef;
		m_toRef = toRef;
	}

    @Override
	public int numArgs() {
		// Two arguments are reported only when both references were given, so the bare form
		// "endpoints" counts as taking none.
		if(hasEndPoints()) {
			return 2;
		}
		return 0;
	}

    @Override
    public ArgType[] getArgTypes() {
    	return new ArgType[] { ArgType.ENDPOINT, ArgType.ENDPOINT };
    }

	@Override
	public String commandLine() {
		if(hasEndPoints()) {
			return name()+" "+m_fromRef+" "+m_toRef;
		}
		return name();
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+" <from ENDPOINT> <to ENDPOINT>: Analyze between the specified endpoints";
	}

	@Override
	public Command clone(String [] args, int cmdIndex) {
		// When no further arguments follow the command name, the bare form is built; otherwise two
		// tokens are required.
		if(areArgsDone(args, cmdIndex+1)) {
			return new Endpoints();
		}

		// Both args[cmdIndex+1] and args[cmdIndex+2] must exist; for example, with cmdIndex 0 the
		// array needs at least 3 tokens, else null is returned.
		if(cmdIndex+2>=args.length) return null;
		
		String fromRef = args[cmdIndex+1];
		String toRef = args[cmdIndex+2];			
		
		return new Endpoints(fromRef, toRef);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
        if(!isExecutableLoaded(engine, console)) return;

		if(hasEndPoints()) {
			// Both endpoints are set before either result is checked, so the from point is updated
			// even when the to reference turns out unresolved.
			ReferenceType.Result fromResult = engine.getPathPoints().setFrom(getSrc(), m_fromRef);
			ReferenceType.Result toResult = engine.getPathPoints().setTo(getSrc(), m_toRef);

			if(fromResult==ReferenceType.Result.UNRESOLVED || toResult==ReferenceType.Result.UNRESOLVED) {
				engine.setLastAnalysisStatus(Analyzer.Status.ERROR);
				return;				
			}
			
			// The case where both were removed is checked before the single cases so that it
			// yields ELIMINATED rather than PARTIALLY_ELIMINATED; every removed case skips the
			// analysis.
			if(fromResult==ReferenceType.Result.REMOVED && toResult==ReferenceType.Result.REMOVED) {
				if(engine.getConfig().getWarningEnabled("removed")) {
					engine.notify(getSrc(), "Warning", String.format("Both endpoints have been removed", m_fromRef));
				}
				engine.setLastAnalysisStatus(Analyzer.Status.ELIMINATED);
				return;
			}

			if(fromResult==ReferenceType.Result.REMOVED) {
				engine.notify(getSrc(), "Warning", String.format("Endpoint '%s' has been removed", m_fromRef));
				engine.setLastAnalysisStatus(Analyzer.Status.PARTIALLY_ELIMINATED);
				return;
			}

			if(toResult==ReferenceType.Result.REMOVED) {
				engine.notify(getSrc(), "Warning", String.format("Endpoint '%s' has been removed", m_toRef));
				engine.setLastAnalysisStatus(Analyzer.Status.PARTIALLY_ELIMINATED);
				return;
			}
		}
		
		engine.analyzeEndpoints(getSrc());		
	}

	// Helper methods
	//
	private boolean hasEndPoints() {
		return !m_fromRef.isEmpty() && !m_toRef.isEmpty();
	}
}
