/*
 * Loads DWARF data through the Dwarf reader and answers debugger queries over its compilation
 * units. These cover source file lists, line-to-address and address-to-line lookups from each
 * unit's line table, and functions and globals from its declarations. The constructor builds the
 * file list eagerly, while functions and globals are built on first request and then cached in
 * fields. Every query walks all compilation units and merges their answers into one result.
 */
package com.velvenex.libs.core.dwarfhandler;

import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.utils.RandomAccessByteArrayDataInput;
import com.velvenex.libs.core.utils.RandomAccessDataInput;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.netbeans.modules.cnd.dwarfdump.CompilationUnit;
import org.netbeans.modules.cnd.dwarfdump.Dwarf;
import org.netbeans.modules.cnd.dwarfdump.Paths;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfStatementList;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.TAG;
import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;
import org.netbeans.modules.cnd.dwarfdump.section.DebugLineFileEntry;
import org.netbeans.modules.cnd.dwarfdump.section.DebugLineRow;

public class DebugEngine {
    private Collection<CompilationUnit> compilationUnits;

    private Dwarf dwarf;

    private Collection<DebugFile> m_debugFiles;
    private Collection<DebugFunction> functions;
    private Collection<DebugVariable> globals;

    public DebugEngine(String filename, RandomAccessDataInput input) throws FileNotFoundException, WrongFileFormatException, IOException {
        dwarf=new Dwarf(filename, input);
        compilationUnits=dwarf.getCompilationUnits();
        
        // pre-load a list of files
        m_debugFiles = new ArrayList<DebugFile>();
        for (CompilationUnit cu : compilationUnits) {
            DwarfStatementList list = cu.getStatementList();
            // Units without a line table contribute no files.
            if (list == null) {
	            continue;
            }
            // Each file entry becomes a DebugFile in one of three ways (examples use / as
            // separator). An absolute name keeps its full path and drops the compilation directory
            // for the short name: dir /work and /work/src/a.c give src/a.c. Directory index 0
            // means the compilation directory, so a.c gives /work/a.c. Any other index names an
            // include directory, put under the compilation directory if it is relative, so inc and
            // b.h give /work/inc/b.h.
            for (DebugLineFileEntry debugFileEntry : list.getFileEntries()){
                String baseDir="";
                String fileName="";
                String fullFileName="";
                if (Paths.isAbsolute(debugFileEntry.getFileName())) {
                    baseDir = cu.getCompilationDir();
                    // strip out the full path down to deliver the relative path
                    fileName = debugFileEntry.getFileName();
                    // String.replace drops every occurrence of dir plus separator; a name outside
                    // that directory keeps its full path as its short name.
                    fileName = fileName.replace(baseDir+File.separator, "");
                    fullFileName=debugFileEntry.getFileName();
                } else if (debugFileEntry.getDirIndex()==0) {
	                baseDir = cu.getCompilationDir();
	                fileName = debugFileEntry.getFileName();
	                fullFileName = baseDir + File.separator + fileName;
                } else {
	                baseDir = list.getIncludeDir(debugFileEntry.getDirIndex());
		              if (!Paths.isAbsolute(baseDir)) {
		                  baseDir = cu.getCompilationDir() + File.separator + baseDir;
		              }
		              fileName = debugFileEntry.getFileName();
		              fullFileName = baseDir + File.separator + fileName;
                }
                DebugFile debugFile = new DebugFile(baseDir, fileName, fullFileName);
                // contains relies on DebugFile.equals, which matches full names loosely, so two
                // spellings of one path are kept once; each check scans the whole list.
                if (!m_debugFiles.contains(debugFile)) {
                    m_debugFiles.add(debugFile);
                }
            }
        }
    }
    /**
     * Wraps the named file in a buffered stream for the input object, then delegates to the main
     * constructor.
     */
    public DebugEngine(String filename) throws FileNotFoundException, WrongFileFormatException, IOException {
	    this(filename, new RandomAccessByteArrayDataInput(new BufferedInputStream(new FileInputStream(filename))));
    }

    public Collection<DebugFile> getDebugFiles() {
    	return m_debugFiles;
    }

    /**
     * True when the Dwarf reader returned at least one compilation unit.
     */
    public boolean hasDebugInfo() {
        return compilationUnits.size() > 0;
    }

    public void dump(PrintStream out) throws IOException {
        for (CompilationUnit unit:compilationUnits) {
            unit.dump(out);
        }
    }
  
