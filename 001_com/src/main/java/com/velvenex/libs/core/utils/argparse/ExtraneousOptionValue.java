/*
 * Thrown when a value is given to an option that takes none; arg identifies which option.
 */
package com.velvenex.libs.core.utils.argparse;

public class ExtraneousOptionValue extends ArgParseException {
    private static final long serialVersionUID = 1L;

	public final Argument arg;
    public ExtraneousOptionValue(Argument arg, String name, String val) {
        super("Extraneous option value for argument '" + name + "'");
        this.arg = arg;
    }
};
