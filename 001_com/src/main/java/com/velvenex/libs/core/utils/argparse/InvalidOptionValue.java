/*
 * Thrown when an option's value is rejected; arg identifies the option whose value failed.
 */
package com.velvenex.libs.core.utils.argparse;

public class InvalidOptionValue extends ArgParseException {
    private static final long serialVersionUID = 1L;

	public final Argument arg;
    public InvalidOptionValue (Argument arg, String name) {
        super("Invalid value for argument '" + name + "'");
        this.arg = arg;
    }
};
