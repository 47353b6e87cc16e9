/*
 * Holds one node parsed from the XN XML: its id, its in-package id, its routing id, its clock
 * frequency in hertz, and the cores found inside it in document order.
 */
package com.velvenex.libs.core.xnloader;

import java.util.ArrayList;
import java.util.List;

//
//
//            Representation of an XMOS node
//
//
class Node {

    private String m_id             = null;
    private String m_inPackageId    = null;
    private int m_routingId         = 0;
    private List<Core> m_cores      = null;
    private long m_frequencyHz;

    //
    //      Constructor
    //
    Node( String id, String inPackageId, int routingId, long frequencyHz ) {
        m_id = id;
        m_inPackageId = inPackageId;
        m_routingId = routingId;
        m_cores = new ArrayList<Core>();
        m_frequencyHz = frequencyHz;
    }

    //
    //      API - Getters
    //
    String getId() {
        return m_id;
    }

    String getInPackageId() {
        return m_inPackageId;
    }

    int getRoutingId() {
        return m_routingId;
    }

    /**
     * Returns the live list; XnLoader scans it in this order, so the first matching core wins.
     */
    List<Core> getCores() {
        return m_cores;
    }

    //
    //      API - Setters
    //
    void addCore( Core core ) {
        m_cores.add( core );
    }

    public long getFrequencyHz() {
        return m_frequencyHz;
    }
};
