package com.velvenex.libs.core.proginfoloader;

/**
 * One per-node, per-core program-info value with its best and worst cases and accuracy flags.
 */
public class ProgInfoEntry
{
	private ProgInfoType m_type;
	private int m_nodeChainIndex;
	private int m_coreNumber;
	private int m_worstCase;
	private int m_bestCase;
	private boolean m_isExactAbsolute;
	private boolean m_isAbsoluteButMayBeLower;
	private boolean m_isAbsoluteButMayBeHigher;

	public ProgInfoEntry(ProgInfoType type, int nodeChainIndex, int coreNumber, int flags, int worstCase, int bestCase)
	{
		m_type = type;
		m_nodeChainIndex = nodeChainIndex;
		m_coreNumber = coreNumber;
		m_worstCase = worstCase;
		m_bestCase = bestCase;

		// a single flag value is used as some of the above categories can only have values set to one of these flags. The
		// values are decoded here and double ups or inconsistencies ignored for now
		m_isExactAbsolute = (flags & 1) != 0;
		// Each bit is tested on its own, so several can be true together. For example, flags 5
		// gives exact and may-be-higher. Bits above 4 are dropped.
		m_isAbsoluteButMayBeLower = (flags & 2) != 0;
		m_isAbsoluteButMayBeHigher = (flags & 4) != 0;
	}

	public ProgInfoType getType()
	{
		return (m_type);
	}

	public int getNodeChainIndex()
	{
		return (m_nodeChainIndex);
	}

	public int getCoreNumber()
	{
		return (m_coreNumber);
	}

	public int getWorstCase()
	{
		return (m_worstCase);
	}

	public int getBestCase()
	{
		return (m_bestCase);
	}

	public boolean isAbsoluteExact()
	{
		return (m_isExactAbsolute);
	}

	public boolean isAbsoluteButMayBeLower()
	{
		return (m_isAbsoluteButMayBeLower);
	}

	public boolean isAbsoluteButMayBeHiger()
	{
		return (m_isAbsoluteButMayBeHigher);
	}

	@Override
	public String toString()
	{
		// Cases and flags are left out of this text.
		return (m_type.toString() + ", nodeChainIndex: " + m_nodeChainIndex + ", coreNumber: " + m_coreNumber);
	}

}
