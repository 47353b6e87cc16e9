/*
 * Holds a port's attributes, seeded with its name, and the pin placed at each bit number.
 */
package com.velvenex.libs.core.configloader;

import java.util.Map;
import java.util.TreeMap;

class Port
{
  private Map<String, String>   m_attributes;
  private Map<Integer, Pin>     m_pins;
  /**
   * Starts at -1 so numPins is 0 before any pin is added. addPin raises it to the largest bit
   * seen, so bits 0 and 5 give numPins 6 even though only two pins exist.
   */
  private int                   m_highestPinNum;
  
  Port(String name)
  {
    m_attributes = new TreeMap<String, String>();
    m_attributes.put("name", name);
    m_pins = new TreeMap<Integer, Pin>();
    m_highestPinNum = -1;
  }
  
  Map<String, String> getAttributes()
  {
    return m_attributes;
  }
  
  int numPins()
  {
    return m_highestPinNum + 1;
  }
  
  Pin  getPin(int bitNum)
  {
    return m_pins.get(bitNum);
  }
  
  void addPin(int bitNum, Pin pin)
  {
    assert(!m_pins.containsKey(bitNum));
    m_pins.put(bitNum, pin);
    m_highestPinNum = Math.max(m_highestPinNum,  bitNum);
  }  
}
