/*
 * Read-only record of one document attached to a group: the group name, a document part number, a
 * version and a description. The handler supplies an empty-string default for the last three
 * attributes, but passes the group value as read.
 */
package com.velvenex.libs.core.webservices.xmlall;

public class SwAllGroupDoc
{
    private String m_group;
    private String m_docPartNumber;
    private String m_docVersion;
    private String m_description;
    
    public SwAllGroupDoc(String group, String docPartNumber, String docVersion, String description)
    {
        m_group = group;
        m_docPartNumber = docPartNumber;
        m_docVersion = docVersion;
        m_description = description;
    }
    
    public String getGroup()
    {
        return m_group;
    }
    
    public String getDocPartNumber()
    {
        return m_docPartNumber;
    }

    public String getDocVersion()
    {
        return m_docVersion;
    }
    
    public String getDescription()
    {
        return m_description;
    }
}
