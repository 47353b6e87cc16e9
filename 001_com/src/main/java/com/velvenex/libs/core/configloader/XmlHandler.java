/*
 * Builds the node and pin model from SAX start-element events, filling the two collections that
 * ConfigLoader hands in. A Nodes element switches to node mode, where Node, Processor and Ram or
 * Rom elements create objects hung under the most recent node and core. A Pins element switches to
 * pin mode, where Pin, Port and XLink elements attach to the most recent pin. Port elements look
 * up cores that are already built, so the Nodes section must come before the Pins section.
 * Elements with other names are ignored, as is anything before the first section.
 */
package com.velvenex.libs.core.configloader;

import com.velvenex.libs.core.utils.XmlUtils;

import java.util.Collection;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler
{  
  private Collection<Node>  m_nodes;
  private Collection<Pin>   m_pins;
  /**
   * These hold the most recent Node, Processor and Pin. Children attach to them, so each child
   * must follow its parent in the document.
   */
  private Node              m_currentNode;
  private Core              m_currentCore;
  private Pin               m_currentPin;
  /**
   * At most one of the two flags is true at a time; the Nodes and Pins start tags set them.
   */
  private boolean           m_processingNodes;
  private boolean           m_processingPins;
  
  XmlHandler( Collection<Node>  nodes,
              Collection<Pin>   pins)
  {
    m_nodes = nodes;
    m_pins  = pins;
    m_processingNodes = false;
    m_processingPins  = false;
  }  
  
  @Override
  public void startElement (String uri, 
                            String name, 
                            String qName, 
                            Attributes atts) throws SAXException 
  {
    if (qName.equals("Nodes"))
    {
      m_processingNodes = true;
      m_processingPins = false;
      // Drops any pin left over from an earlier Pins section, so node-mode elements cannot reach
      // it.
      m_currentPin = null;
    }
    else if (qName.equals("Pins"))
    {
      m_processingPins  = true;
      m_processingNodes = false;
      m_currentCore = null;
      m_currentNode = null;
    }
    else if (m_processingNodes)
    {
      if (qName.equals("Node"))
      {
        // The number attribute becomes the routing id used by every later lookup. The attribute
        // copy includes number itself.
        int       routingId = XmlUtils.getAttributeValueAsInt( atts,
                                                               "number");
        Node node = new Node(routingId);
        m_nodes.add(node);
        
        addAttributes(atts, node.getAttributes());
        m_currentNode = node;
      }
      else if (qName.equals("Processor"))
      {
        int       number = XmlUtils.getAttributeValueAsInt( atts, 
                                                            "number");
        Core core = new Core(number);
        addAttributes(atts, core.getAttributes());
        
        // A Processor that comes before any Node in this section has no current node, so this
        // dereference throws and the parse fails.
        m_currentNode.addCore(core);
        m_currentCore = core;
      }
      else if (qName.equals("Ram") || qName.equals("Rom"))
      {
        Memory memory  =  new Memory();
        addAttributes(atts, memory.getAttributes());
        // The element name, Ram or Rom, is the memory key; ConfigLoader.getRamSize reads only Ram.
        m_currentCore.addMemory(qName, memory);
      }
    }
    else if (m_processingPins)
    {
      if (qName.equals("Pin"))
      {
        String pinName  = XmlUtils.getAttributeValue(atts,  "name");
        Pin    pin = new Pin(pinName);        
        addAttributes(atts, pin.getAttributes());
        
        m_pins.add(pin);
        m_currentPin = pin;
      }
      else if (qName.equals("Port"))
      {
        assert(m_currentPin != null);
        
        // Example: <Port priority="1" node="0" core="2" name="P" bitnum="3"/> inside a Pin finds
        // core 2 of node 0, gets or creates its port P, records a PortBit at priority 1 on the
        // pin, and places the pin at bit 3 of the port. All attributes, including these, are
        // copied into the PortBit.
        int priority = XmlUtils.getAttributeValueAsInt(atts, "priority");
        
        int nodeRoutingId   = XmlUtils.getAttributeValueAsInt(atts, "node");
        int coreNumber      = XmlUtils.getAttributeValueAsInt(atts, "core");
        Core core = getCore(nodeRoutingId, coreNumber);
        assert(core != null);
                
        String portName  = XmlUtils.getAttributeValue(atts, "name");
        // getPort creates the port if it is not yet there, so ports come into being only when a
        // Pins section names them.
        Port   port      = core.getPort(portName);
        
        PortBit bit      = new PortBit(port);
        addAttributes(atts, bit.getAttributes());
        m_currentPin.addPortBit(priority, bit);
        
        int bitNum = XmlUtils.getAttributeValueAsInt(atts, "bitnum");
        port.addPin(bitNum, m_currentPin);
      }
      else if (qName.equals("XLink"))
      {
        assert(m_currentPin != null);
        
        Link link = new Link();
        addAttributes(atts, link.getAttributes());
        m_currentPin.addLink(link);
      }
    }
  }

  /**
   * Unlike ConfigLoader.getCore, this keeps searching later nodes with the same routing id when
   * the first one has no matching core.
   */
  private Core getCore(int nodeRoutingId, int coreNumber)
  {
    for (Node node : m_nodes)
    {
      if (node.getRoutingId() == nodeRoutingId)
      {
        for (Core core : node.getCores())
        {
          if (core.getNumber() == coreNumber)
          {
            return core;
          }
        }
      }
    }

    return null;
  }

  @Override
  public void endElement (String uri, String localName, String qName) 
    throws SAXException
  {
    // Only Nodes is closed here. Pin mode stays on after the Pins end tag, so later Pin, Port or
    // XLink elements are still taken in.
    if (qName.equals("Nodes"))
    {
      m_processingNodes = false;
    }
  }
  
  /**
   * Keys are local attribute names. A repeated key overwrites the earlier value, including any
   * entry already in the map.
   */
  private void addAttributes( Attributes           atts,
                              Map<String, String>  attributes )
  {
    int attrsLength = atts.getLength();
    for ( int index = 0; index < attrsLength; index++ )
    {
      attributes.put( atts.getLocalName( index ), 
                      atts.getValue( index ) );
    }    
  }
}
