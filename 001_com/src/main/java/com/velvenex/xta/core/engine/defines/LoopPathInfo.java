/*
 * Pairs a loop path reference with an iteration count for the DefineInfo interface. The reference
 * supplies the description text and the core id, and the count becomes a decimal string value.
 * Equality ignores the count and matches on the reference and its core id.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;

public class LoopPathInfo implements DefineInfo
{
	private Reference m_reference;
	private long m_iterations;

	public LoopPathInfo(Reference ref, long numIterations)
	{
		m_reference = ref;
		m_iterations = numIterations;
	}

	public Reference getReference()
	{
		return m_reference;
	}

	public long getIterations()
	{
		return m_iterations;
	}

	public String toString()
	{
		return String.format("%s: %d", m_reference, m_iterations);
	}

	@Override
	public String getDescription()
	{
		return m_reference.getRef();
	}

	@Override
	public String getValue()
	{
		return String.format("%d", m_iterations);
	}

	@Override
	public CoreId getCoreId()
	{
		return m_reference.getCoreId();
	}

	@Override
	public Reference[] getReferences()
	{
		return new Reference[] {m_reference};
	}

	/**
	 * Accepts only another LoopPathInfo, so a LoopInfo built from the same reference and count is
	 * never equal to this.
	 */
	public boolean equals(Object obj)
	{
		boolean match = false;

		if ((obj != null)
			&& (obj instanceof LoopPathInfo))
		{
			match = ((LoopPathInfo)obj).m_reference.equals(m_reference)
				&& ((LoopPathInfo)obj).m_reference.getCoreId().equals(m_reference.getCoreId());
		}

		return match;
	}
}
