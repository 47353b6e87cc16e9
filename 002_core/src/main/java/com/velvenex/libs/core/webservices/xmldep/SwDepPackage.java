/*
 * Read-only record of one dependency: a package name, the required version and the import status
 * reported for it. toString joins all three and relies on ImportStatus's own toString for the
 * status part.
 */
package com.velvenex.libs.core.webservices.xmldep;

import com.velvenex.libs.core.webservices.ImportStatus;

public class SwDepPackage
{
    private String m_name;
    private String m_version;
    private ImportStatus m_status;
    
    public SwDepPackage(String name, String version, ImportStatus status)
    {
        m_name = name;
        m_version = version;
        m_status = status;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public String getVersion()
    {
        return m_version;
    }
    
    public ImportStatus getStatus()
    {
        return m_status;
    }
    
    @Override
    public String toString()
    {
        return "name: " + m_name + ", version: " + m_version + ", status: " + m_status;
    }
}
