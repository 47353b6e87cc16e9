/*
 * Records JTAG devices in the order they are added, numbering them 0, 1, 2 and so on. It keeps two
 * maps so a node id can be turned into its chain index and back. Lookups of unknown keys return -1
 * or an empty id rather than failing, and the list getters build a fresh list on each call.
 */
package com.velvenex.libs.core.xnloader;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//
//
//          Stores a JTAG chain description
//
//
class JtagChain {
    //
    //      Data Members
    //
    private Map<Integer, String> m_chainIndexToNodeIds  = null;
    private Map<String, Integer> m_nodeIdsToChainIndexes = new TreeMap<String, Integer>();

    //
    //      Methods
    //
    JtagChain() {
        m_chainIndexToNodeIds = new TreeMap<Integer, String>();
    }

    void addDevice( String nodeId ) {
        // The index is the count of ids seen so far, so the first device gets 0 and the second
        // gets 1.
        final int chainIndex = m_nodeIdsToChainIndexes.size();
        m_nodeIdsToChainIndexes.put( nodeId, chainIndex );
        m_chainIndexToNodeIds.put( chainIndex, nodeId );
    }

    public int getChainIndex( String nodeId ) {
        int chainIndex = -1;
        if ( m_nodeIdsToChainIndexes.containsKey( nodeId ) )
            chainIndex =  m_nodeIdsToChainIndexes.get( nodeId );

        return chainIndex;
    }

    public String getNodeId( int chainIndex ) {
        String nodeId = "";
        if ( m_chainIndexToNodeIds.containsKey( chainIndex ) )
            nodeId =  m_chainIndexToNodeIds.get( chainIndex );

        return nodeId;
    }

    public List<Integer> getChainIndexes() {
        List<Integer> chainIndexes = new LinkedList<Integer>();
        chainIndexes.addAll( m_chainIndexToNodeIds.keySet() );
        Collections.sort( chainIndexes );
        return chainIndexes;
    }

    public List<String> getNodeIds() {
        List<String> nodeIds = new LinkedList<String>();
        nodeIds.addAll( m_nodeIdsToChainIndexes.keySet() );
        // Sorts by numeric value rather than as text: ids "2" and "10" come out as 2, 10, whereas
        // string order would give 10, 2. Every id must parse as a decimal int, or parseInt throws
        // NumberFormatException.
        Collections.sort( nodeIds, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                int i1 = Integer.parseInt( (String) o1 );
                int i2 = Integer.parseInt( (String) o2 );
                return i1 - i2;
            }
        });
        return nodeIds;
    }
};