    /**
     * Units are searched in turn and all feed one set, so a file shared by several units yields
     * addresses from each of them.
     */
    public Collection<Long> getAddressesMatchingPath(String fileName, long line) {
		   Set<Long> addresses=new TreeSet<Long>(); // use a set, as we don't want duplicates, but like them to be sorted
	     for (CompilationUnit unit:compilationUnits) {
		     getAddressesMatchingPath(unit, fileName, line, addresses);
	     }
	     return addresses;
    }

    private void getAddressesMatchingPath(CompilationUnit unit, String fileName, long line, Set<Long> addresses) {
        DwarfStatementList list = unit.getStatementList();
        if (list != null) {
        	// A file index of 0 is the not-found result here. Only non-end rows are taken, because
        	// an end-of-sequence row marks the address after the last instruction rather than code
        	// for the line.
        	int fileIndex = list.getFileEntryIdx(unit.getStrippedCompilationDir(), fileName);
        	if (fileIndex == 0) {
        	    // file is not found in this dwarf unit
        	} else {
            	for (Iterator<DebugLineRow> iter=list.rows.iterator(); iter.hasNext();) {
            		DebugLineRow row=iter.next();
            		if (row.end_sequence == false && row.line==line && row.file==fileIndex) {
            			addresses.add(row.address);
            		}
            	}
        	}
        }
    }

    /**
     * Same search as getAddressesMatchingPath, except each unit's file index comes from
     * getFileEntryIdxAnyDirectory instead of getFileEntryIdx; the row filter is identical.
     */
    public Collection<Long> getAddresses(String fileName, long line) {
		   Set<Long> addresses=new TreeSet<Long>(); // use a set, as we don't want duplicates, but like them to be sorted
	     for (CompilationUnit unit:compilationUnits) {
		     getAddresses(unit, fileName, line, addresses);
	     }
	     return addresses;
    }

    private void getAddresses(CompilationUnit unit, String fileName, long line, Set<Long> addresses) {
        DwarfStatementList list = unit.getStatementList();
        if (list != null) {
    	    int fileIndex = list.getFileEntryIdxAnyDirectory(unit.getStrippedCompilationDir(), fileName);
    	    if (fileIndex == 0) {
    	        // file is not found in this dwarf unit
    	    } else {
            	for (Iterator<DebugLineRow> iter=list.rows.iterator(); iter.hasNext();) {
            		DebugLineRow row=iter.next();
            		if (row.end_sequence == false && row.line==line && row.file==fileIndex) {
            			addresses.add(row.address);
            		}
            	}
    	    }
        }
    }

    /**
     * @return list of Pairs of addresses.  The first value in the Pair is the start of the range, and the last value in the Pair is the end of the range
     */
    public Collection<Pair<Long, Long>> getAddressRangesMatchingPath(String fileName, long line) {
		   // Each pair runs from a matching row's address up to the next row's address in sorted
		   // order.
		   Set<Pair<Long, Long>> addresses=new TreeSet<Pair<Long, Long>>(); // use a set, as we don't want duplicates, but like them to be sorted
	     for (CompilationUnit unit:compilationUnits){
		     getAddressRangesMatchingPath(unit, fileName, line, addresses);
	     }
	     return addresses;
    }

    @SuppressWarnings("unchecked")
	private void getAddressRangesMatchingPath(CompilationUnit unit, String fileName, long line, Set<Pair<Long, Long>> addresses) {
        DwarfStatementList list = unit.getStatementList();
        if (list == null) {
            return;
        }
    	int fileIndex = list.getFileEntryIdx(unit.getStrippedCompilationDir(), fileName);
        if (fileIndex==0) {
        	// file is not found in this dwarf unit
            return;
        }

        // Collections.sort reorders the unit's own rows list in place, so getStatement and the
        // address lookups later iterate it in this order.
        ArrayList<DebugLineRow> rows=list.rows;
        Collections.sort(rows);

        // -1 means no range is open; a matching row stores its start address here until the next
        // row arrives.
        long sequenceStart=-1;
        for (DebugLineRow row:rows) {
        	if (sequenceStart!=-1) {
        		addresses.add(new Pair<Long, Long>(sequenceStart, row.address));
        		sequenceStart=-1;
        	}
        	
        	if (row.end_sequence==false && row.line==line && row.file==fileIndex) {
        		sequenceStart=row.address;
    		}
        }
        
        if (sequenceStart!=-1) {
        	// this range goes on to the end - we need to add an end range
    		addresses.add(new Pair<Long, Long>(sequenceStart, Long.MAX_VALUE));
    		sequenceStart=-1;
        }
    }

    /**
     * Returns every line-table position that covers the address, across all units; an empty list
     * means no unit's rows reach it.
     */
    public Collection<StatementInfo> getStatement(long address) {
        Collection<StatementInfo> statements = new ArrayList<StatementInfo>();
        for (CompilationUnit unit:compilationUnits) {
	        getStatement(unit, address, statements);
        }
        return statements;
    }

