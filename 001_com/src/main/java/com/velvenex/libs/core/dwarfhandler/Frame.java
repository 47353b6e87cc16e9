/*
 * Command-line entry point that loads the file named by its single argument into a DebugEngine and
 * dumps the engine to standard output. Any other argument count prints a usage line and exits with
 * status 1.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;

public class Frame {
	public static void main (String []args) throws FileNotFoundException, WrongFileFormatException, IOException {
		if (args.length != 1)
			usage();
		DebugEngine d = new DebugEngine(args[0]);
		d.dump(System.out);
	}
	
	public static void usage() {
		System.err.println("Usage: elffile");
		System.exit(1);
	}
}
