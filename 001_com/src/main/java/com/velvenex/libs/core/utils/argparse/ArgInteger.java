/*
 * Integer option bounded to an inclusive range; it keeps its default until a valid value is
 * parsed.
 */
package com.velvenex.libs.core.utils.argparse;

public class ArgInteger extends Argument {
    private int minValue;
    private int maxValue;
    private boolean seen = false;
    private int value;

    public ArgInteger(String desc, int def, int min, int max, String... flags) {
        super(null, desc, flags);
        this.value = def;
        this.minValue = min;
        this.maxValue = max;
    }

    protected boolean needsValue() {
        return true;
    }

    /**
     * seen is set before parsing, so a rejected value still counts as seen. With min 1 and max 10,
     * '11' or 'abc' throws InvalidOptionValue and the value keeps its default.
     */
    protected void process(String name, String val) throws ArgParseException {
        try {
            this.seen = true;
            int x = Integer.parseInt(val);
            if (x >= this.minValue && x <= this.maxValue) {
                this.value = x;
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

    public int getValue() {
        return this.value;
    }
}
