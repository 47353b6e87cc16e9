/*
 * A switch that takes no value and only records that it appeared.
 */
package com.velvenex.libs.core.utils.argparse;

public class ArgFlag extends Argument {
    private boolean seen = false;
    
    public ArgFlag (String desc, String... flags) {
        super(null, desc, flags);
    }

    protected boolean needsValue () {
        return false;
    }
    
    /**
     * Short flags always pass null here, so a value can only arrive as '--help=x' or '--help:x',
     * and that is rejected.
     */
    protected void process (String name, String val) throws ArgParseException {
        if (val != null)
            throw new ExtraneousOptionValue(this, name, val);
        this.seen = true;
    }

    public boolean hasBeenSeen() {
        return this.seen;
    }
}
