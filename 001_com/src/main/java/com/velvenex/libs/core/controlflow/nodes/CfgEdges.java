/*
 * Holds a control flow node's successor and predecessor sets. Each set is created only on first
 * access and set back to null when its last entry is removed, so a node with no edges keeps no
 * empty sets.
 */
package com.velvenex.libs.core.controlflow.nodes;

import com.velvenex.libs.core.utils.IteratableSet;

import java.util.Set;

public class CfgEdges {
    private Set<CfgNode> m_nextNodes;
    private Set<CfgNode> m_prevNodes;
    
    CfgEdges() {
        m_nextNodes = null;
        m_prevNodes = null;
    }
    
    Set<CfgNode> getNextNodes() {
        if (m_nextNodes == null) {
            m_nextNodes = new IteratableSet<CfgNode>();
        }
        return m_nextNodes;
    }

    /**
     * Only valid when there is exactly one successor. With assertions off, a null set throws a
     * NullPointerException, and a set with several entries returns whichever one its iterator
     * gives first.
     */
    CfgNode getNextNode() {
        assert (m_nextNodes != null && m_nextNodes.size() == 1);
        return m_nextNodes.iterator().next();
    }

    /**
     * Add next node to the successors.
     * @param node next node
     */
    void addNextNode(CfgNode node) {
        getNextNodes().add(node);
    }
    
    /**
     * Returns without creating a set when none exists. Removing a node that is not present leaves
     * the set as it was.
     */
    void removeNextNode(CfgNode node) {
        if (m_nextNodes == null) {
            return;
        }
        if (m_nextNodes.contains(node)) {
            m_nextNodes.remove(node);
            if (m_nextNodes.isEmpty()) {
                m_nextNodes = null;
            }
        }
    }

    /**
     * The same single-entry rule as getNextNode applies, here to predecessors.
     */
    CfgNode getPrevNode() {
        assert (m_prevNodes != null && m_prevNodes.size() == 1);
        return m_prevNodes.iterator().next();
    }

    Set<CfgNode> getPrevNodes() {
        if (m_prevNodes == null) {
            m_prevNodes = new IteratableSet<CfgNode>();
        }
        return m_prevNodes;
    }
    
    void addPrevNode(CfgNode node) {
        getPrevNodes().add(node);
    }

    void removePrevNode(CfgNode node) {
        if (m_prevNodes == null) {
            return;
        }
        if (m_prevNodes.contains(node)) {
            m_prevNodes.remove(node);
            if (m_prevNodes.isEmpty()) {
                m_prevNodes = null;
            }
        }
    }
}
