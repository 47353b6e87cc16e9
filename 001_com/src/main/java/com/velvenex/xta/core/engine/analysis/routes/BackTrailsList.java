/*
 * Holds matched BackTrails, each optionally paired with a set of branch CFG nodes, and answers
 * membership queries over all of them. The constructor flag fixes which add overloads may be used:
 * without branches the set half of each pair is null, and with branches each entry carries a set.
 * getBranchNodesNotIn merges the branch sets of entries whose trails exclude a given stack.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.Pair;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BackTrailsList {
    private List<Pair<BackTrails,Set<CfgNode>>> m_backTrailsList;
    /**
     * Checked by assertions only: true allows only add(backTrails, branchNodes), and false allows
     * only the overloads that store a null branch set.
     */
    private boolean m_addBranchToNodes;

    public BackTrailsList(boolean addBranchToNodes) {
        m_backTrailsList = new LinkedList<Pair<BackTrails,Set<CfgNode>>>();
        m_addBranchToNodes = addBranchToNodes;
    }

    public void add(List<BackTrails> backTrailsList) {
        assert !m_addBranchToNodes;
        for (BackTrails backTrails : backTrailsList) {
            m_backTrailsList.add(new Pair<BackTrails,Set<CfgNode>>(backTrails,null));
        }
    }

    public void add(BackTrails backTrails) {
        assert !m_addBranchToNodes;
        m_backTrailsList.add(new Pair<BackTrails,Set<CfgNode>>(backTrails,null));
    }

    public void add(BackTrails backTrails, Set<CfgNode> branchNodes) {
        assert m_addBranchToNodes;
        m_backTrailsList.add(new Pair<BackTrails,Set<CfgNode>>(backTrails,branchNodes));
    }

    public List<BackTrails> getList() {
        List<BackTrails> backTrails = new LinkedList<BackTrails>();
        for (Pair<BackTrails,Set<CfgNode>> backTrailsPair : m_backTrailsList) {
            backTrails.add(backTrailsPair.first);
        }
        return backTrails;
    }

    /**
     * True if any entry holds a trail equal to the given one, whatever instruction that entry is
     * for.
     */
    public boolean contains(BackTrail backTrail) {
        for (Pair<BackTrails,Set<CfgNode>> backTrails : m_backTrailsList) {
            if (backTrails.first.contains(backTrail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both matches on one entry: its instruction equals the node and one of its trails
     * equals backTrail; a node that is not an instruction node is never found.
     */
    public boolean contains(CfgNode node, BackTrail backTrail) {
        if (node instanceof CfgInstructionNode) {
            for (Pair<BackTrails,Set<CfgNode>> backTrails : m_backTrailsList) {
                if (backTrails.first.getInstructionNode().equals(node)) {
                    for (BackTrail foundBackTrail : backTrails.first) {
                        if (foundBackTrail.equals(backTrail)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Compares only each entry's instruction pc and ignores the trails.
     */
    public boolean contains(long pc) {
        for (Pair<BackTrails,Set<CfgNode>> backTrails : m_backTrailsList) {
            if (backTrails.first.getInstructionNode().getPc() == pc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unions the branch sets of every entry that does not hold this trail, so an empty result
     * means every entry holds it or no entry had branch nodes.
     */
    public Set<CfgNode> getBranchNodesNotIn(BackTrail backTrail) {
        Set<CfgNode> fork = new IteratableSet<CfgNode>();
        for (Pair<BackTrails,Set<CfgNode>> backTrails : m_backTrailsList) {
            if (!backTrails.first.contains(backTrail)) {
                fork.addAll(backTrails.second);
            }
        }
        return fork;
    }
}
