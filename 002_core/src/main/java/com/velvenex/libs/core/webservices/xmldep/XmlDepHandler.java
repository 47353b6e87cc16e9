/*
 * SAX handler that builds an SwDep from a dependency listing. A software start tag creates the
 * root and replaces any earlier one. Each package start tag appends a dependency to the current
 * root, so package tags must come after the software tag. All other elements and all text content
 * are ignored.
 */
package com.velvenex.libs.core.webservices.xmldep;

import com.velvenex.libs.core.utils.XmlUtils;
import com.velvenex.libs.core.webservices.ImportStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlDepHandler extends DefaultHandler
{
    private SwDep m_root;
    private SwDepPackage m_pkg;
    
    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
        if (qName.equals("software"))
        {
            String softwareIdAttr = XmlUtils.getAttributeValue(atts, "id");
            String nameAttr = XmlUtils.getAttributeValue(atts, "name");
            String typeAttr = XmlUtils.getAttributeValue(atts, "type");
            // A missing project attribute becomes an empty string rather than null.
            String projectAttr = XmlUtils.getAttributeValue(atts, "project", "");
            m_root = new SwDep(softwareIdAttr, nameAttr, typeAttr, projectAttr);
        }
        else if (qName.equals("package"))
        {
            String nameAttr = XmlUtils.getAttributeValue(atts, "name");
            String versionAttr = XmlUtils.getAttributeValue(atts, "version");
            // Without iwstatus or iwreason, a dependency gets status "OK" with an empty reason.
            String iwStatusAttr = XmlUtils.getAttributeValue(atts, "iwstatus", "OK");
            String iwReasonAttr = XmlUtils.getAttributeValue(atts, "iwreason", "");
            m_pkg = new SwDepPackage(nameAttr, versionAttr, new ImportStatus(iwStatusAttr, iwReasonAttr));
            m_root.addPackage(m_pkg);
        }
    }
    
    public SwDep getRoot()
    {
        return m_root;
    }
}
