package com.velvenex.xta.core.engine.sourcemapper;

import java.io.File;

/**
 * This class defines a file location - it associates a file name
 * with a location (File object).
 * 
 */
class FileLocation {

    /**
     * Pairs a short file name with a user-chosen file. SourceMapper replays these pairs on every
     * new instance.
     */
    FileLocation(String fileName, File file) {
        m_fileName = fileName;
        m_file = file;
    }
    
    public String  getFileName() {
        return m_fileName;
    }
    
    public File getFile() {
        return m_file;
    }
    
    private String m_fileName;
    
    private File m_file;
}
