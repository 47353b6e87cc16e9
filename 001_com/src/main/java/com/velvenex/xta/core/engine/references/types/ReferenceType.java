package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;
import com.velvenex.xta.core.engine.sourcemapper.SourceMapper;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Objects of a class derived from 'ReferenceType' maintain a single reference pattern.
 * e.g. SrcLabelFileLineReference maintains reference patterns like 'file:line' for all objects
 * created for that derived class.
 */
public abstract class ReferenceType {
    /**
     * REMOVED means the reference matched a code point that no longer exists, as returned by
     * SrcLabelReference.resolve.
     */
    public enum Result {
        RESOLVED,
        UNRESOLVED,
        REMOVED
    }

    public enum Type {
        LABEL,
        FUNCTION,
        ENDPOINT,
        SRCLABEL,
        LOOPLABEL,
        CALL,
        EVERYTHING,
        ERROR
    }

    //
    // Child class interface
    //
    ReferenceType(String ref, Type referenceType, CoreId coreId) {
        m_ref = ref;
        m_pcs = new IteratableSet<Long>(); // There are cases where a reference resolves to more
                                           // than 1 program counters
        m_pcBackTrails = new NonIteratableMap<Long, List<String>>();
        m_resolved = false;
        // File name and line stay "" and 0 until a subclass sets them, typically during resolve.
        m_fileName = "";
        m_lineNum = 0;

        m_type   = referenceType;	
        m_coreId = coreId;
    }

    /**
     * Take a string defined by the user, validate that it reflects the reference pattern
     * of the type of objects this class can hold, then return a new object of the class
     * from which this method was called, or null if the pattern does not apply.
     * This method, 'ReferenceType::create', must be called on each of the classes derived
     * from ReferenceType until one of them returns a value. This is because, multiple
     * references can follow the same pattern.
     */
    public abstract ReferenceType   create(Engine engine, String ref, CoreId coreId);

    /**
     * Resolve reference to one or more program counters.
     */
    public abstract Result          resolve(Engine engine);

    /**
     * Name of the class of reference, e.g. 'SrcLabelFileLine'
     *
     * @return Name of reference class.
     */
    public abstract String    name();

    /**
     * Description of this pattern of reference
     */
    public abstract String    description();

    /**
     * Determine whether the reference this object represents is portable across
     * builds. By example a reference using PCs is not portable becasue the functions
     * they represent change location in memory across builds.
     *
     * @return true if the reference is portable else false
     */
    public abstract boolean   isPortable();

    public String getRef() { return m_ref; }

    /**
     * @return Returns a string representation of this object.
     */
    @Override
    public String toString() {
        // The result looks like "ref 0x1a 0x2b ", with a trailing space, and lists the PCs in set
        // iteration order.
        StringBuffer sb = new StringBuffer();
        sb.append(m_ref + " ");
        for(long pc: m_pcs) {
            sb.append("0x" + Long.toHexString(pc) + " ");
        }
        return sb.toString();
    }

    /**
     * Form a reference, using a style familiar to Scripter users.
     * Non-portable references with a known line number are given as 'file:line'.
     *
     * @return string representation of this reference represented in the style familiar to Scripter users
     */
    public String getScripterRef() {
        // m_lineNum stays 0 until a line is set, so such references keep the user's string even
        // when they are not portable.
        String ref = m_ref;
        if (!isPortable() && m_lineNum > 0) {
            ref = String.format("%s:%d", m_fileName, m_lineNum);
        }
        return ref;
    }

    public void setRef(String reference) {
        m_ref = reference;
    }

    public boolean getResolved() {
        return m_resolved;
    }

    public void setResolved(boolean b) {
        m_resolved = b;
    }

    public Set<Long> getPcs() {
        return m_pcs;
    }

    /**
     * The back trail for this PC is empty. Adding the same PC again replaces any trail stored
     * earlier.
     */
    public void addPc(long pc) {
        m_pcs.add(pc);
        m_pcBackTrails.put(pc, new LinkedList<String>()); // Empty list
    }

    /**
     * Splits on commas and drops the last word, which is the code point's own name. For example
     * "main,loop,pt" gives [main, loop], and a label with no comma gives an empty list.
     */
    public static List<String> convertLabelToList(String labelHierarchy) {
        String[] words = labelHierarchy.split(",");
        List<String> hierarchy = new LinkedList<String>();
        for (int i = 0; i < words.length - 1; i++) {
            hierarchy.add(words[i]);
        }
        return hierarchy;
    }

    public void addPc(long   pc,
                      String labelHierarchy) {
        m_pcs.add(pc);
        m_pcBackTrails.put(pc, convertLabelToList(labelHierarchy));
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String s) {
        m_fileName = s;
    }

    public long getLineNum() {
        return m_lineNum;
    }

    public void setLineNum(long n) {
        m_lineNum = n;
    }

    public Type getType() {
        return m_type;
    }

