/*
 * Base class for the point holders, sharing the engine and the reference class used to build
 * references. update clears the caller's map and then, for each active core, parses the string for
 * that core, resolves it, and stores the reference under the core id only when it resolved.
 */
package com.velvenex.xta.core.engine.points;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.ReferenceFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceType.Result;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;

import java.util.Map;

class Points
{
	private Engine m_engine;
	private ReferenceClass m_refClass;

	Points(Engine engine, ReferenceClass refClass)
	{
		m_engine = engine;
		m_refClass = refClass;
	}

	Engine getEngine()
	{
		return m_engine;
	}

	Result update(String refString, Map<CoreId, Reference> refs)
	{
		boolean resolved = false;
		boolean removed = false;

		// Clearing first means entries from an earlier string or an earlier set of cores never
		// survive a new resolve.
		refs.clear();
		for (CoreId id : m_engine.getActiveCores())
		{	
			Reference ref = ReferenceFactory.createReference(refString, m_refClass, id);
			Result result = ref.resolve(m_engine);
			if (result == Result.RESOLVED)
			{
				refs.put(id, ref);
				resolved = true;
			}
			else if (result == Result.REMOVED)
			{
				removed = true;
			}
		}

		// Results are ranked: any resolved core wins, otherwise any removed core gives REMOVED,
		// otherwise UNRESOLVED, which includes the case of no active cores. For example, core A
		// resolved with core B removed gives RESOLVED.
		if (resolved)
		{
			return Result.RESOLVED;
		}
		else if (removed)
		{
			return Result.REMOVED;
		}
		else
		{
			return Result.UNRESOLVED;
		}
	}	
}
