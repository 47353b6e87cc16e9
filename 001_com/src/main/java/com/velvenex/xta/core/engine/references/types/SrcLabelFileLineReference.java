/*
 * Handles source-label references written as 'file:line', optionally prefixed 'SRCLABEL:' or with
 * a one-letter drive such as 'C:\src\a.c:42'. create accepts a string only if it passes the
 * pattern checks and some source label table entry of the core covers that line in a matching
 * file. resolve repeats the scan and records the PC, file and line of the first match.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

public class SrcLabelFileLineReference extends ReferenceType {
    SrcLabelFileLineReference(String ref, CoreId coreId) {
        super(ref, Type.SRCLABEL, coreId);
    }

    public ReferenceType create(Engine engine, String ref, CoreId coreId) {
        ReferenceType newInstance = null;
        // Validate this reference specification against the type that we represent.
        // If it is not, (for any reason), return null so that reference management
        // can try the other type patterns.
        if (!checkTypeString(ref, Type.SRCLABEL, 2) || !isSourceReference(ref) ||
            !inSrcLabelTable(ref,
                             engine.getSrcLabelTable(coreId),
                             engine.getWorkspacePath(),
                             engine.getSourceMapper())) {
            // A null return lets the factory try the next prototype in its list.
            newInstance = null;
        } else {
            newInstance = new SrcLabelFileLineReference(ref, coreId);
        }

        return newInstance;
    }

    public Result resolve(Engine engine) {
        String ref        = getRef();
        String fileName   = getFileName(ref);
        long   lineNumber = getLineNumber(ref);
        boolean resolved = false;

        for(SrcLabelTableInfo srcLabelTableEntry: engine.getSrcLabelTable(getCoreId())) {
            if (lineNumber >= srcLabelTableEntry.getLineNumberStart()
             && lineNumber <= srcLabelTableEntry.getLineNumberEnd()) {
                if(FileNameMatcher.isMatch(srcLabelTableEntry.getCompilationDir(),
                                           srcLabelTableEntry.getFileName(),
                                           fileName,
                                           engine.getWorkspacePath(),
                                           engine.getSourceMapper()) == true) {
                    // Breaking at the first qualifying entry means at most one PC is added per
                    // resolve, even when several label ranges contain the line.
                    addPc(srcLabelTableEntry.getPc());
                    // Storing the file and line lets getScripterRef give 'main.c:42' for this
                    // non-portable reference. It also gives matches and sourceLineInserted values
                    // to compare and shift.
                    setFileName(fileName);
                    setLineNum(lineNumber);
                    resolved = true;
                    break;
                }
            }
        }

        Result ret = Result.UNRESOLVED;
        if (resolved == true) {
            setResolved(true);
            ret = Result.RESOLVED;
        }
        return ret;
    }


    public String  name() {
        return "SrcLabelFileLine";
    }

    public String description() {
        return "Source label specified in the format: 'file name:line number'";
    }

    public boolean  isPortable() {
        return false;
    }

    /**
     * Compares against the stored file and line rather than the reference text. After
     * sourceLineInserted moves the line, a query that uses the new line number matches.
     */
    public boolean matches(String ref, Engine engine) {
        return fileLineMatches(ref, engine);
    }
}
