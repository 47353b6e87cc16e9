/*
 * Holds a node's routing id, its attributes and its cores in document order. XmlHandler appends
 * the cores, and lookups search them linearly by number.
 */
package com.velvenex.libs.core.configloader;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Node
{
  private int                 m_routingId;
  private Map<String, String> m_attributes;
  private List<Core>          m_cores;

  Node(int routingId)
  {
    m_routingId = routingId;
    m_attributes = new TreeMap<String, String>();
    // Cores may repeat a number; both core lookups take the first match in this list.
    m_cores      = new LinkedList<Core>();
  }
  
  int getRoutingId()
  {
    return m_routingId;
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
  
  List<Core> getCores()
  {
    return m_cores;
  }
  
  void addCore(Core core)
  {
    m_cores.add(core);
  }
}
