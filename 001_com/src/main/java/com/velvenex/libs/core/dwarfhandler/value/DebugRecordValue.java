/*
 * Shows a record value as "name = value" pairs inside braces, e.g. {x = 1, y = 2}. Each stored
 * value is paired with the type's member list by position.
 */
package com.velvenex.libs.core.dwarfhandler.value;

import com.velvenex.libs.core.dwarfhandler.type.DebugMember;
import com.velvenex.libs.core.dwarfhandler.type.DebugRecordType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DebugRecordValue extends DebugValue {

    private List<DebugValue> memberValues;

    public DebugRecordValue(DebugRecordType type, List<DebugValue> memberValues) {
        super(type);
        // The list is copied, so the caller can reuse its own list afterwards.
        this.memberValues = new ArrayList<DebugValue>(memberValues);
    }

    @Override
    public DebugRecordType getType() {
        return (DebugRecordType) super.getType();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<DebugMember> memberIt = getType().getMembers().iterator();

        boolean needComma = false;
        sb.append('{');
        for (DebugValue value : memberValues) {
            // Members are walked in step with the values. The type must have at least as many
            // members as there are values, or next() throws NoSuchElementException. Extra members
            // are not shown.
            DebugMember member = memberIt.next();
            String name = member.getName();

            if (needComma) {
                sb.append(", ");
            }
            sb.append(name).append(" = ").append(value);
            needComma = true;
        }
        sb.append('}');
        return sb.toString();
    }
}
