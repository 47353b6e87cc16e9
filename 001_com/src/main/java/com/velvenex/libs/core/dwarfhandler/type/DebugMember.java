package com.velvenex.libs.core.dwarfhandler.type;

import com.velvenex.libs.core.dwarfhandler.DebugLocationList;

/**
 * One member of a struct, union or class: its name, type and location relative to the record.
 * The location is null when the debug info gives none.
 */
public class DebugMember {

    private String name;
    private DebugType type;
    private DebugLocationList location;

    public DebugMember(String name, DebugType type, DebugLocationList location) {
        this.name = name;
        this.type = type;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public DebugType getType() {
        return type;
    }

    public DebugLocationList getLocation() {
        return location;
    }
}
