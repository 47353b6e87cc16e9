/*
 * Base for parser options. Flags are names without dashes: one-character ones are shown as -x in
 * help and longer ones as --name. name labels the value in help.
 */
package com.velvenex.libs.core.utils.argparse;

public abstract class Argument {
    protected String[] flags;
    protected String name;
    protected String description;

    public Argument (String name, String description, String[] flags) {
        this.name = name;
        this.description = description;
        this.flags = flags;
    }

    protected abstract boolean needsValue();
    protected abstract void process (String name, String val) throws ArgParseException;
}
