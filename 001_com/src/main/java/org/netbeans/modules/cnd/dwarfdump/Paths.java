/*
 * Static helpers for path strings that may use forward or back slashes. isAbsolute recognizes a
 * leading slash, a drive prefix or a double backslash. getName and getPath split a path at its
 * separator runs into the final component and the prefix before it.
 */
package org.netbeans.modules.cnd.dwarfdump;

import java.util.regex.Pattern;

public class Paths {

    /**
     * Matches a leading drive prefix such as "C:" or a leading double backslash.
     */
    private static final Pattern winAbsPathPattern = Pattern.compile("^([a-zA-Z]+:|\\\\\\\\)"); // NOI18N
    private static final Pattern slashes = Pattern.compile("(/|\\\\)+"); // NOI18N

    public static boolean isAbsolute(String path) {
        if (path.length() == 0) {
            return false;
        }
        if (path.charAt(0) == '/') {
            return true;
        }
        return winAbsPathPattern.matcher(path).find();
    }

    public static String getName(String path) {
        String[] parts = slashes.split(path);
        // A path made only of separators splits into no parts.
        if (parts.length == 0) {
            return "";
        }
        return parts[parts.length - 1];
    }

    public static String getPath(String path) {
        String[] parts = slashes.split(path);
        if (parts.length == 0) {
            return path;
        }
        // Keeps everything before the last occurrence of the final component, including the
        // trailing separator: "a/b/c.txt" gives "a/b/".
        return path.substring(0, path.lastIndexOf(parts[parts.length - 1]));
    }
}
