/*
 * Extracts a zip archive into a directory through Directory.extractToDirectory; if extraction
 * throws, it deletes the zip file and rethrows the same exception, logging the two paths first
 * only when debug is set.
 */
package com.velvenex.libs.core.utils;

import java.io.File;
import java.io.IOException;

/**
 * A set of utility file operations/methods used in the caching package
 */
public class CacheUtils
{
    static public void extractWithDelete(File dest, File zip, boolean debug) throws IOException {
        try {
            Directory.extractToDirectory(dest, zip);
        } catch (IOException e) {
            if (debug)
                Logger.printf("CacheUtils: Extraction failed for file: %s, destination: %s. Deleting...\n", zip.getAbsolutePath(), dest.getAbsolutePath());

            zip.delete();
            throw e;
        }
    }
}
