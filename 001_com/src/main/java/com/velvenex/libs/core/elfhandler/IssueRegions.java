package com.velvenex.libs.core.elfhandler;

import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.xeloader.SymbolTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * An IssueRegions object stores a set of regions of the text segment and the
 * issue mode which is active in that region.
 */
public class IssueRegions
{
    /**
     * Each pair holds a start address and the mode that applies from there up to the next entry.
     * The list is sorted by address once the constructor finishes.
     */
    private List<Pair<Long, IssueMode>> issueRegions = new LinkedList<Pair<Long, IssueMode>>();

    public static enum IssueMode {
        SINGLE, DUAL, UNKNOWN;
    }

    /**
     * Construct a IssueRegions object, build data from the symbol table.
     */
    public IssueRegions(SymbolTable symbolTable)
    {
        // Only symbols whose names match the patterns in symbolIssueMode add an entry; every other
        // symbol is skipped.
        for (Symbol symbol : symbolTable.getElfHandler().getAllSymbols())
        {
            IssueMode issueMode = symbolIssueMode(symbol.getName());
            if(issueMode != IssueMode.UNKNOWN)
            {
                issueRegions.add(new Pair<Long, IssueMode>(symbol.getValue(), issueMode));
            }
        }

        Collections.sort(issueRegions, new Comparator<Pair<Long, IssueMode>>()
        {
            public int compare(Pair<Long, IssueMode> o1, Pair<Long, IssueMode> o2)
            {
                return (int)(o1.first - o2.first);
            }
        });
    }

    /**
     * Get issue mode for the instruction with the given pc.
     */
    public IssueMode getIssueMode(long pc)
    {
        // With no entries, or a pc below the first entry, the mode defaults to SINGLE.
        IssueMode mode = IssueMode.SINGLE;
        for (Pair<Long, IssueMode> pair : issueRegions)
        {
            // Because the list is sorted, the last entry at or below pc wins. For example, with
            // SINGLE at 0x100 and DUAL at 0x200, pc 0x250 gives DUAL and pc 0x80 gives SINGLE.
            if (pc < pair.first)
            {
                break;
            }
            mode = pair.second;
        }
        return mode;
    }

    /**
     * Return 1 if the issue mode is SINGLE and 2 if the issue mode is DUAL.
     * This can be used to multiply branch offsets etc. encoded in the instruction.
     */
    public int getIssueModeBranchScale(long pc)
    {
        IssueMode mode = getIssueMode(pc);
        if (mode == IssueMode.DUAL)
        {
            return 2;
        }
        // UNKNOWN is never stored and the default is SINGLE, so DUAL and SINGLE are the only modes
        // that reach here.
        assert mode == IssueMode.SINGLE;
        return 1;
    }

    private IssueMode symbolIssueMode(String name)
    {
        // String.matches must match the whole name: "$s.12" matches, but "$s" and "$s.1x" do not.
        if (name.matches("\\$s\\.\\d+"))
        {
            return IssueMode.SINGLE;
        }
        if (name.matches("\\$d\\.\\d+"))
        {
            return IssueMode.DUAL;
        }

        return IssueMode.UNKNOWN;
    }
}
