/*
 * Thrown when an option needing a value gets none, either at the end of the words or before
 * another flag.
 */
package com.velvenex.libs.core.utils.argparse;

public class MissingOptionValue extends ArgParseException {
    private static final long serialVersionUID = 1L;

	public final Argument arg;
    public MissingOptionValue (Argument arg, String name) {
        super("Missing option value for argument '" + name + "'");
        this.arg = arg;
    }
};
