/*
 * Named type of unknown size, used for void; it prints its name, which may be null.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public class DebugUnspecifiedType extends DebugType {

    private String name;

    public DebugUnspecifiedType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int getByteSize() {
        return -1;
    }
}
