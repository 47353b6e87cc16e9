/*
 * Integer or character base type carrying its name, signedness, byte size and char flag, all fixed
 * at construction; toString returns the name.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public class DebugIntegerType extends DebugType {

    private boolean isSigned;
    private boolean isChar;
    private int byteSize;
    private String name;

    public DebugIntegerType(String name, boolean isSigned, int byteSize, boolean isChar) {
        this.name = name;
        this.isSigned = isSigned;
        this.byteSize = byteSize;
        this.isChar = isChar;
    }

    @Override
    final public String toString() {
        return name;
    }

    @Override
    final public int getByteSize() {
        return byteSize;
    }

    final public boolean isSigned() {
        return isSigned;
    }

    final public boolean isChar() {
        return isChar;
    }

    /**
     * True when the name is one of the fixed resource names in XcTypes or matches its buffered
     * port pattern.
     */
    final public boolean isXcResourceType() {
        return XcTypes.isXcResourceTypeName(name);
    }
}
