/*
 * Read-only record of a file's name, directory, modification time and size, set once by the
 * constructor and exposed through getters.
 */
package org.netbeans.modules.cnd.dwarfdump;

public class FileEntry {
    private String fileName;
    private String dirName;
    private long modifiedTime;
    private long fileSize;

    /**
     * Values are stored exactly as given, with no null checks or path normalization.
     */
    public FileEntry(String name, String dirName, long time, long fileSize) {
        this.fileName = name;
        this.dirName = dirName;
        this.modifiedTime = time;
        this.fileSize = fileSize;
    }
    public String getFileName() {
        return fileName;
    }
    public String getDirName() {
        return dirName;
    }

    /**
     * @return the modifiedTime
     */
    public long getModifiedTime() {
        return modifiedTime;
    }

    /**
     * @return the fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

}