    /*
     **************************************************************************
     * Typed reference management helper
     **************************************************************************
     */

    boolean inSrcLabelTable(String                             fileAline,
                            IteratableSet<SrcLabelTableInfo> srcLabelTable,
                            String                             workspacePath,
                            SourceMapper                       sourceMapper) {
        // The range check is inclusive at both ends. The first entry whose file also matches ends
        // the search.
        boolean ret = false;

        String fileName   = getFileName(fileAline);
        long   lineNumber = getLineNumber(fileAline);

        for(SrcLabelTableInfo srcLabelTableEntry: srcLabelTable) {
            if (lineNumber >= srcLabelTableEntry.getLineNumberStart()
             && lineNumber <= srcLabelTableEntry.getLineNumberEnd()) {
                if(FileNameMatcher.isMatch(srcLabelTableEntry.getCompilationDir(),
                                           srcLabelTableEntry.getFileName(),
                                           fileName,
                                           workspacePath,
                                           sourceMapper) == true) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    boolean inCodePointTable(String                           fileAline,
                             IteratableSet<CodePointTableInfo> codePointTable,
                             String                           workspacePath,
                             SourceMapper                     sourceMapper) {
        boolean ret = false;
        String     fileName   = getFileName(fileAline);
        long       lineNumber = getLineNumber(fileAline);

        for(CodePointTableInfo codePointTableEntry: codePointTable) {
            // Unlike the source label table, code point entries must match the line exactly rather
            // than fall within a range.
            if (lineNumber == codePointTableEntry.getLineNumber()) {
                if(FileNameMatcher.isMatch(codePointTableEntry.getCompilationDir(),
                                           codePointTableEntry.getFileName(),
                                           fileName,
                                           workspacePath,
                                           sourceMapper) == true) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    boolean     isSourceReference(String ref) {
        // Accepts 2 to 4 colon tokens with a non-empty file and a numeric last token. Examples are
        // "f.c:12", "SRCLABEL:f.c:12" and "C:\f.c:12".
        String[] tokens = ref.split(":");

        if (tokens.length < 2 || tokens.length > 4) {
            return false;
        }

        String file = getFileName(ref);
        if (file.length() == 0) {
            return false;
        }

        if (!tokens[tokens.length - 1].matches("[0-9]*")) {
            return false;
        }

        return true;
    }

    boolean     isPcString(String ref) {
        String[] tokens = ref.split(":");
        // For "TYPE:value" the second token is the value, otherwise the first token is. A
        // three-token string therefore tests only its first token.
        String       s  = (tokens.length == 2 ? tokens[1] : tokens[0]);

        if (s.matches("0x[0-9a-fA-F]+")) {
            return true;
        }
        if (s.matches("[0-9]+")) {
            return true;
        }

        return false;
    }

    long        getPcString(String ref) {
        String[] tokens = ref.split(":");
        String       s  = (tokens.length == 2 ? tokens[1] : tokens[0]);

        long ret = 0;
        // Only a lowercase "0x" prefix is taken as hex. For example "0x1a" gives 26 and "26" gives
        // 26.
        try {
            if (s.matches("0x[0-9a-fA-F]+")) {
                ret = Long.parseUnsignedLong(s.substring(2), 16);
            } else if (s.matches("[0-9]+")) {
                ret = Long.parseUnsignedLong(s, 10);
            } else {
                assert(false);
            }
        } catch (NumberFormatException nfe) {
            assert(false);
        }

        return ret;
    }

    /**
     * Callers must ensure 2 to 4 colon tokens, because fewer would index before the array. A
     * one-letter token before the path is treated as a drive letter and rejoined with ':'. For
     * example "SRCLABEL:C:\f.c:12" gives "C:\f.c" and "SRCLABEL:f.c:12" gives "f.c".
     */
    String      getFileName(String ref) {
        String[] tokens = ref.split(":");
        assert(tokens.length == 2 || tokens.length == 3 || tokens.length == 4);

        String fileName;

        if (tokens.length == 4) {
            fileName = tokens[tokens.length - 3] + ":" + tokens[tokens.length - 2];
        } else if (tokens.length == 3 && tokens[tokens.length - 3].length() == 1) {
            fileName = tokens[tokens.length - 3] + ":" + tokens[tokens.length - 2];
        } else {
            fileName = tokens[tokens.length - 2];
        }

        return fileName;
    }

    long        getLineNumber(String ref) {
        String[] tokens = ref.split(":");
        assert(tokens.length == 2 || tokens.length == 3 || tokens.length == 4);

        long lineNumber = 0;
        // A last token that does not parse, including one too large for a long, yields 0 when
        // assertions are disabled.
        String stringLineNumber = tokens[tokens.length - 1];
        try {
            lineNumber =  Long.parseLong(stringLineNumber);
        } catch (NumberFormatException nfe) {
            assert(false);
        }
        return lineNumber;
    }

    String      getLabel(String ref) {
        String[] tokens = ref.split(":");
        assert(tokens.length == 1 || tokens.length == 2);

        // For example "SRCLABEL:foo" gives "foo", and "foo" alone also gives "foo".
        String label = (tokens.length == 1 ? tokens[0] : tokens[1]);
        return label;
    }

    /**
     * segmentCount 1 means a single name, either bare or as "TYPE:name". segmentCount 2 means
     * file:line, either bare, with a drive letter, or prefixed by the type name. Any string with
     * exactly segmentCount tokens is accepted regardless of its first token.
     */
    boolean     checkTypeString(String ref, Type referenceType, int segmentCount) {
        String[] tokens = ref.split(":");

        if (tokens.length == segmentCount) {
            return true;
        } else {
            if (segmentCount == 1) {
                // Only accepted with an explicit 'TYPE:' prefix
                if (tokens.length == 2 && tokens[0].equals(referenceType.toString())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                assert(segmentCount == 2);
                if (tokens.length > 4) { // more than 4 tokens are not valid
                    return false;
                }

                // "C:\f.c:12" has three tokens with no type prefix. A one-letter first token
                // identifies it as a drive-letter path.
                if (tokens.length == 3 && tokens[0].length() == 1) {
                    // File:line patterns using windows file names
                    return true;
                }

                if (!tokens[0].equals(referenceType.toString())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The argument is used as a regular expression matched against this reference's string, not
     * the other way round.
     */
    public boolean matches(String ref, Engine engine) {
        return m_ref.matches(ref);
    }

    @Override
    public int hashCode() {
        // The hash depends on the PC set, so it changes when PCs are added. Each PC contributes
        // only its low 32 bits, through intValue.
        int hash = 1;
        for (Long pc : m_pcs)
            hash = hash * 31 + pc.intValue();
        hash = hash * 31 + m_ref.hashCode();
        return hash;
    }

    public boolean checkPcsMatch() {
        return true;
    }

    public boolean checkBackTrailMatches() {
        return true;
    }

    protected boolean isValid(List<CodePointInfo> codePoints, String labelHierarchy) {
        for (CodePointInfo cpi : codePoints) {
            if (labelsMatch(cpi.getLabel(), labelHierarchy))
                return true;
        }
        return false;
    }

    /**
     * Only the last comma-separated word of the code point label is compared. For example
     * "main,loop,pt" matches "pt" but not "loop,pt".
     */
    protected boolean labelsMatch(String cpLabelHierarchy, String labelHierarchy) {
        String[] cpWords    = cpLabelHierarchy.split(",");
        // The last label in the hierarchy is always the name of the code
        // point.
        assert(cpWords.length > 0);
        String cpLabel    = cpWords[cpWords.length - 1];

        return cpLabel.equals(labelHierarchy);
    }

    /**
     * Compares against the file and line stored on this object, which resolve sets, rather than
     * against m_ref.
     */
    protected boolean fileLineMatches(String ref, Engine engine) {
        boolean ret = false;

        if (isSourceReference(ref) == true) {
            String fileName = getFileName(ref);
            long   lineNum  = getLineNumber(ref);
            if (lineNum == getLineNum()) {
                if (FileNameMatcher.isMatch(getFileName(),
                                            fileName,
                                            engine.getWorkspacePath(),
                                            engine.getSourceMapper()) == true) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Instance variables:
     * m_ref      - object is named after this - name for this reference.
     * m_resolved - has this reference resolved to PCs.
     * m_pcs      - PCs of this reference.
     * m_type     - reference type
     */
    private String        m_ref;
    private boolean       m_resolved;
    private Set<Long>     m_pcs;
    private Map<Long, List<String>> m_pcBackTrails; // Some references can resolve to multiple
                                            // PCs. In this case each PC must maintain
                                            // its own backTrail to match against
    private String        m_fileName;
    private long          m_lineNum;
    private Type          m_type;
    private CoreId        m_coreId;

    public List<String> getPcBackTrail(long pc) {
        // Only PCs added through addPc have a trail. Any other PC gives null when assertions are
        // disabled.
        assert(m_pcBackTrails.get(pc) != null);
        return m_pcBackTrails.get(pc);
    }

    public CoreId getCoreId() {
        return m_coreId;
    }

    public void sourceLineInserted(String     compilationDir,
                                   long       insertedLine,
                                   String     workspacePath,
                                   SourceMapper sourceFileMapper) {
        // Lines at or after the insertion point move down by one. With a stored line 12, an
        // insertion at 10 or 12 gives 13, and an insertion at 13 leaves it at 12.
        if (m_lineNum >= insertedLine) {
            if (FileNameMatcher.isMatch(compilationDir,
                                        m_fileName,
                                        workspacePath,
                                        sourceFileMapper) == true) {
                m_lineNum += 1;
            }
        }
    }
}
