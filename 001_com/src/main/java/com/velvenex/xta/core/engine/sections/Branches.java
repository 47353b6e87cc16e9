/*
 * Keeps, for each branch instruction reference, the set of target references it can jump to,
 * filled by load from the .xtabranch section and changed later through add and remove. load
 * decodes each 8-byte record into one branch reference and one instruction target and passes them
 * to add, which rejects a target already present for that branch. remove only deletes targets
 * added by the user, so targets read from the executable stay. Errors are reported through the
 * section's notifier rather than thrown.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Represents all the BranchInfo instances read in from an executable or
 * added by the user. Code should use this class to add and remove
 * BranchInfo instances.
 */
public class Branches
    extends Section
{
    /**
     * A key can map to an empty set, since add creates the set before checking for duplicates and
     * removeFrom never drops the key.
     */
    private Map<Reference, Set<BranchInfo>> m_branches;

    Branches(
        CoreId coreId,
        Notifier notifier)
    {
        super(coreId, notifier);
        m_branches = new IteratableMap<Reference, Set<BranchInfo>>();
    }

    /**
     * Adds all references as targets of ref or none of them: the whole collection is checked
     * against existing targets first, and one match reports an error and returns false. References
     * inside the collection are not checked against each other.
     */
    boolean add(
        CommandSource source,
        Reference ref,
        Collection<Reference> references,
        boolean isUser)
    {
        Set<BranchInfo> set = m_branches.get(ref);
        if (set == null)
        {
            set = new IteratableSet<BranchInfo>();
            m_branches.put(ref, set);
        }
        for (Reference reference : references)
        {
            for (BranchInfo branchInfo : set)
            {
                if (branchInfo.getRef().equals(reference))
                {
                    getNotifier().notify(
                        source,
                        "Error",
                        String.format(
                            "unable to add duplicate branch: %s, %s",
                            ref.toString(),
                            reference.toString()));
                    return false;
                }
            }
        }
        for (Reference reference : references)
        {
            set.add(new BranchInfo(this, reference, isUser));
        }
        return true;
    }

    /**
     * Removes the given targets from every key equal to ref and returns true if at least one was
     * removed; otherwise reports an error listing ref and all requested targets.
     */
    boolean remove(
        CommandSource source,
        Reference ref,
        Collection<Reference> references)
    {
        boolean result = false;
        for (Reference reference : m_branches.keySet())
        {
            if (reference.equals(ref))
            {
                result = removeFrom(m_branches.get(reference), references)
                    || result;
            }
        }

        if (!result)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append(String.format(
                "unable to remove branch: %s",
                ref.toString()));
            for (Reference other : references)
            {
                buffer.append(String.format(" %s", other.toString()));
            }
            getNotifier().notify(source, "Error", buffer.toString());
        }

        return result;
    }

    /**
     * Matches are gathered in a separate set and removed afterwards, so branchInfos is not changed
     * while it is being iterated. Only entries with isUser true are candidates, so a target loaded
     * from the executable is never removed and yields false.
     */
    private boolean removeFrom(
        Set<BranchInfo> branchInfos,
        Collection<Reference> references)
    {
        boolean result = false;
        Set<BranchInfo> toRemove = new IteratableSet<BranchInfo>();
        for (BranchInfo info : branchInfos)
        {
            if (info.isUser())
            {
                for (Reference reference : references)
                {
                    if (info.getRef().equals(reference))
                    {
                        toRemove.add(info);
                        result = true;
                    }
                }
            }
        }
        branchInfos.removeAll(toRemove);
        return result;
    }

    Map<Reference, Set<BranchInfo>> get()
    {
        return m_branches;
    }

    /**
     * Reads the branches from the .xtabranch section of the executable.
     * @return        Success
     */
    boolean load(
        CommandSource source,
        XeLoader loader)
    {
        byte[] sectionContents =
            loader.getSectionData(".xtabranch", getCoreId());
        // Each record is two 4-byte values, so a 16-byte section gives two records while a 12-byte
        // one is rejected before anything is read.
        if ((sectionContents.length % 8) != 0)
        {
            getNotifier().notify(
                source,
                "Error",
                "invalid size for .xtabranch section");
            return false;
        }

        try
        {
            int offset = 0;
            while (offset < sectionContents.length)
            {
                // The first value is the branch instruction address, the second the address it
                // branches to; both become "0x%x" strings, e.g. 0x10080 becomes "0x10080".
                long instructionAddress = Instruction
                    .makeLongPc(ByteArrayManipulation.readInt(
                        sectionContents,
                        offset));
                offset += 4;
                long branchTakenAddress = Instruction
                    .makeLongPc(ByteArrayManipulation.readInt(
                        sectionContents,
                        offset));
                offset += 4;

                Collection<Reference> references =
                    new IteratableSet<Reference>();
                references
                    .add(ReferenceFactory.createReference(
                        String.format("0x%x", branchTakenAddress),
                        ReferenceTypeFactory.ReferenceClass.INSTRUCTION,
                        getCoreId()));

                // The result of add is ignored, so a duplicate record is reported but loading
                // continues; section targets are marked as not user-added.
                add(
                    source,
                    ReferenceFactory.createReference(
                        String.format("0x%x", instructionAddress),
                        ReferenceTypeFactory.ReferenceClass.BRANCH,
                        getCoreId()),
                    references,
                    false);
            }
        }
        catch (Exception exception)
        {
            // Records added before the failure stay in the map although load returns false.
            getNotifier().notify(
                source,
                "Error",
                String.format("problem reading .xtabranch section"
                    + " while loading executable")
                );
            exception.printStackTrace(System.out);
            return false;
        }

        return true;
    }
}
