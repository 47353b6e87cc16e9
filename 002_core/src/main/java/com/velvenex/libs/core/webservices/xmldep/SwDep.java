/*
 * Root of a dependency listing: one piece of software, identified by id, name, type and project,
 * together with the packages it depends on. The type string is decoded by the same rule the
 * listing packages use, where only "lib" means LIBRARY. Packages keep the order in which
 * addPackage received them. getPackages returns that live collection, not a copy.
 */
package com.velvenex.libs.core.webservices.xmldep;

import com.velvenex.libs.core.webservices.xmlall.SwAllPackage;

import java.util.ArrayList;
import java.util.Collection;

public class SwDep
{
    private String m_softwareId;
    private String m_name;
    private SwAllPackage.Type m_type;
    private String m_project;
    private Collection<SwDepPackage> m_packages;
    
    public SwDep(String softwareId, String name, String type, String project)
    {
        m_softwareId = softwareId;
        m_name = name;
        m_type = SwAllPackage.Type.getType(type);
        m_project = project;
        m_packages = new ArrayList<SwDepPackage>();
    }

    public String getSoftwareId()
    {
        return m_softwareId;
    }

    public String getName()
    {
        return m_name;
    }

    public SwAllPackage.Type getType()
    {
        return m_type;
    }
    
    public String getProject()
    {
        return m_project;
    }
    
    public Collection<SwDepPackage> getPackages()
    {
        return m_packages;
    }
    
    @Override
    public String toString()
    {
        return "software: softwareId: " + m_softwareId;
    }

    public void addPackage(SwDepPackage pkg)
    {
        m_packages.add(pkg);
    }
}
