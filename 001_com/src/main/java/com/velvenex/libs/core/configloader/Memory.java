/*
 * Holds the attribute map of a Ram or Rom element; getRamSize reads its size key.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.TreeMap;

class Memory
{
  private Map<String, String> m_attributes;
  
  Memory()
  {
    m_attributes = new TreeMap<String, String>();
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
}
