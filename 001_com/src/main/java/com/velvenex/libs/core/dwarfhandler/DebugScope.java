/*
 * Address-range test used to choose which location entry applies at a pc.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.PrintStream;

public interface DebugScope {
	public boolean contains(long pc);

	public void dump(PrintStream out);
}
