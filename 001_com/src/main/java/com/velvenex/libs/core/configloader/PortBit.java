/*
 * Ties one priority entry of a pin to the port it sits on, carrying the attributes of the Port
 * element.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.TreeMap;

class PortBit
{
  private Map<String, String> m_attributes;
  private Port                m_port;
  
  PortBit(Port port)
  {
    m_port = port;
    m_attributes = new TreeMap<String, String>();
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
  
  Port getPort()
  {
    return m_port;
  }  
}
