/*
 * Address scope covering an inclusive range: for [16,32], both 16 and 32 are contained, while 33
 * is not.
 */
package com.velvenex.libs.core.dwarfhandler;

import java.io.PrintStream;

public class ContiguousScope implements DebugScope {
	 long low;
	 long high;
		 
   public ContiguousScope(long low, long high) {
		 this.low=low;
		 this.high=high;
	 }
		 
	 @Override
	 public boolean contains(long pc) {
		 return pc>=low && pc<=high;
	 }

	 @Override
	 public void dump(PrintStream out) {
		 out.print("["+low+","+high+"]");
   }
}
