/*
 * SAX handler that builds an SwAll tree from a software listing. The software start tag creates
 * the root. Each later package, group and groupdoc start tag adds an object built from that tag's
 * attributes, so those tags must come after the software tag. Description text is collected
 * between the description start and end tags and is attached to the package started most recently.
 * After parsing, getRoot returns the tree, or null if no software tag was seen.
 */
package com.velvenex.libs.core.webservices.xmlall;

import com.velvenex.libs.core.utils.XmlUtils;
import com.velvenex.libs.core.webservices.ImportStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlAllHandler extends DefaultHandler
{
    private SwAll m_root;
    /**
     * Package from the most recent package start tag; the next description end tag writes its text
     * here.
     */
    private SwAllPackage m_pkg;
    private StringBuffer m_buffer;
    /**
     * True only between a description start tag and its end tag; characters drops all text outside
     * that span.
     */
    private boolean m_found = false;
    
    public XmlAllHandler()
    {
    }
    
    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
    {
        if (qName.equals("software"))
        {
            m_root = new SwAll();
        }
        else if (qName.equals("package"))
        {
            String idAttr = XmlUtils.getAttributeValue(atts, "id");
            String nameAttr = XmlUtils.getAttributeValue(atts, "name");
            String latestVersionAttr = XmlUtils.getAttributeValue(atts, "latestversion");
            String packagenameAttr = XmlUtils.getAttributeValue(atts, "packagename");
            String typeAttr = XmlUtils.getAttributeValue(atts, "type");
            // A package without iwstatus or iwreason attributes gets status "OK" with an empty
            // reason.
            String iwStatusAttr = XmlUtils.getAttributeValue(atts, "iwstatus", "OK");
            String iwReasonAttr = XmlUtils.getAttributeValue(atts, "iwreason", "");
            String docPartNumberAttr = XmlUtils.getAttributeValue(atts, "docPartNumber");
            String docVersionAttr = XmlUtils.getAttributeValue(atts, "docVersion");
            m_pkg = new SwAllPackage(idAttr, nameAttr, latestVersionAttr, packagenameAttr, typeAttr, new ImportStatus(iwStatusAttr, iwReasonAttr), docPartNumberAttr, docVersionAttr);
            m_root.addPackage(m_pkg);
        }
        else if (qName.equals("description"))
        {
            clearBuffer();
        }
        else if (qName.equals("group"))
        {
            String nameAttr = XmlUtils.getAttributeValue(atts, "name");
            String packageAttr = XmlUtils.getAttributeValue(atts, "packageid");
            m_root.addGroup(new SwAllGroup(nameAttr, packageAttr));
        }
        else if (qName.equals("groupdoc"))
        {
            String groupAttr = XmlUtils.getAttributeValue(atts, "group");
            String docPartNumberAttr = XmlUtils.getAttributeValue(atts, "docPartNumber", "");
            String docVersionAttr = XmlUtils.getAttributeValue(atts, "docVersion", "");
            String descriptionAttr = XmlUtils.getAttributeValue(atts, "description", "");
            m_root.addGroupDoc(new SwAllGroupDoc(groupAttr, docPartNumberAttr, docVersionAttr, descriptionAttr));
        }
    }

    @Override
    public void endElement(String uri, String name, String qName)
    {
        if (qName.equals("description"))
        {
            m_pkg.addDescription(getBuffer());
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // SAX may deliver one text node in several chunks, so each chunk is appended to the buffer
        // rather than replacing it.
        if (m_found)
        {
            for (int i = start; i < start + length; i++)
            {
                m_buffer.append(ch[i]);
            }
        }
    }
    
    public SwAll getRoot()
    {
        return m_root;
    }
    
    /**
     * Starts a fresh capture: sets the flag and drops text left over from any earlier description.
     */
    private void clearBuffer()
    {
        m_found = true;
        m_buffer = new StringBuffer();
    }
    
    /**
     * Stops capture and returns the collected text trimmed, so "\n  Audio library\n" becomes
     * "Audio library".
     */
    private String getBuffer()
    {
        m_found = false;
        return m_buffer.toString().trim();
    }
}
