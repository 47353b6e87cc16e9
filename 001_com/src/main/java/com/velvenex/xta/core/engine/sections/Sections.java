/*
 * Builds and holds, per core, one parser object for each section kind listed in load, and merges
 * their parsed results for callers. load takes the core ids from the XeLoader, creates a fresh set
 * of section objects for each core, then has each group parse its data in a fixed order, stopping
 * at the first failure. The getters pick a group's sections by core id and combine what they hold
 * into a new list, map or set, while the branch methods forward edits to the core's Branches
 * object. Before load every group is empty.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Sections
{
    /**
     * Set by load and used by loadSection, so it must be assigned before any group is loaded.
     */
    private XeLoader                m_xeLoader        = null;
    private Notifier                m_notifier        = null;

    /**
     * Each group is filled in load, one object per core id in the order getCoreIds returns them;
     * lookups match on CoreId equality.
     */
    private Collection<Section>     m_branches        = new ArrayList<>();
    private Collection<Section>     m_labels          = new ArrayList<>();
    private Collection<Section>     m_srcLabels       = new ArrayList<>();
    private Collection<Section>     m_loopLabels      = new ArrayList<>();
    private Collection<Section>     m_endpoints       = new ArrayList<>();
    private Collection<Section>     m_calls           = new ArrayList<>();
    private Collection<Section>     m_srcLabelTables  = new ArrayList<>();
    private Collection<Section>     m_loopLabelTables = new ArrayList<>();
    private Collection<Section>     m_endpointTables  = new ArrayList<>();
    private Collection<Section>     m_callTables      = new ArrayList<>();
    /**
     * These two groups get two objects per core, a thread section and a task section, so with two
     * cores each holds four.
     */
    private Collection<Section>     m_threadStartPoints = new ArrayList<>();
    private Collection<Section>     m_threadStopPoints = new ArrayList<>();
    private Collection<Section>     m_srcLevelCommands = new ArrayList<>();
    private Collection<Section>     m_srcLevelLoops   = new ArrayList<>();
    private Collection<Section>     m_systems         = new ArrayList<>();

    public boolean load(CommandSource source, XeLoader xeLoader, Notifier notifier)
    {
        m_xeLoader = xeLoader;
        m_notifier = notifier;

        // Clearing lets a second load replace the first; without it getSections would also find
        // the old sections for a reused core id and the getters would merge their data in.
        m_branches.clear();
        m_labels.clear();
        m_srcLabels.clear();
        m_loopLabels.clear();
        m_endpoints.clear();
        m_calls.clear();
        m_srcLabelTables.clear();
        m_loopLabelTables.clear();
        m_endpointTables.clear();
        m_callTables.clear();
        m_threadStartPoints.clear();
        m_threadStopPoints.clear();
        m_srcLevelCommands.clear();
        m_srcLevelLoops.clear();
        m_systems.clear();

        for(CoreId cid: m_xeLoader.getCoreIds())
        {
            m_branches.add(new Branches(cid, m_notifier));
            m_labels.add(new Labels(cid, m_notifier));
            // The boolean given to CodePoints is true for the label, loop label and endpoint kinds
            // and false for calls; its effect lies inside CodePoints.
            m_srcLabels.add(new CodePoints(cid, ".xtalabel", m_notifier, true));
            m_loopLabels.add(new CodePoints(cid, ".xtalooplabel", m_notifier, true));
            m_endpoints.add(new CodePoints(cid, ".xtaendpoint", m_notifier, true));
            m_calls.add(new CodePoints(cid, ".xtacall", m_notifier, false));
            m_srcLabelTables.add(new SrcLabelTable(cid, ".xtalabeltable", m_notifier));
            m_loopLabelTables.add(new SrcLabelTable(cid, ".xtalooplabeltable", m_notifier));
            m_endpointTables.add(new CodePointTable(cid, ".xtaendpointtable", m_notifier));
            m_callTables.add(new CodePointTable(cid, ".xtacalltable", m_notifier));
            m_threadStartPoints.add(new ThreadDelimiters(cid, ".xtathreadstart", m_notifier));
            m_threadStopPoints.add(new ThreadDelimiters(cid, ".xtathreadstop", m_notifier));
            m_threadStartPoints.add(new ThreadDelimiters(cid, ".xtataskstart", m_notifier));
            m_threadStopPoints.add(new ThreadDelimiters(cid, ".xtataskstop", m_notifier));
            m_srcLevelCommands.add(new SrcLevelCommands(cid, m_notifier));
            m_srcLevelLoops.add(new SrcLevelLoops(cid, m_notifier));
            m_systems.add(new Systems(cid, m_notifier));
        }

        // The || chain short-circuits: the first group that fails stops loading and false is
        // returned, earlier groups keep their data and later groups stay constructed but empty.
        // Within a group, loadSection stops at the first core whose section fails.
        if((!loadSection(source, m_branches)) ||
           (!loadSection(source, m_labels)) ||
           (!loadSection(source, m_srcLabels)) ||
           (!loadSection(source, m_loopLabels)) ||
           (!loadSection(source, m_endpoints)) ||
           (!loadSection(source, m_calls)) ||
           (!loadSection(source, m_srcLabelTables)) ||
           (!loadSection(source, m_loopLabelTables)) ||
           (!loadSection(source, m_endpointTables)) ||
           (!loadSection(source, m_callTables)) ||
           (!loadSection(source, m_threadStartPoints)) ||
           (!loadSection(source, m_threadStopPoints)) ||
           (!loadSection(source, m_srcLevelCommands)) ||
           (!loadSection(source, m_srcLevelLoops)) ||
           (!loadSection(source, m_systems))
           ) {
            return false;
        }

        return true;
    }

    public boolean addToBranches(CommandSource source, CoreId cid, Reference srcRef, Collection<Reference> dstRef)
    {
        // getSection returns the core's Branches object; the cast holds because only Branches
        // objects are put in m_branches. The fourth argument's meaning lies in Branches.
        return(((Branches)getSection(m_branches, cid)).add(source, srcRef, dstRef, true));
    }

    public boolean removeFromBranches(CommandSource source, CoreId cid, Reference srcRef, Collection<Reference> dstRef)
    {
        return(((Branches)getSection(m_branches, cid)).remove(source, srcRef, dstRef));
    }

    public Map<Reference, Set<BranchInfo>> getBranches(CoreId cid)
    {
        // putAll would let a later section's set replace an earlier one for the same reference,
        // but load adds one Branches object per core id, so a single map's entries are copied in.
        Map<Reference, Set<BranchInfo>> list = new IteratableMap<>();
        for(Section section: getSections(m_branches, cid))
        {
            list.putAll(((Branches)section).get());
        }
        return(list);
    }

    public Map<String, Set<Long>> getLabels(CoreId cid)
    {
        Map<String, Set<Long>> map = new IteratableMap<>();
        for(Section section: getSections(m_labels, cid))
        {
            map.putAll(((Labels)section).get());
        }
        return(map);
    }

    public List<CodePointInfo> getSrcLabels(CoreId cid)
    {
        List<CodePointInfo> list = new ArrayList<>();
        for(Section section: getSections(m_srcLabels, cid))
        {
            list.addAll(((CodePoints)section).get());
        }
        // Sorting gives callers the entries in CodePointInfo's compareTo order rather than read
        // order; the same holds for loop labels, endpoints and calls.
        Collections.sort(list);
        return(list);
    }

    public IteratableSet<SrcLabelTableInfo> getSrcLabelTable(CoreId cid)
    {
        // A new set is built per call, so adding to or removing from it leaves the section's own
        // m_locations unchanged.
        IteratableSet<SrcLabelTableInfo> set = new IteratableSet<>();
        for(Section section: getSections(m_srcLabelTables, cid))
        {
            set.addAll(((SrcLabelTable)section).get());
        }
        return(set);
    }

    public List<CodePointInfo> getLoopLabels(CoreId cid)
    {
        List<CodePointInfo> list = new ArrayList<>();
        for(Section section: getSections(m_loopLabels, cid))
        {
            list.addAll(((CodePoints)section).get());
        }
        Collections.sort(list);
        return(list);
    }

    public IteratableSet<SrcLabelTableInfo> getLoopLabelTable(CoreId cid)
    {
        IteratableSet<SrcLabelTableInfo> set = new IteratableSet<>();
        for(Section section: getSections(m_loopLabelTables, cid))
        {
            set.addAll(((SrcLabelTable)section).get());
        }
        return(set);
    }


    public List<CodePointInfo> getEndpoints(CoreId cid)
    {
        List<CodePointInfo> list = new ArrayList<>();
        for(Section section: getSections(m_endpoints, cid))
        {
            list.addAll(((CodePoints)section).get());
        }
        Collections.sort(list);
        return(list);
    }

    public IteratableSet<CodePointTableInfo> getEndpointTable(CoreId cid)
    {
        IteratableSet<CodePointTableInfo> set = new IteratableSet<>();
        for(Section section: getSections(m_endpointTables, cid))
        {
            set.addAll(((CodePointTable)section).get());
        }
        return(set);
    }

    public List<CodePointInfo> getCalls(CoreId cid)
    {
        List<CodePointInfo> list = new ArrayList<>();
        for(Section section: getSections(m_calls, cid))
        {
            list.addAll(((CodePoints)section).get());
        }
        Collections.sort(list);
        return(list);
    }

    public IteratableSet<CodePointTableInfo> getCallTable(CoreId cid)
    {
        IteratableSet<CodePointTableInfo> set = new IteratableSet<>();
        for(Section section: getSections(m_callTables, cid))
        {
            set.addAll(((CodePointTable)section).get());
        }
        return(set);
    }

    public Collection<Long> getThreadStartPoints(CoreId cid)
    {
        // Both the thread and task start sections of the core feed this list; as an ArrayList it
        // holds a pc twice if both sections contain it. getThreadStopPoints does the same for
        // stops.
        Collection<Long> list = new ArrayList<>();
        for(Section section: getSections(m_threadStartPoints, cid))
        {
            list.addAll(((ThreadDelimiters)section).get());
        }
        return(list);
    }

    public Collection<Long> getThreadStopPoints(CoreId cid)
    {
        Collection<Long> list = new ArrayList<>();
        for(Section section: getSections(m_threadStopPoints, cid))
        {
            list.addAll(((ThreadDelimiters)section).get());
        }
        return(list);
    }

    public Collection<SrcStringInfo> getSrcLevelCommands(CoreId cid)
    {
        Collection<SrcStringInfo> list = new ArrayList<>();
        for(Section section: getSections(m_srcLevelCommands, cid))
        {
            list.addAll(((SrcLevelCommands)section).get());
        }
        return(list);
    }

    public Collection<SrcLevelLoopInfo> getSrcLevelLoops(CoreId cid)
    {
        Collection<SrcLevelLoopInfo> list = new ArrayList<>();
        for(Section section: getSections(m_srcLevelLoops, cid))
        {
            list.addAll(((SrcLevelLoops)section).get());
        }
        return(list);
    }

    public Collection<String> getSystems(CoreId cid)
    {
        // Names from every block of the core's system section, kept with duplicates.
        Collection<String> functionNames = new ArrayList<>();
        for(Section system: getSections(m_systems, cid))
        {
            functionNames.addAll(((Systems)system).get());
        }
        return(functionNames);
    }

    /**
     * Loads each section of the group with m_xeLoader in insertion order and returns false at the
     * first failure, leaving that group's later sections unread; an empty group returns true.
     */
    private boolean loadSection(CommandSource source, Collection<Section> sections)
    {
        for(Section section: sections)
        {
            if(!section.load(source, m_xeLoader))
            {
                return(false);
            }
        }

        return(true);
    }

    /**
     * Linear search that returns the first section whose core id equals cid. Callers cast and use
     * the result without a null check, so cid must be a loaded core: otherwise the assert fails
     * when assertions are enabled, and without them null is returned and the call on it throws
     * NullPointerException.
     */
    private Section getSection(Collection<Section> sections, CoreId cid)
    {
        for(Section section: sections)
        {
            if(section.getCoreId().equals(cid)) 
            {
                return(section);
            }
        }

        assert(false);
        return(null);
    }

    /**
     * Returns every section of the group for cid in insertion order; for an unknown core it
     * returns an empty list, so the getters return empty results rather than failing.
     */
    private Collection<Section> getSections(Collection<Section> sections, CoreId cid)
    {
        Collection<Section> result = new ArrayList<>();
        for(Section section: sections)
        {
            if(section.getCoreId().equals(cid)) 
            {
                result.add(section);
            }
        }

        return(result);
    }
}
