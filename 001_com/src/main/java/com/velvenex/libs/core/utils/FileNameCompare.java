/*
 * Decides whether two file names point to the same file. It first compares the strings, then,
 * after resolving a relative name against a directory, compares canonical paths.
 */
package com.velvenex.libs.core.utils;

import java.io.File;
import java.io.IOException;

public class FileNameCompare {
    static public boolean fileNamesMatch(String dir, String name, String fileName) {
        if (name.equals(fileName)) return true;

        String fullName;
        // Treats names starting with "/" or an upper-case drive such as "C:" as absolute; "c:x" is
        // not, and gets dir prepended.
        if (isAbsolute(name)) fullName = name; else fullName = dir + File.separator + name;

        return fileNamesMatch(fullName, fileName);
    }

    static public boolean fileNamesMatch(String fileName1, String fileName2) {
    	if (fileName1.equals(fileName2))
    		return true;
    	var file1 = new File(fileName1);
		var file2 = new File(fileName2);
		// Canonical paths resolve "." and "..", so "a/../b" matches "b"; an IOException while
		// resolving counts as no match.
		try {
			var file1CanonicalPath = file1.getCanonicalPath();
			var file2CanonicalPath = file2.getCanonicalPath();
			if (file1CanonicalPath.equals(file2CanonicalPath))
				return true;

		} catch (IOException e) {
		}
    	return false;
	}
    
	private static boolean isAbsolute(String fileName) {
		if ((!fileName.matches("^/.*")) && (!fileName.matches("^[A-Z]:.*"))) return false;
		else return true ;
	}
}
