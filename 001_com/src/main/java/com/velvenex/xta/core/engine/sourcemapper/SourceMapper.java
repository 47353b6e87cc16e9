/*
 * Builds one SourceFile per distinct debug file found across all cores of a loaded binary, finds
 * each on disk and reads it, and answers which source files relate to a program counter. A file is
 * found at the full path recorded in the debug information, or else by searching the engine's
 * semicolon-separated source paths by short name. If it is not found, its SourceFile is still kept
 * but holds no lines. Locations given through update are also stored in a static list shared by
 * all instances, and each new instance applies them after its own search. Every file attached
 * through setFile is compared with the binary's modification time, and a warning is sent if the
 * file is newer.
 */
package com.velvenex.xta.core.engine.sourcemapper;

import com.velvenex.libs.core.dwarfhandler.DebugFile;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.DebugInfo;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;
import com.velvenex.xta.core.engine.sections.Sections;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Handle mapping between a number of source files and program code
 * using DWARF debug information.
 * 
 */
public class SourceMapper {
    /**
     * Clear static file locations lookup table.
     */
    public static void clearUserSpecifedFileLocations() {
        // The list is static, so this stops every SourceMapper built afterwards from applying the
        // locations recorded so far.
        s_userSpecifedFileLocations.clear();
    }
    
    public SourceMapper(CommandSource commandSource,
                        Engine engine,
                        XeLoader xeLoader,
                        Sections sections,
                        InstructionDecoders instructionDecoders)
                            throws AbortedException {
        // This must be set before createSourceFiles runs, because setFile calls
        // checkSourceFileDate, which compares against this value. If it were still zero, every
        // file with a positive timestamp would be reported as newer than the binary.
        m_xeLastModified = xeLoader.getFile().lastModified();
        m_sourceFiles = createSourceFiles(commandSource,
                                          engine,
                                          xeLoader,
                                          instructionDecoders);
        // Applies the locations stored by earlier update calls, in the order they were added. A
        // name that matches no source file gives null, and setFile then does nothing.
        for (FileLocation fileLocation : s_userSpecifedFileLocations) {
            SourceFile sourceFile = getSourceFile(fileLocation.getFileName());
            setFile(commandSource, engine, sourceFile, fileLocation.getFile());
        }
    }
    
    /**
     * Update the <code>File<code> associated with the debug information associated with
     * the file name given.
     * @param fileName A <code>String<code> containing the short file name (not full path).
     * @param file The <code>File<code> which will be used to open the local copy of the debug File. 
     */
    public void update(CommandSource commandSource,
                       Notifier notifier,
                       String fileName,
                       File file) {
        SourceFile sourceFile = getSourceFile(fileName);
        setFile(commandSource, notifier, sourceFile, file);
        
        // The location is stored even if no source file matched or the file is null. Repeated
        // updates for the same name add further entries rather than replacing the old one.
        s_userSpecifedFileLocations.add(new  FileLocation(fileName, file));
    }
    
