/*
 * Read-only pairing of a group name with a package id, built once from a single group element of
 * the listing.
 */
package com.velvenex.libs.core.webservices.xmlall;

public class SwAllGroup
{
    private String m_name;
    private String m_packageId;
    
    public SwAllGroup(String name, String packageId)
    {
        m_name = name;
        m_packageId = packageId;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public String getPackageId()
    {
        return m_packageId;
    }
}
