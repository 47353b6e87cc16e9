/*
 * Holds the parsed software listing as three lists: packages, groups and group documents. A parser
 * fills them in document order through the add methods. The getters return the live lists, so
 * callers see later additions and can change the contents directly.
 */
package com.velvenex.libs.core.webservices.xmlall;

import java.util.ArrayList;
import java.util.List;

public class SwAll
{
    // The software tree
    private List<SwAllPackage> m_packages = new ArrayList<SwAllPackage>();
    private List<SwAllGroup> m_groups = new ArrayList<SwAllGroup>();
    private List<SwAllGroupDoc> m_groupDocs = new ArrayList<SwAllGroupDoc>();
    
    public SwAll()
    {
    }
    
    public List<SwAllPackage> getPackages()
    {
        return m_packages;
    }
    
    public List<SwAllGroup> getGroups()
    {
        return m_groups;
    }
    
    public List<SwAllGroupDoc> getGroupDocs()
    {
        return m_groupDocs;
    }
    
    public void addPackage(SwAllPackage pkg)
    {
        m_packages.add(pkg);
    }
    
    public void addGroup(SwAllGroup group)
    {
        m_groups.add(group);
    }
    
    public void addGroupDoc(SwAllGroupDoc groupDoc)
    {
        m_groupDocs.add(groupDoc);
    }
    
    @Override
    public String toString()
    {
        return "software";
    }
}
