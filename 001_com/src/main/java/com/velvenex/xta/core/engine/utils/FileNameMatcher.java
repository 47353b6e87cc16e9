/*
 * Decides whether two file references name the same source file by trying three checks in order
 * and returning on the first hit. The checks are a direct name comparison, the same comparison
 * with the compilation directory prefixed to the second name, and a lookup through the
 * SourceMapper. Both overloads follow that order; the first compares against a separate file and
 * directory pair.
 */
package com.velvenex.xta.core.engine.utils;

import com.velvenex.libs.core.utils.FileNameCompare;
import com.velvenex.xta.core.engine.sourcemapper.SourceFile;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;

import java.io.File;

public class FileNameMatcher {
    public static boolean isMatch(String fileName, String dirName, String name, String compilationDir, SourceMapper map) {
        if (FileNameCompare.fileNamesMatch(fileName, dirName, name)) {
            return true;
        }
        if (compilationDir != null && FileNameCompare.fileNamesMatch(fileName, dirName, compilationDir + File.separator + name)) {
            return true;
        }
        // Falls back to the mapper: a mapped name defers to its debug file's own comparison, and
        // an unmapped name gives false.
        final SourceFile sourceFile = map.getSourceFile(name);
        if (sourceFile != null) {
            if (sourceFile.getDebugFile().fileNameMatches(fileName, dirName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMatch(String fileName1, String fileName2, String compilationDir, SourceMapper sourceMapper) {
        if (FileNameCompare.fileNamesMatch(fileName1, fileName2)) {
            return true;
        }
        if (compilationDir != null &&  FileNameCompare.fileNamesMatch(fileName1, compilationDir + java.io.File.separator + fileName2)) {
            return true;
        }
        //see if the source files match
        final SourceFile sourceFile1 = sourceMapper.getSourceFile(fileName1);
        if (sourceFile1 != null) {
            final SourceFile sourceFile2 = sourceMapper.getSourceFile(fileName2);
            // Compares by reference, so both names must resolve to the same SourceFile object; two
            // unmapped names never match because sourceFile1 is checked for null first.
            if (sourceFile1 == sourceFile2) {
                return true;
            }
        }
        return false;
    }
}
