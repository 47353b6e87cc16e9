/*
 * Parses a program-info block into resource entries, per-node frequencies and per-core port lists.
 * The block can be passed in as raw bytes or found as sector type 9 of an executable read through
 * XEHandler. Both load methods call initialise, which walks the block record by record. The three
 * collections are never cleared, so a second load appends to the results of the first.
 */
package com.velvenex.libs.core.proginfoloader;

import com.velvenex.libs.core.utils.ByteArrayManipulation;
import com.velvenex.libs.core.xehandler.XEHandler;
import com.velvenex.libs.core.xehandler.XESector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProgInfoLoader
{
	/**
	 * Used when a frequency record holds 0. For example, a stored 0 becomes 400000000 Hz.
	 */
	public static final int DEFAULT_FREQUENCY_HZ = 400000000;

	/**
	 * These are the record type codes read from the low 16 bits of each record's header word.
	 */
	private static final int PI_TYPE_STACK_USED = 0;
	private static final int PI_TYPE_THREADS_USED = 1;
	private static final int PI_TYPE_TIMERS_USED = 2;
	private static final int PI_TYPE_CHANNELS_USED = 3;
	private static final int PI_TYPE_ROUTINGID = 4;
	private static final int PI_TYPE_PLLREGVAL = 5;
	private static final int PI_TYPE_REFDIVREGVAL = 6;
	private static final int PI_TYPE_SYSTEMFREQ = 7;
	private static final int PI_TYPE_PROGRAM_SIZE = 8;
	private static final int PI_TYPE_MEMORY_FREE = 9;
	private static final int PI_TYPE_THREADS_FREE = 10;
	private static final int PI_TYPE_TIMERS_FREE = 11;
	private static final int PI_TYPE_CHANNELS_FREE = 12;
	private static final int PI_TYPE_PORT_USED = 13;

	public static final String PI_CATEGORY_MEMORY = "memory";
	public static final String PI_CATEGORY_THREADS = "logical cores";
	public static final String PI_CATEGORY_CHANNELS = "chanends";
	public static final String PI_CATEGORY_TIMERS = "timers";
	public static final String PI_CATEGORY_PORTS = "ports";
	public static final String PI_CATEGORY_SYSTEM = "system";

	public static final String PI_LABEL_USED = "used";
	public static final String PI_LABEL_FREE = "free";
	public static final String PI_LABEL_STACK = "stack";
	public static final String PI_LABEL_PROGRAM = "program";

	/**
	 * Maps type codes to their category and label. Codes 4, 5 and 6 have entries here, but
	 * initialise has no case for them, so those records are skipped.
	 */
	private static Map<Integer, ProgInfoType> m_types = new HashMap<Integer, ProgInfoType>();
	static
	{
		m_types.put(PI_TYPE_STACK_USED, new ProgInfoType(PI_CATEGORY_MEMORY, PI_LABEL_STACK));
		m_types.put(PI_TYPE_PROGRAM_SIZE, new ProgInfoType(PI_CATEGORY_MEMORY, PI_LABEL_PROGRAM));
		m_types.put(PI_TYPE_MEMORY_FREE, new ProgInfoType(PI_CATEGORY_MEMORY, PI_LABEL_FREE));
		m_types.put(PI_TYPE_THREADS_USED, new ProgInfoType(PI_CATEGORY_THREADS, PI_LABEL_USED));
		m_types.put(PI_TYPE_THREADS_FREE, new ProgInfoType(PI_CATEGORY_THREADS, PI_LABEL_FREE));
		m_types.put(PI_TYPE_TIMERS_USED, new ProgInfoType(PI_CATEGORY_TIMERS, PI_LABEL_USED));
		m_types.put(PI_TYPE_TIMERS_FREE, new ProgInfoType(PI_CATEGORY_TIMERS, PI_LABEL_FREE));
		m_types.put(PI_TYPE_CHANNELS_USED, new ProgInfoType(PI_CATEGORY_CHANNELS, PI_LABEL_USED));
		m_types.put(PI_TYPE_CHANNELS_FREE, new ProgInfoType(PI_CATEGORY_CHANNELS, PI_LABEL_FREE));
		m_types.put(PI_TYPE_PORT_USED, new ProgInfoType(PI_CATEGORY_PORTS, PI_LABEL_USED));
		m_types.put(PI_TYPE_ROUTINGID, new ProgInfoType(PI_CATEGORY_SYSTEM, "RoutingId"));
		m_types.put(PI_TYPE_PLLREGVAL, new ProgInfoType(PI_CATEGORY_SYSTEM, "PllRegVal"));
		m_types.put(PI_TYPE_REFDIVREGVAL, new ProgInfoType(PI_CATEGORY_SYSTEM, "RefDivRegVal"));
		m_types.put(PI_TYPE_SYSTEMFREQ, new ProgInfoType(PI_CATEGORY_SYSTEM, "SystemFreq"));

	}

	/**
	 * Entries are kept in file order.
	 */
	private Collection<ProgInfoEntry> m_infos = new LinkedList<ProgInfoEntry>();
	/**
	 * Maps a node chain index to its frequency in Hz. A later record for the same node overwrites
	 * an earlier one.
	 */
	private Map<Integer, Integer> m_frequencies = new HashMap<Integer, Integer>();
	/**
	 * Ports are stored by node chain index, then by core number. Duplicates are kept.
	 */
	private Map<Integer, Map<Integer, Collection<Integer>>> m_portsUsed = new HashMap<>();

	/**
	 * Any exception while parsing gives false, and entries read before the failure remain stored.
	 */
	public boolean load(byte[] data)
	{
		try
		{
			initialise(data);
			return (true);

		}
		catch (Exception e)
		{
			return (false);
		}
	}

	public boolean load(File executableFile)
	{
		try (FileInputStream fin = new FileInputStream(executableFile);
				BufferedInputStream bin = new BufferedInputStream(fin))
		{
			XEHandler xeHandler = new XEHandler(bin);
			for (XESector sector : xeHandler.getSectors())
			{
				// Only the first sector of type 9 is parsed. The method returns immediately after
				// it.
				switch (sector.getType())
				{
				// sector holding the program info
				case 9:
					initialise(sector.getData());
					return (true);
				}
			}

			// Reached when the file has no sector of type 9.
			return (false);
		}
		catch (Exception e)
		{
			// File, sector and parse errors all give false here.
			return (false);
		}
	}

	public Collection<ProgInfoEntry> getProgInfos()
	{
		// Returns a copy, so changes made by callers do not reach the stored list. The entries
		// themselves are shared.
		List<ProgInfoEntry> infos = new LinkedList<ProgInfoEntry>(m_infos);
		return (infos);
	}

	public Map<Integer, Integer> getNodeFrequencies()
	{
		// Returns the live map, not a copy.
		return (m_frequencies);
	}

	public Collection<Integer> getPortsUsed(int nodeJTagChainIndex, int coreNumber)
	{
		Map<Integer, Collection<Integer>> nodePorts = m_portsUsed.get(nodeJTagChainIndex);
		if (nodePorts != null)
		{
			Collection<Integer> corePorts = nodePorts.get(coreNumber);
			if (corePorts != null)
				return (corePorts);
		}
		// A missing node or core gives a new empty list. A found list is returned directly, so
		// callers can modify the stored ports.
		return (new LinkedList<Integer>());
	}

	private void initialise(byte[] data) throws Exception
	{
		// Each record starts with a header word: bits 0 to 15 hold the type and bits 16 to 31 hold
		// the size. For example, header 0x00060003 gives type 3 and size 6. The loop ends only
		// when byteIndex reaches or passes data.length.
		int byteIndex = 0;
		while (byteIndex < data.length)
		{
			int word = ByteArrayManipulation.readInt(data, byteIndex);
			int type = word & 0xFFFF;
			// The mask undoes the sign extension of >>, so the size is always in the range 0 to
			// 65535.
			int size = (word >> 16) & 0xFFFF;

			switch (type)
			{
			// These nine types share one layout: the header followed by node, core, flags, worst
			// case and best case, 24 bytes in all. The size field is not used for them.
			case PI_TYPE_STACK_USED:
			case PI_TYPE_THREADS_USED:
			case PI_TYPE_TIMERS_USED:
			case PI_TYPE_CHANNELS_USED:
			case PI_TYPE_PROGRAM_SIZE:
			case PI_TYPE_MEMORY_FREE:
			case PI_TYPE_THREADS_FREE:
			case PI_TYPE_TIMERS_FREE:
			case PI_TYPE_CHANNELS_FREE:

				// The type is taken from m_types, and each of these nine codes has an entry there.
				ProgInfoType piType = m_types.get(type);
				byteIndex += 4;
				int nodeJTagChainIndex = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int coreNumber = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int flags = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int worstCase = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int bestCase = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				m_infos.add(new ProgInfoEntry(piType, nodeJTagChainIndex, coreNumber, flags, worstCase, bestCase));

				break;

			// A frequency record is 12 bytes: the header, the node chain index and the value.
			case PI_TYPE_SYSTEMFREQ:
				byteIndex += 4;
				nodeJTagChainIndex = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int value = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				m_frequencies.put(nodeJTagChainIndex, value == 0 ? DEFAULT_FREQUENCY_HZ : value);
				break;

			// A port record is 16 bytes: the header, the node chain index, the core number and the
			// port id.
			case PI_TYPE_PORT_USED:
				byteIndex += 4;
				nodeJTagChainIndex = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				coreNumber = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				int portId = ByteArrayManipulation.readInt(data, byteIndex);
				byteIndex += 4;
				addUsedPort(nodeJTagChainIndex, coreNumber, portId);
				break;

			default:
				// For any other type, byteIndex moves on by size words counted from the header
				// word. With size 3, the next header is read 12 bytes later.
				byteIndex += size * 4;

			}

		}
	}

	/**
	 * Creates the node map and the core list the first time a node or core is seen, then appends
	 * the port id.
	 */
	private void addUsedPort(int nodeJTagChainIndex, int coreNumber, int portId)
	{
		Map<Integer, Collection<Integer>> nodePorts = m_portsUsed.get(nodeJTagChainIndex);
		if (nodePorts == null)
		{
			nodePorts = new HashMap<>();
			m_portsUsed.put(nodeJTagChainIndex, nodePorts);
		}
		Collection<Integer> corePorts = nodePorts.get(coreNumber);
		if (corePorts == null)
		{
			corePorts = new LinkedList<Integer>();
			nodePorts.put(coreNumber, corePorts);
		}
		corePorts.add(portId);
	}
}
