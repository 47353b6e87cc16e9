package com.velvenex.xta.core.console.commands.source;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Command "source": runs a Jython script with the engine bound as the object "xta" (see
 * ScriptInterface). There is no check for a loaded executable, since the script may load one.
 */
public class Source extends Command {

	private static final String[] COMMAND_NAMES = { "source" };

	private String m_fileName;

	/**
	 * Instantiates the prototype.
	 */
	public Source() {
		this("");
	}

	/**
	 * Instantiates a new Source.
	 *
	 * @param fileName
	 *          the script file
	 */
	public Source(String fileName) {
		super(COMMAND_NAMES);
		m_fileName = fileName;
	}

	@Override
	public int numArgs() {
		return 1;
	}

	@Override
	public ArgType[] getArgTypes() {
		return new ArgType[] { ArgType.FILE };
	}

	@Override
	public String commandLine() {
		return name() + " " + m_fileName;
	}

	@Override
	public String description(Engine engine, boolean isHelpAll) {
		return name() + " <script file>: Runs the given Jython script, in which the object '"
				+ ScriptInterface.XTA_OBJECT_REFERENCE + "' drives the timing analyser";
	}

	@Override
	public Command clone(String[] args, int idx) {
		if (idx + numArgs() >= args.length) {
			return null;
		}
		return new Source(expandTilde(args[idx + 1]));
	}

	/**
	 * Script output and errors go to the console. An error that ends the script is reported as
	 * an xta error once the notifier the engine had before is back, since ScriptInterface
	 * replaces it with one that only stores errors.
	 */
	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		Notifier notifier = engine.getNotifier();
		try (Reader reader = new FileReader(m_fileName)) {
			try {
				ScriptEngine scriptEngine = new ScriptEngineManager().getEngineByName("jython");
				scriptEngine.put(ScriptEngine.FILENAME, m_fileName);
				scriptEngine.put(ScriptInterface.XTA_OBJECT_REFERENCE, new ScriptInterface(shell, engine, console, m_fileName));
				scriptEngine.getContext().setWriter(new ScriptConsoleWriter(console));
				scriptEngine.getContext().setErrorWriter(new ScriptConsoleWriter(console));
				scriptEngine.eval(reader);
			}
			finally {
				engine.setNotifier(notifier);
			}
		}
		catch (ScriptException | IOException ex) {
			engine.notify(getSrc(), "Error", ex.getMessage());
		}
	}
}
