/*
 * Base for types built around another type, which of() returns as the element, target or aliased
 * type.
 */
package com.velvenex.libs.core.dwarfhandler.type;

public abstract class DebugDerivedType extends DebugType {

    private DebugType of;

    public DebugDerivedType(DebugType of) {
        this.of = of;
    }

    public DebugType of() {
        return of;
    }
}