    /**
     * Returns a possible <code>File</code> instance corresponding to the given
     * <code>SourceFile</code>, or null if no such file can be found using
     * the given <code>FileFinder</code>.
     */
    public File findFileForSourceFile(SourceFile sourceFile, FileFinder fileFinder) {
        if (fileFinder == null)
            return null;
        // The finder is asked again on each pass, so each call may offer a new candidate. The loop
        // ends only when the finder returns null or a file that exists.
        boolean found = false;
        File file = null;
        DebugFile debugFile = sourceFile.getDebugFile();
        while (!found) {
            file = fileFinder.openFileFinder(debugFile.getBaseDir(), debugFile.getFileName());
            if (file == null) {
                found = true;
            }
            else {
                if (file.exists()) {
                    try {
                        // If canonicalisation fails, the file that exists is still returned, in
                        // its original form.
                        file = file.getCanonicalFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    found = true;
                }
            }
        }
        return file;
    }
    
    public void setFile(CommandSource commandSource,
                 Notifier notifier,
                 SourceFile sourceFile,
                 File file) {
        // A null file leaves the debug file's location unchanged, so the source file reads no
        // lines.
        if (file == null || sourceFile == null)
            return;
        DebugFile debugFile = sourceFile.getDebugFile();
        // The location must be set before readFile, because SourceFile.readFile opens whatever
        // file the debug file currently holds.
        debugFile.setFile(file);
        sourceFile.readFile();
        checkSourceFileDate(commandSource, notifier, file);
    }
    
    /**
     * @return Returns true if file is newer than binary.
     */
    public boolean fileNewerThanBinary(File file) {
        assert file != null;
        // The comparison is strict, so a file with the same timestamp as the binary does not count
        // as newer.
        return file.lastModified() > m_xeLastModified;
    }
    
    /**
     * @return The full file name as per the debug information if a source
     * file's canonical path equals the name specified, otherwise the name
     * specified.
     */
    public String getDebugFileName(String fileName) {
        // Maps an on-disk canonical path back to the name used in the debug information. The first
        // match in sorted order wins. A file whose canonical path cannot be read is skipped.
        for (SourceFile sourceFile : m_sourceFiles) {
            try {
                File file = sourceFile.getFile();
                if (file != null && file.getCanonicalPath().equals(fileName)) {
                    return sourceFile.getFullFileName();
                }
            } catch (IOException e) {
            }
        }
        return fileName;
    }

    public List<SourceFile> getSourceFiles() {
        return m_sourceFiles;
    }

    /**
     * Returns a list of SourceFile objects that have a line or a symbol
     * table entry at the PC given.
     */
    public List<SourceFile> getSourceFiles(CoreId core,
                                           long pc,
                                           Engine engine) {
        List<SourceFile> sources = new ArrayList<SourceFile>();
        for (SourceFile source : m_sourceFiles) {
            // On the first query for a core, getLineForPc builds that core's map from PC to line,
            // so the first call per core is costly.
            if (source.getLineForPc(core, pc) != null) {
                sources.add(source);
            }

            // Compare name of sources in symbol tables with names of real
            // source files.
            for (SrcLabelTableInfo srcLabelTableInfo : engine.getSrcLabelTable(core)) {
                if (FileNameMatcher.isMatch(srcLabelTableInfo.getCompilationDir(),
                            srcLabelTableInfo.getFileName(),
                            source.getFullFileName(),
                            engine.getWorkspacePath(),
                            this)) {
                    if (pc == srcLabelTableInfo.getPc()) {
                        sources.add(source);
                    }
                }
            }
            for (CodePointTableInfo codePointTableInfo : engine.getEndpointTable(core)) {
                if (FileNameMatcher.isMatch(codePointTableInfo.getCompilationDir(),
                        codePointTableInfo.getFileName(),
                        source.getFullFileName(),
                        engine.getWorkspacePath(),    
                        this)) {
                    if (pc == codePointTableInfo.getPc()) {
                        sources.add(source);
                    }
                }
            }
            for (CodePointTableInfo callPointTableInfo : engine.getCallTable(core)) {
                if (FileNameMatcher.isMatch(callPointTableInfo.getCompilationDir(),
                        callPointTableInfo.getFileName(),
                        source.getFullFileName(),
                        engine.getWorkspacePath(),
                        this)) {
                    if (pc == callPointTableInfo.getPc()) {
                        sources.add(source);
                    }
                }
            }
        }
        return sources;
    }
    
    /**
     * @return SourceFile object corresponding to name provided or
     * null if there is no such source file.
     */
    public SourceFile getSourceFile(String fileName) {
        // Uses the same full-or-short name test as SourceFile.fileNameMatches and returns the
        // first match in sorted order.
        for (SourceFile file : m_sourceFiles) {
            if (file.fileNameMatches(fileName))
                return file;
        }
        return null;
    }
    
    private void checkSourceFileDate(CommandSource commandSource,
                                     Notifier notifier,
                                     File file) {
        if (fileNewerThanBinary(file)) {
            notifier.notify(commandSource,
                            "Warning",
                            "Source file '" + file.getName() + "' newer than binary");
        }
    }
    
    private SourceFile getSourceFile(DebugFile file, List<SourceFile> sourceFiles) {
        for (SourceFile sourceFile : sourceFiles) {
            // This is an identity test (==), not equals, so only the very same DebugFile instance
            // matches.
            if (file == sourceFile.getDebugFile())
                return sourceFile;
        }
        return null;
    }

    private List<SourceFile> createSourceFiles(CommandSource commandSource,
                                               Engine engine,
                                               XeLoader xeLoader,
                                               InstructionDecoders instructionDecoders)
        throws AbortedException {
        
        List<SourceFile> sourceFiles = new LinkedList<SourceFile>();
    
        // Given the de-duplication in getDebugFiles, each debug file arrives here once. So
        // addSourceFile finds no existing entry and creates a new SourceFile.
        Collection<DebugFile> debugFiles = getDebugFiles(xeLoader);
        
        // The total is the number of distinct debug files. Each pass below reports one unit of
        // work, so progress reaches exactly this total.
        engine.startAnalysis("Processing sources", debugFiles.size());

        for (DebugFile debugFile : debugFiles) {
            File file = new File(debugFile.getFullFileName());
            engine.provideFeedback(file.getName());
            
            // Both branches set file to null, so the body runs once for each debug file.
            while (file != null) {
                Notifier notifier = engine.getNotifier();
                if (file.exists()) {
                    try {
                        // If canonicalisation throws, the existing but non-canonical path is used.
                        file = file.getCanonicalFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }                        
                    addSourceFile(commandSource,
                                  notifier,
                                  xeLoader,
                                  debugFile,
                                  file,
                                  sourceFiles,
                                  instructionDecoders);
                    file = null;
                }
                else {
                    // The search uses only the short name, not the recorded directory. A null
                    // result still adds a SourceFile, which then has no lines.
                    file = findFileInSrcPaths(engine.getSrcPaths(),
                                              debugFile.getFileName());
                    addSourceFile(commandSource,
                                  notifier,
                                  xeLoader,
                                  debugFile,
                                  file,
                                  sourceFiles,
                                  instructionDecoders);
                    file = null;
                }
            }
            engine.provideWorkDone(1);
            engine.getAbort();
        }
        
        // SourceFile.compareTo delegates to DebugFile.compareTo. Lookups such as getSourceFile and
        // getDebugFileName return the first match, so this order decides which file they pick.
        Collections.sort(sourceFiles);
        return sourceFiles;
    }    
    
    private File findFileInSrcPaths(String srcPaths, String fileName) {
        // The first existing candidate wins. For example, srcPaths "a;b" with "x.c" tries a/x.c
        // and then b/x.c.
        for (String srcPath : srcPaths.split(";")) {
            File file = new File(srcPath + File.separator + fileName);
            if (file.exists())
                return file;
        }
        return null;
    }
    
    private void addSourceFile(CommandSource commandSource,
                               Notifier notifier,
                               XeLoader xeLoader,
                               DebugFile debugFile,
                               File file,
                               List<SourceFile> sourceFiles,
                               InstructionDecoders instructionDecoders) {
        
        SourceFile sourceFile = getSourceFile(debugFile, sourceFiles);
        if (sourceFile == null) {
            sourceFile = new SourceFile(debugFile, xeLoader, instructionDecoders);
        }
        // The SourceFile is added to the list whether it was found or newly created.
        sourceFiles.add(sourceFile);
        // The SourceFile is added before setFile, so it stays in the list even when file is null.
        setFile(commandSource, notifier, sourceFile, file);
    }
    
    /**
     * Gather the set of debug files in a collection for all cores.
     */
    private Collection<DebugFile> getDebugFiles(XeLoader xeLoader) {
        List<DebugFile> debugFileList = new ArrayList<DebugFile>();
        // Forms the union of every core's debug files, keeping the order in which they are first
        // seen. Duplicates are dropped by equals, which costs a linear scan for each file.
        for (CoreId core : xeLoader.getCoreIds()) {
            DebugInfo debugInfo = xeLoader.getDebugInfo(core);
            for (DebugFile file : debugInfo.getDebugEngine().getDebugFiles()) {
                if (!debugFileList.contains(file))
                    debugFileList.add(file);
            }
        }
        return debugFileList;
    }
    
    /**
     * The last modified date of the file used to construct the source mapper
     * instance. Any other source files newer than this binary can be treated
     * as potentially 'out-of-date'.
     */
    private long m_xeLastModified;

    /**
     * The objects associating their debug descriptions with on-disk files.
     */
    private List<SourceFile> m_sourceFiles;
    
    /**
     * Associates file names with locations.
     */
    private static Collection<FileLocation> s_userSpecifedFileLocations = new ArrayList<FileLocation>(); 
}
