/*
 * Gives callers a query interface over an XN hardware description. load parses the XML, either
 * from raw bytes or from the type 8 sector of an executable image, into a node list and a JTAG
 * chain; the getters then answer questions keyed by chain index, node id, routing id or core
 * reference. Most lookups go from chain index to node id through the chain and then scan the node
 * list for that id. A load must succeed before any getter is used, because both fields stay null
 * until then, and each load replaces what an earlier one built.
 */
package com.velvenex.libs.core.xnloader;

import com.velvenex.libs.core.utils.Logger;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.libs.core.xehandler.XEHandler;
import com.velvenex.libs.core.xehandler.XESector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

//
//
//              This class is an aid to working with xn binary files.
//
//
public class XnLoader {
    //
    //      Data Members
    //
    private List<Node> m_nodes      = null;
    private JtagChain m_jtagChain   = null;
    private boolean m_debug         = false;

    //
    //      Methods
    //
    public XnLoader() {
        m_debug = false;
    }

    public XnLoader( final boolean debug ) {
        m_debug = debug;
    }

    /**
     * Returns false instead of throwing when parsing fails; details are logged only when debug is
     * on.
     */
    public boolean load( byte xmlData[] ) {
        try {
            initialise( xmlData );
            return true;
        } catch ( Exception e ) {
            if ( m_debug ) {
                Logger.printf( "XnLoader: load: Exeption: %s\n", e.getMessage() );
                Logger.printStackTrace( e );
            }

            return false;
        }
    }

    //
    //          Parse an executable file
    //
    public boolean load( final File executableFile ) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(executableFile);
            final BufferedInputStream bin = new BufferedInputStream(fin);
            final XEHandler xeHandler = new XEHandler(bin);

