/*
 * Base of the parse errors; its constructor is protected, so subclasses supply the message.
 */
package com.velvenex.libs.core.utils.argparse;

public class ArgParseException extends Exception {
    private static final long serialVersionUID = 1L;
    protected ArgParseException(String msg) {
        super(msg);
    }
}
