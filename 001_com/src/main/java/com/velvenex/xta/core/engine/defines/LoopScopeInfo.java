/*
 * Exposes a scope flag on a single loop reference through DefineInfo, taking the description and
 * the core id from the reference. Equality matches on the reference and its core id only.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;

/**
 * Pairs a loop reference with a flag that is reported as the text "true" or "false", and scripted
 * as the scope "a" or "r".
 */
public class LoopScopeInfo implements DefineInfo
{
	private Reference m_reference;
	private boolean m_absolute;

	public LoopScopeInfo(Reference ref, boolean absolute)
	{
		m_reference = ref;
		m_absolute = absolute;
	}

	public Reference getReference()
	{
		return m_reference;
	}

	public boolean getAbsolute()
	{
		return m_absolute;
	}

	public String toString()
	{
		// The flag is spelled out here for display, while getValue gives the one-letter scripted
		// form.
		return String.format("%s: %s", m_reference, ((m_absolute) ? "true" : "false"));
	}

	@Override
	public String getDescription()
	{
		return m_reference.getRef();
	}

	@Override
	public String getValue()
	{
		return ((m_absolute) ? "a" : "r");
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
	 * Entries for the same loop with opposite flags compare equal, so any lookup by equals treats
	 * them as the same define.
	 */
	public boolean equals(Object obj)
	{
		boolean match = false;

		if ((obj != null)
			&& (obj instanceof LoopScopeInfo))
		{
			match = ((LoopScopeInfo)obj).m_reference.equals(m_reference)
				&& ((LoopScopeInfo)obj).m_reference.getCoreId().equals(m_reference.getCoreId());
		}

		return match;
	}
}
