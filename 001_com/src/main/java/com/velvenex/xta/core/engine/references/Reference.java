/*
 * Represents a parsed reference made of a base ReferenceType, an ordered trail of ReferenceTypes
 * that come before it, and an optional core prefix string. Pcs, line, file, resolved state and
 * core id are all delegated to the base. resolve, isPortable, hashCode and the text form also walk
 * the trail. Equality is loose: the other reference's base decides whether pcs and the trail are
 * compared at all, and pc sets are compared by overlap rather than identity.
 */
package com.velvenex.xta.core.engine.references;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceType.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Reference implements Comparable<Reference>
{
	private String m_coreIdString;
	private ReferenceType m_base;
	private List<ReferenceType> m_backTrail;

	Reference(String coreIdString,
		      ReferenceType base)
	{
		m_coreIdString = coreIdString;
		m_base = base;
		m_backTrail = new ArrayList<ReferenceType>();
	}

	public String getRef()
	{
		return getRef(true);
	}

	public String getRefNoCoreId()
	{
		return getRef(false);
	}

	public String getPcString()
	{
		assert(m_base != null);
		return Conversion.pcSetToString(m_base.getPcs());
	}
	
	public Set<Long> getPcs()
	{
		assert(m_base != null);
		return m_base.getPcs();
	}

	public boolean getResolved()
	{
		assert(m_base != null);
		return m_base.getResolved();
	}

	public long getLineNum()
	{
		assert(m_base != null);
		return m_base.getLineNum();
	}

	public String getFileName()
	{
		assert(m_base != null);
		return m_base.getFileName();
	}

	public ReferenceType getBase()
	{
		return m_base;
	}

	public List<ReferenceType> getBackTrail()
	{
		return m_backTrail;
	}

	public Result resolve(Engine engine)
	{
		assert(m_base != null);
		// The trail is resolved only after the base resolves, and the trail results are discarded,
		// so the caller sees the base result alone.
		Result result = m_base.resolve(engine);
		if (result == Result.RESOLVED)
		{
			for (ReferenceType r : m_backTrail)
			{
				r.resolve(engine);
			}
		}

		return result;
	}

	/**
	 * Portable only if the base and every trail element are portable; one non-portable element
	 * makes the whole reference non-portable.
	 */
	public boolean isPortable()
	{
		assert(m_base != null);
		if (!m_base.isPortable())
		{
			return false;
		}
		else
		{
			for (ReferenceType r : m_backTrail)
			{
				if (!r.isPortable())
				{
					return false;
				}
			}
		}

		return true;
	}

	public void addToBackTrail(ReferenceType p)
	{
		m_backTrail.add(p);
	}
	
	/**
	 * The checks are switched by the argument's flags, not this object's, so a.equals(b) and
	 * b.equals(a) can differ when the two bases disagree on those flags.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		
		if (!(obj instanceof Reference))
		{
			return false;
		}

		Reference that = (Reference)obj;
		assert(m_base != null);
		// Pc sets match when they share at least one pc, so {4, 8} matches {8, 12}.
		if ((that.checkPcsMatch())
			&& (!match(that.getPcs(), m_base.getPcs())))
		{
			return false;
		}

		if ((that.checkBackTrailMatches())
			&& (this.getBackTrail().size() != that.getBackTrail().size()))
		{
			return false;
		}

		if ((that.checkBackTrailMatches())
			&& (this.getBackTrail().size() == that.getBackTrail().size()))
		{
			// Trail elements are compared position by position, each by pc overlap, so the same
			// elements in a different order can fail.
			for (int i = 0; i < this.m_backTrail.size(); ++i)
			{
				if (!match(this.getBackTrail().get(i).getPcs(), that.getBackTrail().get(i).getPcs()))
				{
					return false;
				}
			}
		}

		// Prefixes are compared only when both references have one, so a reference with no prefix
		// matches any prefix.
		if ((this.m_coreIdString != null)
			&& (that.m_coreIdString != null)
			&& !this.m_coreIdString.equals(that.m_coreIdString))
		{
			return false;
		}

		return true;
	}

	/**
	 * Folds the base hash and then each trail element's hash in order, using multiplier 31; the
	 * core prefix string does not contribute.
	 */
	public int hashCode()
	{
		int hash = 1;
		hash *= 31;
		hash += m_base.hashCode();

		if (m_backTrail == null)
		{
			hash *= 31;
		}
		else
		{
			for (ReferenceType pp : m_backTrail)
			{
				hash  *= 31;
				hash += pp.hashCode();
			}
		}

		return hash;
	}

	public String toString()
	{
		// With a stored prefix, getRef already includes it. Without one, the prefix is built from
		// the base's CoreId, so the text always carries a core and a separator.
		if (m_coreIdString != null)
		{
			return getRef();
		}
		else
		{
			return getCoreId().toString() + ReferenceFactory.CORE_ID_SEPARATOR + getRef();
		}
	}

	public boolean matches(long pc)
	{
		return m_base.getPcs().contains(pc);
	}

	public boolean checkPcsMatch()
	{
		return m_base.checkPcsMatch();
	}

	public boolean checkBackTrailMatches()
	{
		return m_base.checkBackTrailMatches();
	}

	/**
	 * Ordering follows the toString text, so references sort by their core-prefixed string form.
	 */
	public int compareTo(Reference other)
	{
		return toString().compareTo(other.toString());
	}

	public List<String> getPcBackTrail(long pc)
	{
		return m_base.getPcBackTrail(pc);
	}

	public CoreId getCoreId()
	{
		return m_base.getCoreId();
	}

	/**
	 * True only when the intersection is non-empty, so an empty set on either side never matches.
	 */
	private boolean match(Set<Long> set0, Set<Long> set1)
	{
		IteratableSet<Long> s = new IteratableSet<Long>(set0);
		s.retainAll(set1);
		return !s.isEmpty();
	}

	/**
	 * Builds "P::T1,T2,B" from the prefix P (only when requested and present), each trail element
	 * in order, and then the base.
	 */
	private String getRef(boolean includeCoreId)
	{
		StringBuffer result = new StringBuffer();
		if ((includeCoreId)
			&& (m_coreIdString != null))
		{
			result.append(m_coreIdString);
			result.append(ReferenceFactory.CORE_ID_SEPARATOR);
		}

		for (ReferenceType r : m_backTrail)
		{
			result.append(r.getRef());
			result.append(",");
		}

		result.append(m_base.getRef());

		return result.toString();
	}
}
