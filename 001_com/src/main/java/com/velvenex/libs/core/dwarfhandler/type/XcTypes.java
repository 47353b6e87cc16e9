/*
 * Classifies type names as resource types: either one of five fixed names, or a buffered port
 * name.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

class XcTypes {

    private final static Set<String> xcResourceTypes = initXcResourceTypeNames();
    private final static Pattern xcBufferedPortPattern = isXcBufferedPortType();

    public static boolean isXcBufferedPortType(String name) {
        return xcBufferedPortPattern.matcher(name).matches();
    }

    public static boolean isXcResourceTypeName(String name) {
        if (xcResourceTypes.contains(name)) {
            return true;
        }

        return isXcBufferedPortType(name);
    }

    private static Set<String> initXcResourceTypeNames() {
        Set<String> retval = new HashSet<String>();
        retval.add("port");
        retval.add("chanend");
        retval.add("chan");
        retval.add("timer");
        retval.add("clock");

        return retval;
    }

    private static Pattern isXcBufferedPortType() {
        // Requires "buffered", one whitespace character, "port:" and one or more digits up to the
        // end, so "buffered port:32" matches and "buffered port" does not.
        return Pattern.compile("buffered\\sport:(?:\\d)+$");
    }
}
