/*
 * Thrown for an unrecognised flag name; no Argument is attached because none matched.
 */
package com.velvenex.libs.core.utils.argparse;

public class UnknownFlag extends ArgParseException {
    private static final long serialVersionUID = 1L;

	public UnknownFlag (String arg) {
        super("Unknown option flag '" + arg + "'");
    }
};
