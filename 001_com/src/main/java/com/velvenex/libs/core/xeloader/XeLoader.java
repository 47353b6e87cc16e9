/*
 * Loads a multi-sector executable and indexes its contents per core. Either loadExecutable
 * overload first clears the per-core tables and loader fields, then takes the sector list and
 * hands it to buildTables. buildTables turns each program sector into a memory image, symbol table
 * and debug info that share one CoreId object, and builds XN, config, program info and overlay
 * loaders from their own sectors. The query methods then scan these vectors in order and return
 * the first entry whose CoreId is equal, or null or 0 when none matches. The architecture comes
 * from the JTAG ID in the first type 4 sector.
 */
package com.velvenex.libs.core.xeloader;

import com.velvenex.libs.core.configloader.ConfigLoader;
import com.velvenex.libs.core.elfhandler.ElfHandler;
import com.velvenex.libs.core.elfhandler.ElfSection;
import com.velvenex.libs.core.elfhandler.ElfSegment;
import com.velvenex.libs.core.overlayloader.OverlayLoader;
import com.velvenex.libs.core.proginfoloader.ProgInfoLoader;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.Logger;
import com.velvenex.libs.core.xehandler.XEHandler;
import com.velvenex.libs.core.xehandler.XESector;
import com.velvenex.libs.core.xnloader.XnLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

/**
 * Executable file load methods used to access executable information.
 */
public class XeLoader
{
	public enum Architecture
    {
		XS1B,
        XS1C,
        XS2A,
        UNKNOWN
    }

    /**
     * The manufacturer field covers bits 0 to 11, so its mask is (1 << 12) - 1 = 0xFFF.
     */
    private static final int JTAGID_MANUFACTURER_ID_SHIFT = 0;
    private static final int JTAGID_MANUFACTURER_ID_SIZE  = 12;
    private static final int JTAGID_MANUFACTURER_ID_MASK  = ((1 << JTAGID_MANUFACTURER_ID_SIZE) - 1) << JTAGID_MANUFACTURER_ID_SHIFT;
    
    /**
     * The part number field covers bits 12 to 27, so its mask is 0xFFFF << 12 = 0xFFFF000.
     */
    private static final int JTAGID_PART_NUM_SHIFT        = 12;
    private static final int JTAGID_PART_NUM_SIZE         = 16;
    private static final int JTAGID_PART_NUM_MASK         = ((1 << JTAGID_PART_NUM_SIZE) - 1) << JTAGID_PART_NUM_SHIFT;
    
    private static final int XMOS_JTAGID_MANUFACTURER_ID      = 0x0633;
    private static final int XMOS_JTAGID_MANUFACTURER_ID_2    = 0x0731;
    private static final int XS1B_JTAGID_PART_NUM             = 0x0002;
    private static final int XS1C_JTAGID_PART_NUM             = 0x0002;
    private static final int XS2A_JTAGID_PART_NUM             = 0x0005;
    private static final int DEFAULT_XS1B_JTAGID_PART_NUM     = 0xFFF2;

    /**
     * Composed by writing the manufacturer ID into the low field and the part number into the next
     * one, starting from 0. For example, G4_XS1B_JTAGID = 0x0731 | (0x0002 << 12) = 0x2731,
     * L1_XS1C_JTAGID = 0x2633, DEFAULT_XS1B_JTAGID = 0xFFF2731 and DEFAULT_XS2A_JTAGID = 0x5633.
     */
    private static final int G4_XS1B_JTAGID         = jtagIdPartNumSet( jtagIdManufacturerIdSet(     0, XMOS_JTAGID_MANUFACTURER_ID_2 ), XS1B_JTAGID_PART_NUM );
    private static final int L1_XS1C_JTAGID         = jtagIdPartNumSet( jtagIdManufacturerIdSet(     0, XMOS_JTAGID_MANUFACTURER_ID   ), XS1C_JTAGID_PART_NUM );
    private static final int DEFAULT_XS1B_JTAGID    = jtagIdPartNumSet( jtagIdManufacturerIdSet(     0, XMOS_JTAGID_MANUFACTURER_ID_2 ), DEFAULT_XS1B_JTAGID_PART_NUM );
    private static final int DEFAULT_XS2A_JTAGID    = jtagIdPartNumSet( jtagIdManufacturerIdSet(     0, XMOS_JTAGID_MANUFACTURER_ID   ), XS2A_JTAGID_PART_NUM );

