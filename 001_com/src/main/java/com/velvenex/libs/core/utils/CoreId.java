/*
 * Identifies a core by node chain index and core number, optionally with a node id and core
 * reference looked up from an XnLoader. Equality, hashing and ordering use only the two numbers;
 * the names only change toString and getDescription. refresh re-reads the names from a loader.
 */
package com.velvenex.libs.core.utils;

import com.velvenex.libs.core.xnloader.XnLoader;

public class CoreId implements Comparable <CoreId> {
	private int m_nodeChainIndex;
	private int m_coreNumber;
	private String m_coreReference;
	private String m_nodeId;
	
	public CoreId(XnLoader xnLoader, int nodeChainIndex, int coreNumber)
	{
		m_nodeChainIndex = nodeChainIndex;
		m_coreNumber = coreNumber;
		m_nodeId = null;
		m_coreReference = null;
		// With a null loader both names stay null, so toString and getDescription use the numeric
		// forms and the name getters fail their assertions when assertions are enabled.
		if (xnLoader == null)
			return;
		m_nodeId = xnLoader.getNodeId(nodeChainIndex);
		m_coreReference = xnLoader.getCoreReference(nodeChainIndex, coreNumber);	
	}
	
	public CoreId (CoreId coreId)
	{
		m_nodeChainIndex = coreId.m_nodeChainIndex;
		m_coreNumber = coreId.m_coreNumber;
		m_coreReference = coreId.m_coreReference;
		m_nodeId = coreId.m_nodeId;
	}
	
	public int getNodeChainIndex()
	{
		return m_nodeChainIndex;
	}
	
	public String getNodeId()
	{
		assert (m_nodeId != null);
		return m_nodeId;
	}	
	
	public String getCoreReference()
	{
		assert (m_coreReference != null);
		return m_coreReference;
	}	
	
						
					
	public int getCoreNumber()
	{
		return m_coreNumber;
	}
	
	
	@Override
	public boolean equals (Object obj)
	{
		if (obj == null)
			return false;
		
		if (!(obj instanceof CoreId))
			return false;
		// Names are ignored, so the same core looked up through different loaders compares equal.
		return ((m_nodeChainIndex == ((CoreId)obj).getNodeChainIndex()) && (m_coreNumber == ((CoreId)obj).getCoreNumber()));
	}
	
	@Override
	public int hashCode() 
	{
		  int result = 23;
		  result = HashCodeUtil.hash( result, m_nodeChainIndex );
		  result = HashCodeUtil.hash( result, m_coreNumber );
		  return result;	  
	}


	@Override
	public int compareTo(CoreId o) {
		// Orders by chain index, then core number: (0,3) against (0,5) gives -2, and (1,9) against
		// (2,0) gives -1.
		if (m_nodeChainIndex == o.m_nodeChainIndex)
			return m_coreNumber - o.m_coreNumber;
		return (m_nodeChainIndex - o.m_nodeChainIndex);
	}	
	
	@Override
	public String toString ()
	{
		if (m_coreReference != null)
			return m_coreReference;
		// Without a core reference, chain 2 core 1 prints as "2:1".
		return Integer.toString(m_nodeChainIndex) + ":" + Integer.toString(m_coreNumber);
	}
	
	public String getDescription()
	{
		if (m_coreReference != null)
			return m_coreReference + " (NodeId " + m_nodeId + ")";
		return "Node: " + Integer.toString(m_nodeChainIndex) + " Core: " + Integer.toString(m_coreNumber);
	}

	/**
	 * The loader must be non-null, since both lookups are called on it directly.
	 */
	public void refresh(XnLoader xnLoader) {
		m_nodeId = xnLoader.getNodeId(m_nodeChainIndex);
		m_coreReference = xnLoader.getCoreReference(m_nodeChainIndex, m_coreNumber);	
	}
}
