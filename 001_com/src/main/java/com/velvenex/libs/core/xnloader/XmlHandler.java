/*
 * Builds the node, core and JTAG chain model while a SAX parser walks the XN XML, writing into the
 * list and the chain supplied by the caller. Elements are recognised by their lower-cased
 * qualified name, so letter case in tag names does not matter. The handler relies on document
 * order: each core or tile attaches to the latest node, each port to the latest core, and each
 * core takes the type of the latest package element, so those parents must appear first. Only
 * start tags are handled, so end tags leave the current node, core and package unchanged.
 */
package com.velvenex.libs.core.xnloader;

import com.velvenex.libs.core.utils.XmlUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//
//
//              SAX XML handler
//
//
public class XmlHandler extends DefaultHandler {

    private List<Node> m_nodes      = null;
    private JtagChain m_jtagChain   = null;
    private Node m_currentNode      = null;
    private Core m_currentCore      = null;
    private String m_currentPkg     = null;

    /**
     * 400.0 × 1000 × 1000 = 400,000,000 Hz, used when a node has no systemfrequency attribute.
     */
    public static final long DEFAULT_FREQUENCY_HZ = (long)(400.0 * 1000.0 * 1000.0);

    //
    //      Constructor
    //
    XmlHandler( List<Node> nodes, JtagChain jtagChain ) {
        m_nodes = nodes;
        m_jtagChain = jtagChain;
    }

    //
    //      Callbacks
    //
    @Override public void startElement(String uri, String name, String qName, Attributes atts)
              throws SAXException {
        //
        //      New node? Add it
        //
        if ( qName.toLowerCase().equals( "node" ) ) {
            String nodeId = XmlUtils.getAttributeValue( atts, "id", null );
            // When the id lookup gives null, the number attribute becomes the node id; JtagChain
            // and XnLoader match nodes by this string.
            if ( nodeId == null )
                nodeId = XmlUtils.getAttributeValue( atts, "number" );

            final int routingId = XmlUtils.getAttributeValueAsInt( atts, "routingid", -1 );
            final String inPackageId = XmlUtils.getAttributeValue( atts, "inpackageid", "" );
            final long frequencyHz = getFrequencyHz(atts, nodeId);
            Node node = new Node( nodeId, inPackageId, routingId, frequencyHz );
            m_nodes.add( node );
            m_currentNode = node;
        }
        //
        //      New Core? Add it
        //
        else if ( qName.toLowerCase().equals( "core" ) || qName.toLowerCase().equals( "tile" ) ) {
            final int number = XmlUtils.getAttributeValueAsInt( atts, "number" );
            final String reference = XmlUtils.getAttributeValue( atts, "reference" );
            final Core core = new Core( number, reference, m_currentPkg );
            // A core or tile must follow a node element; otherwise m_currentNode is still null
            // here and this call throws NullPointerException.
            m_currentNode.addCore( core );
            m_currentCore = core;
        }
        //
        //      New port? Add it to the core 
        //
        else if ( qName.toLowerCase().equals( "port" ) ) {
            final String portLocation = XmlUtils.getAttributeValue( atts, "location" );
            final String portName = XmlUtils.getAttributeValue( atts, "name" );
            m_currentCore.addPort( portLocation, portName );
        }
        //
        //      New JTAG device? Add it to the chain
        //
        else if ( qName.toLowerCase().equals( "jtagdevice" ) ) {
            final String nodeId = XmlUtils.getAttributeValue( atts, "nodeid" );
            m_jtagChain.addDevice( nodeId );
        }
        //
        //      Package info? Record the current package
        //
        else if ( qName.toLowerCase().equals( "package" ) ) {
            m_currentPkg = XmlUtils.getAttributeValue( atts, "type" );
        }
    }

    /**
     * Reads systemfrequency and converts it to hertz. The first run of digits, with an optional k
     * or m and an optional hz in any case, decides the result: "500" or "500MHz" gives
     * 500,000,000, "12kHz" gives 12,000, and "500Hz" gives 500. A k or m with no hz, or a value
     * with no digits at all, raises a SAXException that names the node.
     */
    private long getFrequencyHz(Attributes atts, String nodeId) throws SAXException {
        final String frequencyString = XmlUtils.getAttributeValue(atts, "systemfrequency", null);
        if (frequencyString == null) {
            return DEFAULT_FREQUENCY_HZ;
        }
        boolean error = false;
        long scale = 1000 * 1000, frequency = 0;
        final Pattern p = Pattern.compile("(\\d+)([km])?(hz)?", Pattern.CASE_INSENSITIVE);
        final Matcher m = p.matcher(frequencyString);
        // find() accepts a match anywhere in the string, so any text before the digits is skipped.
        if (m.find()) {
            frequency = Long.parseLong(m.group(1));
            final String unitString = m.group(2);
            final String freqString = m.group(3);
            if (unitString == null) {
                if (freqString == null) {
                    // A bare number is taken as megahertz.
                    scale = 1000 * 1000;
                } else {
                    scale = 1;
                }
            } else {
                if (freqString == null) {
                    // A unit letter needs the trailing hz, so "500M" is rejected.
                    error = true;
                } else {
                    final String u = unitString.toLowerCase();
                    if (u.equals("k")) {
                        scale = 1000;
                    } else {
                        if (!u.equals("m")) {
                            error = true;
                        }
                    }
                }
            }
        } else {
            error = true;
        }
        if (error) {
            throw new SAXException(String.format("Can't parse SystemFrequency '%s' for node '%s'", frequencyString, nodeId));
        }
        return frequency * scale;
    }
};
