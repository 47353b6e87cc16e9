/*
 * Holds the attribute map of a pin's XLink element, filled by XmlHandler.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.TreeMap;

class Link
{
  private Map<String, String> m_attributes;
  
  Link()
  {
    m_attributes = new TreeMap<String, String>();
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
}