    /**
     * Sector list from the most recent load; buildTables walks it in file order. It stays unset
     * until the first load, so buildTables is only reached through a load method.
     */
    private Vector<XESector>     m_sectors;
    private Vector<MemoryImage>	 m_memoryImages;
    private Vector<SymbolTable>  m_symbolTables;
    private Vector<DebugInfo>    m_debugInfos;
    private Architecture         m_architecture;
    
    /**
     * Set only by the File overload of loadExecutable and cleared by the XEHandler overload;
     * isLoaded() tests it.
     */
    private File                 m_file = null;
    
    private XnLoader             m_xnLoader;
    private ConfigLoader         m_configLoader;
    private ProgInfoLoader       m_progInfoLoader;
    private OverlayLoader        m_overlayLoader;

    private String               m_errorMessage;
	private boolean              m_debug;

	/**
	 * Constructor.
	 */
	public XeLoader()
	{
		// All three tables stay non-null for the object's lifetime; clearTables empties them but
		// never replaces them.
		m_memoryImages = new Vector<MemoryImage>();
		m_symbolTables = new Vector<SymbolTable>();
		m_debugInfos   = new Vector<DebugInfo>();
		// XS1B is only a starting value. A file load overwrites it with whatever the JTAG sector
		// gives, which may be UNKNOWN.
		m_architecture = Architecture.XS1B;
		
		m_xnLoader = null;
		m_configLoader = null;
		// Non-null before the first load. clearTables sets it to null, so after a load it is
		// non-null only if a type 9 sector was read.
		m_progInfoLoader = new ProgInfoLoader();
		m_overlayLoader = null;

		m_debug = false;
	}
	
	public File getFile()
	{
	    return m_file;
	}

	/**
	 * Loads XE file contents.
	 */
	public boolean loadExecutable(File executableFile)
	{
		// Clearing first keeps results from an earlier executable out of the new tables, even when
		// this load fails.
		clearTables();
		
		FileInputStream fileInputStream = null;
		try
		{
			fileInputStream = new FileInputStream(executableFile);
			BufferedInputStream xeStream = new BufferedInputStream(fileInputStream);
			XEHandler xeHandler = new XEHandler(xeStream);
			
			// These fields are assigned only after XEHandler is built without throwing. If it
			// throws, m_sectors and m_architecture keep their previous values.
			m_sectors = xeHandler.getSectors();
			m_architecture = getArchitecture(xeHandler);
			m_file = executableFile;
			
			fileInputStream.close();
		}
		catch (Exception e)
		{
			// On any failure the exception text is kept for getErrorMessage, and the stream is
			// closed. Any exception thrown by that close is ignored, so the method still returns
			// false.
			m_errorMessage = e.getMessage();
			if (fileInputStream != null)
			{
				try
				{
					fileInputStream.close();
				}
				catch (Exception closeException)
				{
				}
			}
			return false;
		}
				
		// Reached only after the stream is closed. The result depends only on the sectors already
		// taken from the handler.
		return buildTables();
	}

	/**
	 * Loads XE file contents.
	 */
	public boolean loadExecutable(XEHandler xeHandler)
	{
		// Unlike the File overload, this one does not update m_architecture. It sets m_file to
		// null, so isLoaded() reports false even when the tables are filled.
		clearTables();

		m_sectors = xeHandler.getSectors();
		m_file    = null;
		
		return buildTables();
	}
    
    public void setDebug(boolean debug)
    {
    	m_debug = debug;
    }

	/**
	 * Get the error message
	 */
	public String getErrorMessage()
	{
		return m_errorMessage;
	}
   
	/**
	 * Get the architecture
	 */
	public Architecture getArchitecture()
	{
		return m_architecture;
	}
	
	/**
	 * Get the memory images
	 */
	public Vector<MemoryImage> getMemoryImages()
	{
		// Returns the live field, not a copy, so a caller that changes the vector changes this
		// loader's state. The same holds for the other two table getters.
		if (m_memoryImages != null)
		{
			return m_memoryImages;
		}
		else
		{
			return new Vector<MemoryImage>();
		}
	}
	
	/**
	 * Get the symbol tables
	 */
	public Vector<SymbolTable> getSymbolTables()
	{
		if (m_symbolTables != null)
		{
			return m_symbolTables;
		}
		else
		{
			return new Vector<SymbolTable>();
		}
	}

	/**
	 * Get the debug info
	 */
	public Vector<DebugInfo> getDebugInfos()
	{
		if (m_debugInfos != null)
		{
			return m_debugInfos;
		}
		else
		{
			return new Vector<DebugInfo>();
		}
	}
	
	/**
	 * Get the XN loader
	 */
	public XnLoader getXnLoader()
	{
		return m_xnLoader;
	}
	
