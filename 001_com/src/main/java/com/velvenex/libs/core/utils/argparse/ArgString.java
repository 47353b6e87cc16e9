/*
 * Named string option that keeps its default until a non-empty value is given.
 */
package com.velvenex.libs.core.utils.argparse;

public class ArgString extends Argument {
    private boolean seen = false;
    private String value;

    public ArgString(String name, String desc, String def, String... flags) {
        super(name, desc, flags);
        this.value = def;
    }

    protected boolean needsValue() {
        return true;
    }

    /**
     * An empty value, as from '--out=', throws InvalidOptionValue, but seen has already been set
     * to true.
     */
    protected void process(String name, String val) throws ArgParseException {
        try {
            this.seen = true;
            if (val.length() != 0) {
                this.value = val;
            } else {
                throw new InvalidOptionValue(this,name);
            }
        } catch (NumberFormatException e) {
            throw new InvalidOptionValue(this,name);
        }
    }

    public boolean hasBeenSeen() {
        return this.seen;
    }

    public String getValue() {
        return this.value;
    }
}
