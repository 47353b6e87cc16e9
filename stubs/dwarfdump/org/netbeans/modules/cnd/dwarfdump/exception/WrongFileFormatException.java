// Stand-in for the NetBeans C/C++ dwarfdump library (org.netbeans.modules.cnd.dwarfdump): only what
// com.velvenex.libs.core.dwarfhandler calls, written from its callers and the ELF and DWARF standards.
package org.netbeans.modules.cnd.dwarfdump.exception;

import java.io.IOException;

/**
 * The file is not an ELF32 little-endian image, or its debug sections cannot be read.
 */
public class WrongFileFormatException extends IOException {
	private static final long serialVersionUID = 1L;

	/**
	 * @param msg what is wrong with the file
	 */
	public WrongFileFormatException(String msg) {
		super(msg);
	}
}
