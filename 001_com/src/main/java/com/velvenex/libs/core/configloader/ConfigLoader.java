/*
 * Loads a configuration from XML bytes and answers lookups on it. load hands the bytes to a SAX
 * parser whose XmlHandler fills the shared node and pin lists. Every getter then walks those
 * lists: nodes by routing id, then cores by number, then ports by name, or pins by name. A lookup
 * that misses returns a new empty map or collection, 0, or the default RAM size, never null.
 * Nothing is found until load has parsed at least part of a document.
 */
package com.velvenex.libs.core.configloader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ConfigLoader
{
  /**
   * Filled by XmlHandler during initialise. load appends without clearing, so a second load adds
   * to the first one's entries and lookups still return the first match.
   */
  private Collection<Node> m_nodes;
  private Collection<Pin> m_pins;

  /**
   * 64 << 10 is 65536. getRamSize returns it whenever no usable Ram size is found.
   */
  static public final int RAM_SIZE = 64 << 10; // Default memory size

  public ConfigLoader()     
  {    
    m_nodes =  new ArrayList<Node>();
    m_pins  =  new ArrayList<Pin>();
  }
  
  /**
   * Returns false on any Exception from parsing, including a malformed document. Elements handled
   * before the failure stay in the lists, so a false result can still leave partial data.
   */
  public boolean load( byte[] xmlData )
  {
    try {
      initialise(xmlData);
    }
    catch (Exception ex) { return false; }
    return true;
  }
  
  /**
   * Ids come in the document order of the Node elements, and a duplicate routing id appears more
   * than once.
   */
  public Collection<Integer> getNodeRoutingIds()
  {
    List<Integer> nodeRoutingIds = new ArrayList<Integer>();
    for (Node node : m_nodes)
    {
      nodeRoutingIds.add(node.getRoutingId());
    }    
    return nodeRoutingIds;
  }
  
  /**
   * Returns the node's own map, not a copy, so changes made by the caller alter the loaded data. A
   * miss gives a fresh empty map on each call.
   */
  public Map<String, String> getNodeAttributes(int nodeRoutingId)
  {
    Node node = getNode(nodeRoutingId);
    if (node != null)
    {
      return node.getAttributes();
    }
    return new HashMap<String, String>();
  }
  
  public Collection<Integer> getCoreNumbers(int nodeRoutingId)
  {
    Node node = getNode(nodeRoutingId);
    if (node != null)
    {
      List<Integer> coreNumbers = new ArrayList<Integer>();
      for (Core core : node.getCores())
      {
        coreNumbers.add(core.getNumber());
      }
      return coreNumbers;
    }
    return new ArrayList<Integer>();
  }
  
  public Map<String, String> getCoreAttributes(int nodeRoutingId, 
                                               int coreNumber)
  {
    Core core = getCore(nodeRoutingId, coreNumber);
    if (core != null)
    {
      return core.getAttributes();
    }
    return new HashMap<String, String>();
  }
  
  public Collection<String> getPinNames()
  {
    List<String> pinNames = new ArrayList<String>();
    for (Pin pin : m_pins )
    {
      pinNames.add(pin.getName());
    }
    return pinNames;
  }
  
  public Map<String, String> getPinAttributes(String pinName )
  {
    Pin pin = getPin(pinName);
    if (pin != null)
    {
      return pin.getAttributes();
    }    
    return new HashMap<String, String>();
  }  
  
  /**
   * The set is the key view of the pin's TreeMap, so priorities iterate in ascending order, and
   * removing from it removes port bits from the pin.
   */
  public Set<Integer> getPinPortPriorities(String pinName)
  {
    Pin pin = getPin(pinName);
    if (pin != null)
    {
      Set<Integer> priorities = pin.getPortBitPririties();
      return priorities;
    }
    return new TreeSet<Integer>();
  }   
  
  public Map<String, String> getPinPortBitAttributes(String pinName,
                                                     int priority)
  {
    Pin pin = getPin(pinName);
    if (pin  != null)
    {
      PortBit portBit = pin.getPortBit(priority);
      if (portBit != null)
      {
        return portBit.getAttributes();
      }
    }
    return new HashMap<String, String>();
  }     
  
  public Map<String, String> getPinLinkAttributes(String pinName)
  {
    Pin pin = getPin(pinName);
    if (pin != null)
    {
      Link link = pin.getLink();
      if (link != null)
      {
        return link.getAttributes();
      }
    }
    return new HashMap<String, String>();
  }
  
  /**
   * The returned view is sorted by port name. It includes ports created by earlier port queries,
   * because Core.getPort adds a missing port.
   */
  public Set<String> getPortNames( int nodeRoutingId, int coreNumber)
  {
    Core  core = getCore(nodeRoutingId, coreNumber);
    if (core != null)
    {
      return core.getPortNames();
    }
    return new TreeSet<String>();
  }  
  
  /**
   * For an existing core an unknown portName does not miss: Core.getPort creates and stores an
   * empty port whose only attribute is its name, so this returns {name=portName}.
   */
  public Map<String, String> getPortAttributes(int nodeRoutingId,
                                               int coreNumber, 
                                               String portName)
  {
    Port  port = getPort( nodeRoutingId, coreNumber, portName);
    if (port != null)
    {
      return port.getAttributes();
    }
    return new HashMap<String, String>();
  }  
    
  /**
   * Counts up to the highest bit number added, not the number of pins: bits 0 and 3 give 4. A port
   * with no pins, or a missing core, gives 0.
   */
  public int getNumPortPins(int nodeRoutingId, 
                            int coreNumber, 
                            String portName)
  {
    Port  port = getPort( nodeRoutingId, coreNumber, portName);
    if (port != null)
    {
      return port.numPins();
    }
    return 0;
  }
  
  public Map<String, String> getPortPinAttributes(int nodeRoutingId,
		                                         int coreNumber, 
		                                         String portName, 
		                                         int pinNum)
  {
    Port  port = getPort( nodeRoutingId, coreNumber, portName);
    if (port !=  null)
    {
      Pin pin = port.getPin(pinNum);
      if (pin != null)
      {
        return pin.getAttributes();
      }
    }
    
    return new HashMap<String, String>();
  }
  
  /**
   * Reads the size attribute of the memory stored under the element name Ram and parses it as
   * decimal. size="131072" returns 131072. A missing core, Ram element or size attribute, or text
   * that parseInt rejects such as "0x20000", falls back to RAM_SIZE, 65536.
   */
  public int getRamSize( int nodeRoutingId, int coreNumber)
  {
    Core core = getCore(nodeRoutingId, coreNumber);
    if (core !=  null)
    {
      Memory mem = core.getMemory("Ram");
      if (mem != null)
      {
        String sizeStr = mem.getAttributes().get("size");
        if (sizeStr != null)
        {
          try
          {
            int size = Integer.parseInt(sizeStr);
            return size;
          }
          catch (NumberFormatException ex){}
        }
      }
    }
    
    return RAM_SIZE;
  }
  
  /**
   * Turning off external general and parameter entities stops the parser from fetching outside
   * content named in the document. The bytes are decoded with the platform default charset. As
   * error handler, the DefaultHandler subclass ignores warnings and recoverable errors and
   * rethrows fatal ones, which end the parse.
   */
  private void initialise(byte[] xmlData) throws Exception
  {
      XmlHandler xmlHandler = new XmlHandler(m_nodes, 
                                             m_pins);
      
      XMLReader xmlReader = XMLReaderFactory.createXMLReader();
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      xmlReader.setContentHandler(xmlHandler);
      xmlReader.setErrorHandler(xmlHandler);
      xmlReader.parse(new InputSource(new StringReader(new String(xmlData))));
  }
  
  /**
   * A linear scan that returns the first node with the id, so when ids repeat, the later nodes are
   * unreachable here.
   */
  private Node getNode(int nodeRoutingId )
  {
    for (Node node: m_nodes)
    {
      if (node.getRoutingId() == nodeRoutingId)
      {
        return node;
      }
    }
    return null;
  }
  
  /**
   * Only the cores of that first matching node are searched.
   */
  private Core getCore(int nodeRoutingId, int coreNumber)
  {
    Node node = getNode(nodeRoutingId);
    if (node != null)
    {
      for (Core core : node.getCores())
      {
        if (core.getNumber() == coreNumber)
        {
          return core;
        }
      }
    }
    return null;
  }
  
  /**
   * nodeNumber is a routing id, as in getCore.
   */
  private Port getPort(int nodeNumber, int coreNumber, String portName)
  {
    Core core = getCore(nodeNumber, coreNumber);
    if (core != null)
    {
      return core.getPort(portName);
    }
    return null;
  }
  
  private Pin getPin( String name )
  {
    for (Pin pin : m_pins)
    {
     // Objects.equals makes a null name match a pin whose name is null, instead of throwing.
     if (Objects.equals(pin.getName(), name))
     {
       return pin;
     }
    }
    
    return null;
  }
}