            // Stops at the first sector of type 8; if there is no such sector, the loop ends and
            // false is returned.
            for ( XESector sector : xeHandler.getSectors() ) {
                switch ( sector.getType() ) {
                    // Sector holding the XN XML description
                    case 8:
                        initialise( sector.getData() );
                        return true;
                }
            }
        } catch ( Exception e ) {
            if ( m_debug ) {
                Logger.printf( "XnLoader: load: Exeption: %s\n", e.getMessage() );
                Logger.printStackTrace( e );
            }

            return false;
        } finally {
            // Runs on every exit, including the early return of true, so the file is closed
            // whether or not a sector was found; a failure to close is ignored so it cannot change
            // the result.
            if ( fin != null ) {
                try {
                    fin.close();
                } catch ( IOException ignored ) {
                }
            }
        }

        return false;
    }

    public List<Integer> getNodeChainIndexes() {
        return m_jtagChain.getChainIndexes();
    }

    public int getNodeChainIndex( String nodeId ) {
        return m_jtagChain.getChainIndex( nodeId );
    }

    /**
     * Returns the chain index of the first node whose routing id matches, or -1 if that node has
     * no JTAG device. When no node matches, the assert fires only if assertions are enabled;
     * otherwise 0 is returned.
     */
    public int getNodeChainIndex( int nodeRoutingId ) {
        for ( Node node : m_nodes )
            if ( node.getRoutingId() == nodeRoutingId ) {
                return m_jtagChain.getChainIndex( node.getId() );
            }

        assert false;
        return 0;
    }

    public List<String> getNodeIds() {
        return m_jtagChain.getNodeIds();
    }

    /**
     * The assert checks only when assertions are enabled; otherwise an unknown index leads to a
     * NullPointerException on the next line.
     */
    public String getNodeId( int chainIndex ) {
        Node node = getNode( chainIndex );
        assert node != null;
        return node.getId();
    }
    
    public String getNodeInPackageId( int chainIndex ) {
        Node node = getNode( chainIndex );
        assert node != null;
        return node.getInPackageId();
    }

    /**
     * Scans nodes and cores in document order and returns the first core with this reference as
     * (chain index, core number). The chain index is -1 if its node has no JTAG device, and null
     * comes back when no core matches.
     */
    public Pair<Integer,Integer> getNodeChainIndexCoreNumber( String coreReference ) {
        for ( Node node : m_nodes ) {
            String nodeId = node.getId();
            for ( Core core : node.getCores() ) {
                if ( core.getReference().equals( coreReference ) ) {
                    final int chainIndex = m_jtagChain.getChainIndex( nodeId );
                    return new Pair<Integer,Integer>( chainIndex, core.getNumber() );
                }
            }
        }

        return null;
    }

    /**
     * Numbers are listed in document order; an unknown index gives an empty list rather than null.
     */
    public List<Integer> getCoreNumbers( int nodeChainIndex ) {
        Node node = getNode( nodeChainIndex );
        if ( node != null ) {
            List<Integer> coreNumbers = new ArrayList<Integer>();
            for ( Core core : node.getCores() )
                coreNumbers.add( core.getNumber() );

            return coreNumbers;
        }

        return new ArrayList<Integer>();
    }

    public int getCoreNumber( int nodeChainIndex, String coreReference ) {
        Node node = getNode( nodeChainIndex );
        if ( node != null ) {
            for ( Core core : node.getCores() ) {
                if ( core.getReference().equals( coreReference ) ) {
                    return core.getNumber();
                }
            }
        }

        return -1;
    }

    public String getCoreReference( int nodeChainIndex, int coreNumber ) {
        Core core = getCore( nodeChainIndex, coreNumber );
        if ( core != null )
            return core.getReference();

        return "";
    }

    /**
     * Hands back the core's own map, so changes made by the caller alter the loaded data; an
     * unknown node or core gives a new empty map.
     */
    public Map<String, String> getPortNames( int nodeChainIndex, int coreNumber ) {
        Core core = getCore( nodeChainIndex, coreNumber );
        if ( core != null )
            return core.getPorts();

        return new HashMap<String, String>();
    }

    public String getPkgName( int nodeChainIndex, int coreNumber ) {
        Core core = getCore( nodeChainIndex, coreNumber );
        if ( core != null )
            return core.getPkgName();

        return "";
    }

    //
    //      Internal methods
    //
    private void initialise( byte xmlData[] ) throws Exception {
        // The fresh containers are assigned before parsing, so a failed parse leaves this
        // attempt's partial results in place rather than the earlier load's data.
        m_nodes = new ArrayList<Node>();
        m_jtagChain = new JtagChain();
        XmlHandler xmlHandler = new XmlHandler( m_nodes, m_jtagChain );

        /* Create an instance of the parser */
        XMLReader xmlReader = XMLReaderFactory.createXMLReader();
        /* Do not resolve external entities */
        xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
        /* Specify the event handler */
        xmlReader.setContentHandler( xmlHandler );
        xmlReader.setErrorHandler( xmlHandler );

        // The bytes are decoded with the platform default charset before parsing.
        xmlReader.parse( new InputSource( new StringReader( new String( xmlData ) ) ) );
    }

    /**
     * An index absent from the chain resolves to an empty id, so no node matches unless one was
     * parsed with an empty id, and null is returned.
     */
    private Node getNode( int chainIndex ) {
        String nodeId = m_jtagChain.getNodeId( chainIndex );
        for ( Node node : m_nodes )
            if ( node.getId().equals( nodeId ) )
                return node;

        return null;
    }

    /**
     * Finds the node by chain index, then the first of its cores with this number; returns null if
     * either is missing.
     */
    private Core getCore( int nodeChainIndex, int coreNumber ) {
        Node node = getNode( nodeChainIndex );
        if ( node != null ) {
            for ( Core core : node.getCores() )
                if ( core.getNumber() == coreNumber ) {
                    return core;
                }
        }

        return null;
    }

    /**
     * Returns the node's parsed or default frequency in hertz; an unknown index returns 0 when
     * assertions are disabled.
     */
    public long getFrequencyHz(int nodeChainIndex) {
        final Node node = getNode( nodeChainIndex );
        if (node != null) {
         return node.getFrequencyHz();
        }
        assert false;
        return 0;
    }

    /**
     * Uses the same chain-index lookup and fallback as getFrequencyHz.
     */
    public int getNodeRoutingId(int nodeChainIndex) {
        final Node node = getNode( nodeChainIndex );
        if (node != null) {
         return node.getRoutingId();
        }
        assert false;
        return 0;
    }
};
