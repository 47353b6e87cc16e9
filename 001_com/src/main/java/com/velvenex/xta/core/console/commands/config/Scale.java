/*
 * Turns result scaling on or off through the static Conversion setting. clone accepts "true" or
 * "false" in any letter case. execute changes the setting only when it differs from the current
 * one, then sends an "UpdateState" notification.
 */
package com.velvenex.xta.core.console.commands.config;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Scale extends Command {
	private static final String[] COMMAND_NAMES = {"scale"};

	private boolean m_scale;
	
	public Scale() {
		super(COMMAND_NAMES);
		m_scale = true;
	}

	public Scale(boolean scale) {
		super(COMMAND_NAMES);
		m_scale = scale;
	}

    @Override
	public int numArgs() { return 1; }

	@Override
	public String commandLine() {
		if(m_scale) {
			return name()+" true";
		} else {
			return name()+" false";
		}
	}
	
    @Override
    public String description(Engine engine, boolean showAll) {
    	return name()+String.format(" <true/false>: Configures whether results are scales (currently: %s)", Conversion.getScale());
	}
	
	@Override
	public Command clone(String [] args, int cmdIndex) {
		if(cmdIndex+numArgs()>=args.length) return null;
		
		boolean scale;
		
		// toLowerCase lets "TRUE" or "False" match; any other word makes clone return null.
		if(args[cmdIndex+1].toLowerCase().equals("true")) {
			scale = true;
		} else if(args[cmdIndex+1].toLowerCase().equals("false")) {
			scale = false;
		} else {
			return null;
		}
		
		return new Scale(scale);
	}

	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		// Because the values are compared first, repeating the current setting sends no
		// notification.
		if(Conversion.getScale() != m_scale) {
			Conversion.setScale(m_scale);
			engine.notify(getSrc(), "UpdateState", "");
		}
	}
}
