/*
 * Receives engine notifications during script runs. Errors are stored silently as a flag and
 * message for ScriptInterface to pick up and throw, while warnings and infos are printed to the
 * console at once. Any other level is ignored.
 */
package com.velvenex.xta.core.console.commands.source;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Config;
import com.velvenex.xta.core.engine.Notifier;

public class ScriptNotifier extends Notifier{
	
	private Console m_console;
	/**
	 * Set by notify on an error and cleared by errorDetected; m_errorMessage keeps the latest
	 * error text until the next error overwrites it.
	 */
	private boolean m_errorDetected;
	private String m_errorMessage;
	public ScriptNotifier(Config config, Console console) {
		super(config);
		m_console = console;
	}

	@Override
	public void notify(CommandSource src, String id, String details) {
		String level = getLevel(id);
		
		if (level.equals("Error")) {
			m_errorMessage = details;
			m_errorDetected = true;
		}
		else if (level.equals("Warning")) {
			m_console.display("xta: ");
			if (src.getLineNum()>0) {
				m_console.display(src.getFileName() + ":" + src.getLineNum() + ": ");
			}
			m_console.display("warning: " + details + "\n");
		}
		else if (level.equals("Info")) {
			m_console.display("xta: ");
			if (src.getLineNum()>0) {
				m_console.display(src.getFileName() + ":" + src.getLineNum() + ": ");
			}
			m_console.display("info: " + details + "\n");
		}
	}
	
	// Reports a pending error once, then clears the flag.
	public boolean errorDetected() {
		if (m_errorDetected) {
			m_errorDetected = false;
			return true;
		}
		else {
			return false;
		}
	}
	
	public String getErrorMessage() {
		return m_errorMessage;
	}
}
