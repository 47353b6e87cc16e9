/*
 * Holds one processor core: its number, its attributes, its memories by name and its ports by
 * name, all in TreeMaps so keys iterate sorted. Nodes own cores; XmlHandler fills them and
 * ConfigLoader reads them.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Core
{
  private int                 m_number;
  private Map<String, String> m_attributes;
  private Map<String, Memory> m_memories;
  private Map<String, Port>   m_ports;
  
  Core(int number)
  {
    m_number = number;
    m_attributes = new TreeMap<String, String>();
    m_memories = new TreeMap<String, Memory>();
    m_ports = new TreeMap<String, Port>();
  }
  
  int getNumber()
  {
    return m_number;
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
  
  public Memory getMemory(String name)
  {
    return m_memories.get(name);
  }
  
  public void addMemory(String name,
                        Memory memory)
  {
    // Checked only with assertions enabled. Otherwise a second memory of the same name replaces
    // the first.
    assert(!m_memories.containsKey(name));
    m_memories.put(name, memory);
  }

  public Set<String> getPortNames()
  {
    return m_ports.keySet();
  }
  
  /**
   * Get-or-create: a missing name adds a new port, so this never returns null and each new name
   * enlarges getPortNames.
   */
  public Port getPort( String portName)
  {
    Port port = m_ports.get(portName);
    if (port == null)
    {
      port = new Port(portName);
      m_ports.put(portName, port);
    }
    return port;
  }
}
