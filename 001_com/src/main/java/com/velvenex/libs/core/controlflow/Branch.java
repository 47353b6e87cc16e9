/*
 * Holds a branch source PC and its target PCs; FunctionConstructor makes the targets of a
 * branch-link instruction at that PC function starts.
 */
package com.velvenex.libs.core.controlflow;

import java.util.List;

public class Branch
{
	private long m_fromPc;
	private List<Long> m_toPcs;

	public Branch(long fromPc, List<Long> toPcs)
	{
		m_fromPc = fromPc;
		m_toPcs = toPcs;
	}

	long getFromPc()
	{
		return m_fromPc;
	}

	List<Long> getToPcs()
	{
		return m_toPcs;
	}
}
