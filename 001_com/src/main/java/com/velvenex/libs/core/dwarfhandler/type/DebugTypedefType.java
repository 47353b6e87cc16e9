/*
 * Named alias for another type: toString gives the alias name, and the byte size is that of the
 * aliased type.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;

public class DebugTypedefType extends DebugDerivedType {

    private String name;

    public DebugTypedefType(DebugType of, String name, DwarfEntry entry) {
        super(of);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int getByteSize() {
        return of().getByteSize();
    }
}
