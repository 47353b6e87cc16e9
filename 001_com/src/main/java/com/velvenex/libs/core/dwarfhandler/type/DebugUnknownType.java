/*
 * Single shared instance standing for any type that cannot be resolved; it prints "unknown" and
 * reports size -1.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public class DebugUnknownType extends DebugType {

    private DebugUnknownType() {
    }
    private static DebugUnknownType instance = new DebugUnknownType();

    public static DebugUnknownType getInstance() {
        return instance;
    }

    @Override
    public String toString() {
        return "unknown";
    }

    @Override
    public int getByteSize() {
        return -1;
    }
}
