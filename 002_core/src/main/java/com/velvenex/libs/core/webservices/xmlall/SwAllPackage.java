/*
 * Describes one package of the software listing: its id, name, latest version, package name,
 * import status, document part number and version, and a type decoded from the raw type string.
 * The description is not a constructor argument. The XML handler creates the package at its start
 * tag and supplies the text of the nested description element later through addDescription.
 */
package com.velvenex.libs.core.webservices.xmlall;

import com.velvenex.libs.core.webservices.ImportStatus;

public class SwAllPackage implements Comparable<SwAllPackage>
{
    public enum Type
    {
        LIBRARY,EXAMPLE;
        
        public static Type getType(String type)
        {
            // Only the exact, case-sensitive string "lib" gives LIBRARY; any other value, such as
            // "Lib" or "example", gives EXAMPLE.
            return type.equals("lib") ? LIBRARY : EXAMPLE;
        }
    }
    
    private String m_id;
    private String m_name;
    private String m_description;
    private String m_latestVersion;
    private String m_packageName;
    private ImportStatus m_status;
    private String m_docPartNumber;
    private String m_docVersion;
    private Type m_type;
        
    public SwAllPackage(String id, String name, String latestVersion, String packageName, String type, ImportStatus status, String docPartNumber, String docVersion)
    {
        m_id = id;
        m_name = name;
        m_latestVersion = latestVersion;
        m_packageName = packageName;
        m_status = status;
        m_docPartNumber = docPartNumber;
        m_docVersion = docVersion;
        m_type = Type.getType(type);
    }
    
    public String getId()
    {
        return m_id;
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public String getLatestVersion()
    {
        return m_latestVersion;
    }
    
    public String getPackageName()
    {
        return m_packageName;
    }
    
    public String getDescription()
    {
        return m_description;
    }

    public ImportStatus getStatus()
    {
        return m_status;
    }
    
    public String getDocPartNumber()
    {
        return m_docPartNumber;
    }
    
    public String getDocVersion()
    {
        return m_docVersion;
    }
    
    public Type getType()
    {
        return m_type;
    }
    
    @Override
    public String toString()
    {
        return "package: name: " + m_name + ", id: " + m_id + ", description: " + m_description + ", latest version: " + m_latestVersion;
    }   

    /**
     * Orders packages by name with String.compareTo, so sorting is case-sensitive and puts "Zeta"
     * before "alpha".
     */
    @Override
    public int compareTo(SwAllPackage pkg)
    {
        return m_name.compareTo(pkg.m_name);
    }

    /**
     * Replaces any earlier description rather than appending to it; until this is called the
     * description is null, and toString shows "null".
     */
    public void addDescription(String description)
    {
        m_description = description;
    }
}
