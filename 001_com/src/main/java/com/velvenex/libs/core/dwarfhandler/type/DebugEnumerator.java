/*
 * Pairs an enumerator's name with its value, both set only by the constructor.
 */
package com.velvenex.libs.core.dwarfhandler.type;

/**
 * One named value of an enumeration type.
 */
public class DebugEnumerator {

    private String name;
    /**
     * A signed long, so negative values keep their sign.
     */
    private long value;

    public DebugEnumerator(String name, long value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
