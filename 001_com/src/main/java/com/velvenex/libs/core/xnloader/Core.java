/*
 * Holds one core or tile read from the XN XML: its number, its reference string, the package type
 * in effect when it was parsed, and a port map that the handler fills one entry at a time.
 */
package com.velvenex.libs.core.xnloader;

import java.util.HashMap;
import java.util.Map;

//
//
//            Stores info about an XMOS core
//
//
class Core {
    private int m_number                 = 0;
    private String m_reference           = null;
    private String m_pkgName             = null;
    private Map<String, String> m_ports  = null;

    //
    //      Constructor
    //
    Core( int number, String reference, String pkgName ) {
        m_number = number;
        m_reference = reference;
        m_pkgName = pkgName;
        m_ports = new HashMap<String, String>();
    }

    //
    //      API - Getters
    //
    int getNumber() {
        return m_number;
    }

    String getReference() {
        return m_reference;
    }

    String getPkgName() {
        return m_pkgName;
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes this core.
     */
    Map<String, String> getPorts() {
        return m_ports;
    }

    //
    //      API - Setters
    //
    void addPort( String location, String name ) {
        // Keyed by location, so a repeated location replaces the earlier name.
        m_ports.put( location, name );
    }

};