	/**
	 * Get the config loader
	 */
	public ConfigLoader getConfigLoader()
	{
		return m_configLoader;
	}

	/**
	 * Get the program info loader
	 */
	public ProgInfoLoader getProgInfoLoader()
	{
		return m_progInfoLoader;
	}

	/**
	 * Get the overlay info loader
	 */
	public OverlayLoader getOverlayLoader()
	{
		return m_overlayLoader;
	}
	
	/**
	 * Get executable program size.
	 */
	public int getExecutableSize(CoreId coreId)
	{
		MemoryImage memoryImage = getMemoryImage(coreId);

		if (memoryImage != null)
		{
			return memoryImage.getExecutableSize();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Get data segment size.
	 * @param coreId Core ID.
	 * @return Data segment size.
	 */
	public int getDataSize(CoreId coreId)
	{
		MemoryImage memoryImage = getMemoryImage(coreId);

		if (memoryImage != null)
		{
			return memoryImage.getDataSize();
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Gets the RAM size for the core from the system config if available
	 * otherwise return default size of 64KB. 
	 */
	public int getRamSize(int nodeChainIndex, int coreNumber)
	{
		// Without a system config sector, each core is given a fixed 64 << 10 = 65536 bytes.
		// Otherwise the node's routing ID from the XN loader and the core number select the size
		// from the config.
		if (m_configLoader != null)
		{
			int routingId = m_xnLoader.getNodeRoutingId(nodeChainIndex);
			return m_configLoader.getRamSize(routingId, coreNumber);
		}
		else
		{
			return 64 << 10;
		}
	}

	/**
	 * Get core ids.
	 * @return core ids vector.
	 */
	public Vector<CoreId> getCoreIds() 
	{
		// Each distinct CoreId (by equals) is listed once, in the order memory images first hold
		// it. buildTables replaces entries per core, so in practice every core appears once.
		Vector<CoreId> coreIds = new Vector<CoreId>();
		
		for (MemoryImage memoryImage: m_memoryImages)
		{
			if (!coreIds.contains(memoryImage.getCoreId()))
			{
				coreIds.add(memoryImage.getCoreId());
			}
		}
		
		return coreIds;
	}

	/**
	 * Get node chain indexes.
	 * @return node chain indexes vector.
	 */
	public Vector<Integer> getNodeChainIndexes() 
	{
		// The Integer values are autoboxed, so contains compares by value. Each node index is
		// listed once, in first-seen order.
		Vector<Integer> nodeChainIndexes = new Vector<Integer>();
		
		for (MemoryImage memoryImage: m_memoryImages)
		{
			int nodeIndex = memoryImage.getCoreId().getNodeChainIndex();
			
			if (!nodeChainIndexes.contains(nodeIndex))
			{
				nodeChainIndexes.add(nodeIndex);
			}
		}
		
		return nodeChainIndexes;
	}

	/**
	 * Get core numbers.
	 * @return core numbers vector.
	 */
	public Vector<Integer> getCoreNumbers(int nodeChainIndex) 
	{
		// Returns the distinct core numbers on one node. It is empty when no memory image has that
		// node chain index.
		Vector<Integer> coreNumbers = new Vector<Integer>();
		
		for (MemoryImage memoryImage: m_memoryImages)
		{
			if (memoryImage.getCoreId().getNodeChainIndex() == nodeChainIndex)
			{
				int coreNumber = memoryImage.getCoreId().getCoreNumber();
				
				if (!coreNumbers.contains(coreNumber))
				{
					coreNumbers.add(coreNumber);
				}
			}
		}
		
		return coreNumbers;
	}
	
	public MemoryImage getMemoryImage(CoreId coreId)
	{
		for (MemoryImage memoryImage: m_memoryImages)
		{
			if (coreId.equals(memoryImage.getCoreId()))
			{
				return memoryImage;
			}
		}
		
		return null;
	}
	
	public SymbolTable getSymbolTable(CoreId coreId)
	{
		for (SymbolTable symbolTable: m_symbolTables)
		{
			if (coreId.equals(symbolTable.getCoreId()))
			{
				return symbolTable;
			}
		}
		
		return null;
	}
	
	public DebugInfo getDebugInfo(CoreId coreId)
	{
		for (DebugInfo debugInfo: m_debugInfos)
		{
			if (coreId.equals(debugInfo.getCoreId()))
			{
				return debugInfo;
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the ELF handler of the first symbol table whose core matches. Returns null when no
	 * table exists for that core.
	 */
	public byte[] getSectionData(String sectionName, CoreId coreId)
	{
		for (SymbolTable symbolTable: m_symbolTables)
		{
			if (coreId.equals(symbolTable.getCoreId()))
			{
				return symbolTable.getElfHandler().getSectionData(sectionName);
			}
		}

		return null;
	}
	
	public ElfSection getSection(CoreId coreId, int pc)
	{
		for (SymbolTable symbolTable: m_symbolTables)
		{
			if (coreId.equals(symbolTable.getCoreId()))
			{
				ElfHandler elfHandler = symbolTable.getElfHandler();
				
				for (ElfSection section: elfHandler.getSections())
				{
					int start = section.getAddress();
					// The range is half-open. A section at 0x10000 with 0x100 bytes matches pc
					// 0x10000 through 0x100FF, but not 0x10100; a section with no bytes never
					// matches.
					int end = start + section.getBytes().length;
					
					if ((start <= pc) && (end > pc))
					{
						return section;
					}
				}
			}
		}
		
		return null;
	}
	
	public boolean isLoaded()
	{
		return m_file != null;
	}
	
	public boolean isLoaded(CoreId coreId)
	{
		for (MemoryImage memoryImage: m_memoryImages)
		{
			if (coreId.equals(memoryImage.getCoreId()))
			{
				return true;
			}
		}
		
		return false;
	}

    /**
     * Get the architecture of the executable from its JTAG info sector.
     */
    public static Architecture getArchitecture(XEHandler xeHandler)
    {
        Architecture architecture = Architecture.UNKNOWN;
        
        for (XESector sector : xeHandler.getSectors())
        {
            // JTAG info sector
            if (sector.getType() == 4)
            {
                // Keeps bits 0 to 27 (manufacturer and part number) and drops bits 28 and above.
                // Values that differ only in those top bits therefore map to the same
                // architecture.
                int jtagID = (int) (((sector.getPartNumber() & 0xFFFL) | (sector.getPartNumber() & 0xFFFF000L)));
                
                if (jtagID == DEFAULT_XS1B_JTAGID || jtagID == G4_XS1B_JTAGID)
                {
                    architecture = Architecture.XS1B;
                }
                else if (jtagID == L1_XS1C_JTAGID)
                {
                    architecture = Architecture.XS1C;
                }
                else if (jtagID == DEFAULT_XS2A_JTAGID)
                {
                    architecture = Architecture.XS2A;
                }
                
                // Only the first type 4 sector is examined. An ID that matches none of the four
                // constants leaves UNKNOWN.
                break;
            }
        }

        return architecture;
    }
    
    /**
     * Sector type codes select the handling: 2 program, 8 XN, 3 system config, 9 program info and
     * 14 overlay info; any other type is skipped. The first failure returns false at once, leaving
     * entries added from earlier sectors in place.
     */
    private boolean buildTables()
    {
    	// Build up collection of memory images, one for each core
    	for (XESector sector : m_sectors)
    	{
			if (m_debug) Logger.printf("XELoader: buildTables: Found sector: %d\n", sector.getType());

    		// Program sector
    		if (sector.getType() == 2) 
    		{
        		int nodeChainIndex = sector.getNodeChainIndex();
    			int coreNumber = sector.getCoreNumber();

    			// Built with whatever XN loader exists at this point, which is null if the XN
    			// sector comes later in the file. The refresh after the loop covers that case.
    			CoreId coreId = new CoreId(m_xnLoader, nodeChainIndex, coreNumber);

    			ElfHandler elfHandler = new ElfHandler(sector.getData());
    			MemoryImage memoryImage = new MemoryImage(coreId);

        		for (ElfSegment segment : elfHandler.getSegments())
        		{
        		    int address = segment.getAddress();
        		    int size = segment.getBytes().length;
        			int flags = segment.getFlags();
        			
        			// Segments with no bytes are skipped. Any exception from writeBytes (for
        			// example a bad address or size) aborts the whole build.
        			if (size > 0)
        			{
        				byte[] data = segment.getBytes();
        				
        				try
        				{
							memoryImage.writeBytes(address, size, data, flags);
        				}
        				catch (Exception e)
        				{
        					if (m_debug) 
        					{
        						Logger.printf("XELoader: buildTables exception: %s\n", e.getMessage());
        						Logger.printStackTrace(e);
							}
        					return false;
    					}
        			}
				}
        		
        		// Add symbol table
        		SymbolTable symbolTable = new SymbolTable(elfHandler, coreId);
        		// A later program sector for the same core replaces the earlier entry at the same
        		// index. The last sector wins, while list order and one entry per core are kept.
        		SymbolTable tempSymbolTable = getSymbolTable(coreId);

        		if (tempSymbolTable == null)
        		{
        			m_symbolTables.add(symbolTable);
				}
        		else
        		{
        			m_symbolTables.set(m_symbolTables.indexOf(tempSymbolTable), symbolTable);
        		}
        		
        		// Add debug info
        		DebugInfo debugInfo = new DebugInfo(sector.getData(), coreId);
				DebugInfo tempDebugInfo = getDebugInfo(coreId);

				if (tempDebugInfo == null)
        		{
        			m_debugInfos.add(debugInfo);
				}
        		else
        		{
        			m_debugInfos.set(m_debugInfos.indexOf(tempDebugInfo), debugInfo);
        		}

        		// Add memory image
        		MemoryImage tempMemoryImage = getMemoryImage(coreId);

        		if (tempMemoryImage == null)
        		{
        			m_memoryImages.add(memoryImage);
				}
        		else
        		{
        			m_memoryImages.set(m_memoryImages.indexOf(tempMemoryImage), memoryImage);
        		}
    		}
    		// XN sector
    		else if (sector.getType() == 8)
    		{
    			// A later sector of types 8, 3, 9 or 14 replaces the earlier loader object. If
    			// that loader's load fails, the field still holds the failed loader when false is
    			// returned.
    			m_xnLoader = new XnLoader(m_debug);
    			
    			if (m_xnLoader.load(sector.getData()) == false)
    			{
    				if (m_debug) Logger.printf("XELoader: buildTables failed in SECTOR_XN\n");
    				return false;
    			}
    		}
    		// System config sector
    		else if (sector.getType() == 3)
    		{
    			m_configLoader = new ConfigLoader();
    			
    			if (m_configLoader.load(sector.getData()) == false)
    			{
    				if (m_debug) Logger.printf("XELoader: buildTables failed in SECTOR_SYSCONFIG\n");
    				return false;
    			}
    		}
    		
    		// Program info sector
    		else if (sector.getType() == 9)
    		{
    			m_progInfoLoader = new ProgInfoLoader();
    			
    			if (m_progInfoLoader.load(sector.getData()) == false)
    			{
    				if (m_debug) Logger.printf("XELoader: buildTables failed in SECTOR_PROGINFO\n");
    				return false;
    			}
    		}
    		
    		// Overlay info sector
    		else if (sector.getType() == 14)
    		{
    			m_overlayLoader = new OverlayLoader(m_debug);
    			
    			if (m_overlayLoader.load(sector.getNodeChainIndex(), sector.getData()) == false)
    			{
    				if (m_debug) Logger.printf("XELoader: buildTables failed in SECTOR_OVERLAYINFO\n");
    				return false;
    			}
    		}
    	}
    	
    	// Refresh the core IDs from the XN loader
		if (m_xnLoader != null)
		{
			// Refreshing the CoreIds held by the memory images also updates those held by the
			// matching symbol tables and debug infos, because each core's three entries share one
			// CoreId instance.
			Vector<CoreId> coreIds = getCoreIds();
			for (CoreId coreId: coreIds)
			{
				coreId.refresh(m_xnLoader);
			}
		}
    	
    	if (m_debug) Logger.printf("XELoader: buildTables complete\n");

    	return true;
    }

    private void clearTables()
    {
		// The vectors are emptied in place rather than replaced, so references returned earlier by
		// the getters now see empty tables. m_sectors, m_file and m_architecture are left for the
		// load methods to set.
		m_memoryImages.clear();
		m_symbolTables.clear();
		m_debugInfos.clear();
		
		m_xnLoader       = null;
		m_configLoader   = null;
		m_progInfoLoader = null;
		m_overlayLoader  = null;
    }
    
	/**
	 * Clears the manufacturer field of x, then ORs in v masked to 12 bits. Higher bits of v are
	 * dropped, so v = 0x1633 stores 0x633.
	 */
	private static int jtagIdManufacturerIdSet(int x, int v)
    {
    	return ((x) & ~JTAGID_MANUFACTURER_ID_MASK) | (((v) << JTAGID_MANUFACTURER_ID_SHIFT) & JTAGID_MANUFACTURER_ID_MASK);
    }

    /**
     * Same pattern for the part number: v is shifted left by 12 and masked to bits 12 to 27. So v
     * = 0xFFF2 becomes 0xFFF2000, and only the low 16 bits of v survive.
     */
    private static int jtagIdPartNumSet(int x, int v)
    {
    	return ((x) & ~JTAGID_PART_NUM_MASK) | (((v) << JTAGID_PART_NUM_SHIFT) & JTAGID_PART_NUM_MASK);
    }

}
