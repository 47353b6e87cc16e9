package com.velvenex.xta.core.engine.sourcemapper;

import com.velvenex.libs.core.dwarfhandler.DebugFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the openFileFinder() method which takes a
 * base directory and a filename and returns a File object
 * pointing to the necessary source code.
 * 
 */
public abstract class FileFinder {

    /**
     * Called to open the file. Returns null if the file cannot be located
     * via this method.
     */
    public abstract File openFileFinder(
            String baseDirectory,
            String fileName);

    /**
     * Add the given file to the file cache allowing it to be found
     * quickly in future.
     */
    protected void addToFileCache(String baseDirectory,
            String fileName, File file) {
        // The empty third argument is passed as given. Cache entries are matched later only on
        // base directory and file name.
        DebugFile debugFile = new DebugFile(baseDirectory, fileName, "");
        debugFile.setFile(file);
        // Nothing checks for an existing entry, so repeated adds for the same pair pile up.
        // findFileInCache returns the first one added.
        m_fileCache.add(debugFile);
    }
    
    /**
     * @see FileFinder#addToFileCache(String, String, File)
     */
    protected File findFileInCache(String baseDirectory, String fileName) {
        for (DebugFile debugFile : m_fileCache) {
            if (debugFile.getBaseDir().equals(baseDirectory) &&
                    debugFile.getFileName().equals(fileName))
                return debugFile.getFile();
        }
        // Null means the pair was not cached, but it is also what a cached entry holding a null
        // file returns.
        return null;
    }
    
    /**
     * Adds the specified baseDir and fileName to a cache.
     * This cache can then be used if we know we wont be
     * able to find the file so we can early terminate a search.
     * @param baseDir
     * @param fileName
     */
    protected void addToCancelCache(String baseDir, String fileName) {
        DebugFile debugFile = new DebugFile(baseDir, fileName, "");
        // As with the file cache, duplicate pairs are appended rather than merged.
        m_cancelCache.add(debugFile);
    }
    
    /**
     * @param baseDir
     * @param fileName
     * @return Returns true if the baseDir and fileName combination
     * has been identifed as one where a search can be abandoned.
     */
    protected boolean findFileInCancelCache(String baseDir, String fileName) {
        // Only the presence of the pair matters here; the stored DebugFile carries no file.
        for (DebugFile debugFile : m_cancelCache) {
            if (debugFile.getBaseDir().equals(baseDir) &&
                    debugFile.getFileName().equals(fileName))
                return true;
        }
        return false;
    }
    
    private List<DebugFile> m_fileCache = new ArrayList<DebugFile>();
    
    private List<DebugFile> m_cancelCache = new ArrayList<DebugFile>();
}
