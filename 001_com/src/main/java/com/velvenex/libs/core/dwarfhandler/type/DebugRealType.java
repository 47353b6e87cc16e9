/*
 * Floating-point base type whose name and byte size are taken as given and never change.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public class DebugRealType extends DebugType {

    private int byteSize;
    private String name;

    public DebugRealType(String name, int byteSize) {
        this.name = name;
        this.byteSize = byteSize;
    }

    @Override
    final public String toString() {
        return name;
    }

    @Override
    final public int getByteSize() {
        return byteSize;
    }
}
