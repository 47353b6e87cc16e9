/*
 * Holds a named pin with its attributes, the port bits it maps to keyed by priority, and at most
 * one link.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Pin
{
  private String                  m_name;
  private Map<String, String>     m_attributes;
  /**
   * The TreeMap keeps priorities ascending, which is the order getPortBitPririties exposes.
   */
  private Map<Integer, PortBit>   m_portBits;
  private Link                    m_link;
  
  Pin(String name)
  {
    m_name = name;
    m_attributes = new TreeMap<String, String>();
    m_portBits = new TreeMap<Integer, PortBit>();
    m_link  = null;
  }
  
  String getName()
  {
    return m_name;
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
  
  public Set<Integer> getPortBitPririties()
  {
    return  m_portBits.keySet();
  }
  
  PortBit getPortBit(int priority)
  {
    return m_portBits.get(priority);
  }
  
  Link getLink()
  {
    return m_link;
  }
  
  /**
   * A duplicate priority is checked only under assertions. Otherwise the later port bit replaces
   * the earlier one.
   */
  void addPortBit(int    priority, 
                  PortBit portBit)
  {
    assert(!m_portBits.containsKey(priority));
    m_portBits.put(priority, portBit);
  }
  
  /**
   * A second link is caught only with assertions enabled. Otherwise it silently replaces the
   * first.
   */
  void addLink(Link link)
  {
    assert(m_link == null);
    m_link = link;
  }
}