    private void getStatement(CompilationUnit unit, long address, Collection<StatementInfo> statements) {
        DwarfStatementList list=unit.getStatementList();
        if (list == null) {
            return;
        }
        DebugLineRow previousRow = null;
        for (DebugLineRow row: list.rows) {
	        if (row.end_sequence==false && row.address==address) {
		        StatementInfo statement=new StatementInfo(row.address, list.getFileEntry(row.file), row.line, row.column, row.is_stmt, row.basic_block, row.prologue_end, row.epilogue_begin, row.isa);
		        statements.add(statement);
	        } else if (previousRow != null) {
	            if (address > previousRow.address && address < row.address) {
	                StatementInfo statement=new StatementInfo(address, list.getFileEntry(previousRow.file), previousRow.line, previousRow.column,
	                    false, false, false, false, previousRow.isa);
	                statements.add(statement);	                
	            }
	        }
	        // Clearing previousRow at an end-of-sequence row stops interpolation across the gap
	        // between two sequences. An end row never matches exactly, so asking for an end
	        // address reports nothing.
	        if (row.end_sequence) {
	            previousRow = null; 
	        } else {
	            previousRow = row;
	        }
        }
    }

    /**
     * Filters each unit's declaration list by tag, keeping unit order.
     */
    private Collection<DwarfEntry> getDeclarations(TAG kind) {
	    Collection<DwarfEntry> declarations = new ArrayList<DwarfEntry>();
	    for (CompilationUnit unit:compilationUnits) {
		    Collection<DwarfEntry> unitDeclarations = unit.getDeclarations(false);
		    for (DwarfEntry entry:unitDeclarations) {
			    if (entry.getKind() == kind) {
				    declarations.add(entry);
			    }
		    }
	    }
	    return declarations;
    }

    /**
     * Runs only while globals is null, so every later getGlobalVariables call returns the same
     * collection.
     */
    private void initGlobals() {
    // we don't need to process local variables now - we will process them as we determine which function they belong to
			Collection<DwarfEntry> dwarfEntries=getDeclarations(TAG.DW_TAG_variable);
			globals=new ArrayList<DebugVariable>();
			for (DwarfEntry dwarfEntry:dwarfEntries) {
				globals.add(new DebugVariable(dwarfEntry));
			}
    }

    public Collection<DebugVariable> getGlobalVariables() {
        if (globals==null) {
	        initGlobals();
        }
        return globals;
    }

    /**
     * Wraps each subprogram declaration in a DebugFunction; each function resolves its scope and
     * locals only when first asked.
     */
    private void initFunctions() {
		Collection<DwarfEntry> dwarfEntries=getDeclarations(TAG.DW_TAG_subprogram);
		functions=new ArrayList<DebugFunction>();
		for (DwarfEntry dwarfEntry:dwarfEntries) {
			if (dwarfEntry.getKind()==TAG.DW_TAG_subprogram) {
				functions.add(new DebugFunction(dwarfEntry));
			}
		}
    }

	public Collection<DebugFunction> getFunctions() {
	  if (functions==null) {
		  initFunctions();
	  }
	  return functions;
	}

	/**
	 * Gets the function at some pc. Note that it is possible to have nested
	 * functions and this static scope does not specify from where the function
	 * may have been called. also recursive functions are legal.
	 *
	 * @param pc Address within the function range to find
	 * @returns function containing pc in its scope or null
	 */
	public DebugFunction getFunction(long pc) {
	  if (functions==null) {
		  initFunctions();
	  }
	  // Linear scan in declaration order, where the first function whose scope contains pc wins;
	  // with nested or overlapping scopes, the earlier-listed function is returned.
	  for (DebugFunction function: functions) {
		  if (function.getScope().contains(pc))
      {
        return function;
      }
	}
	return null;
  }

	/**
	 * When no function covers pc, the result is Collections.emptyList(), which cannot be modified;
	 * otherwise it is the function's own cached locals collection.
	 */
	public Collection<DebugLocalVariable> getLocalVariables(long pc) {
		DebugFunction function=getFunction(pc);
		if (function==null) {
			return Collections.emptyList();
		}
		return function.getLocals();
	}

	public void dispose() {
	  dwarf.dispose();
	}

    /**
     * Uses exact String.equals against each unit's source file name, unlike DebugFile's looser
     * fileNamesMatch; the first match ends the search.
     */
    public boolean containsFile(String fileName) {
        for (CompilationUnit cu:compilationUnits) {
            if (cu.getSourceFileName().equals(fileName)) {
                return true;
            }
        }
        return false;
    }
}
