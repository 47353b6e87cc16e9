/*
 * Reads SAX attributes by local name, ignoring case, and returns either the raw string or an
 * integer. When the attribute is absent, the string lookups either fall back to a default or throw
 * SAXException. The integer readers build on the throwing string lookup.
 */
package com.velvenex.libs.core.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlUtils {

    /**
     * Returns the index of the first attribute whose local name equals name ignoring case, or -1
     * if none does, so 'ID' finds an attribute written 'id'.
     */
    private static int findIndex(Attributes atts, String name) {
        String nameLC = name.toLowerCase();
        for (int i=0; i<atts.getLength(); i++) {
            if (atts.getLocalName(i).toLowerCase().equals(nameLC))
                return i;
        }
        return -1;
    }
    
    public static boolean containsAttribute(Attributes atts, String name) {
        return findIndex(atts, name) >= 0;
    }

    public static String getAttributeValue(Attributes atts, String name, String defaultStr) {

    	int index = findIndex(atts, name);
        if (index >= 0) {
        	return atts.getValue(index);
        } else {
        	return defaultStr;
        }
    }
    
    public static String getAttributeValue(Attributes atts, String name) throws SAXException {
    	int index = findIndex(atts, name);
        if (index >= 0) {
        	return atts.getValue(index);
        } else {
        	throw new SAXException(String.format("Error: attribute %s not found", name));
        }
    }    

    /**
     * Falls back to defaultInt both when the attribute is missing and when its text is not an
     * integer.
     */
    public static int getAttributeValueAsInt(Attributes atts, String name, int defaultInt) {
        try {
            return getAttributeValueAsInt (atts, name);
        } catch (SAXException e) {
            return defaultInt;
        }
    }

    public static int getAttributeValueAsInt(Attributes atts, String name) throws SAXException {
        String valueStr = XmlUtils.getAttributeValue(atts, name);
        try {
            // Only a lowercase 0x prefix switches to hex: '0x1F' gives 31, while '0X1F' fails to
            // parse and raises SAXException.
            if (valueStr.startsWith("0x")) {
                return Integer.parseInt(valueStr.substring(2), 16);
            } else {
                return Integer.parseInt(valueStr);
            }
        } catch (NumberFormatException e) {
            throw new SAXException(String.format("Attribute %s is not an integer", name));
        }

    }   
}
