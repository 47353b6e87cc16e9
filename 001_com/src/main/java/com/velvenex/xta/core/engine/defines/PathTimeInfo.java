/*
 * Describes a timing define between a start reference and an end reference, carrying a TimeUnit
 * for the value. The description joins both reference strings with a space. The core id comes from
 * the start reference alone. Equality needs both references and both of their core ids to match,
 * and it ignores the time unit.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

public class PathTimeInfo implements DefineInfo
{
	private Reference m_from;
	private Reference m_to;
	private TimeUnit m_timeUnit;

	public PathTimeInfo(Reference from, Reference to, TimeUnit timeUnit)
	{
		m_from = from;
		m_to = to;
		m_timeUnit = timeUnit;
	}

	public Reference getFrom()
	{
		return m_from;
	}

	public Reference getTo()
	{
		return m_to;
	}

	public TimeUnit getTimeUnit()
	{
		return m_timeUnit;
	}

	public String toString()
	{
		// toString passes false and getValue passes true to TimeUnit.getDescription, so the
		// displayed text and the scripted value can differ.
		return String.format("%s to %s: %s", m_from, m_to, m_timeUnit.getDescription(false));
	}

	@Override
	public String getDescription()
	{
		return m_from.getRef() + " " + m_to.getRef();
	}

	@Override
	public String getValue()
	{
		return m_timeUnit.getDescription(true);
	}

	@Override
	public CoreId getCoreId()
	{
		// The end reference's core id is not consulted, so a pair that spans two cores reports the
		// start's core.
		return m_from.getCoreId();
	}

	@Override
	public Reference[] getReferences()
	{
		return new Reference[] { m_from, m_to };
	}

	public boolean equals(Object obj)
	{
		if ((obj != null)
			&& (obj instanceof PathTimeInfo))
		{
			PathTimeInfo that = (PathTimeInfo)obj;
			return that.m_from.equals(m_from) 
				&& that.m_to.equals(m_to)
				&& that.m_from.getCoreId().equals(m_from.getCoreId())
				&& that.m_to.getCoreId().equals(m_to.getCoreId());
		}
		else
		{
			return false;
		}
	}
}
