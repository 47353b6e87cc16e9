/*
 * Console command "memusage" takes no arguments and prints the JVM's maximum, total and free heap
 * sizes in bytes on one line.
 */
package com.velvenex.xta.core.console.commands.debug;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class MemUsage extends Command {
	private static final String[] COMMAND_NAMES = {"memusage"};

	public MemUsage() {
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
		return name() + ": Display the current memory usage for the jvm";
	}
	
	@Override
	public Command clone(String[] args, int pos) {
		// No arguments are read, so a fresh instance is always returned.
		return new MemUsage();
	}
	
	@Override
	public void execute(Shell shell, Engine engine, Console console) {
		// The three Runtime calls are made one after another, so the numbers come from slightly
		// different moments and need not add up exactly.
		long max = Runtime.getRuntime().maxMemory();
		long tot = Runtime.getRuntime().totalMemory();
		long free = Runtime.getRuntime().freeMemory();
		console.display(String.format("Memory Usage [max/total/free]: %d/%d/%d\n", max, tot, free));
	}
}
