/*
 * Singleton scope that matches every pc, used for variables whose location is a single expression
 * valid throughout the program.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.PrintStream;

public class GlobalScope implements DebugScope {
	private GlobalScope() {}
	
	private static GlobalScope instance = new GlobalScope();
	
	public static GlobalScope getInstance() {
		return instance;
	}
	@Override
	public boolean contains(long pc) {
		return true;
	}

	@Override
	public void dump(PrintStream out) {
		out.print("global");
	}

}
