/*
 * Keeps the most recent loop point string and, for each active core, the Reference it resolved to.
 * setLoop stores the string, rebuilds the per-core map through Points.update, and then tells the
 * engine either "Error" or "LoopPointSet". refresh re-resolves the stored string into the same map
 * without notifying anyone. getLoops hands out that live map rather than a copy.
 */
package com.velvenex.xta.core.engine.points;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.types.ReferenceType.Result;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;

import java.util.Map;

public class LoopPoints extends Points
{
	private String m_refString;
	private Map<CoreId, Reference> m_points;

	public LoopPoints(Engine engine)
	{
		// ReferenceClass.ANY lets a loop point be any kind of reference, unlike the endpoint-only
		// class used for paths.
		super(engine, ReferenceClass.ANY);
		m_refString = "";
		m_points = new IteratableMap<CoreId, Reference>();
	}

	public boolean setLoop(CommandSource src, String refString)
	{
		m_refString = refString;
		Result result = update(refString, m_points);
		// An empty string counts as success and sends LoopPointSet with an empty map. A non-empty
		// string that ends up REMOVED or UNRESOLVED is reported as an error; PathPoints handles
		// REMOVED differently.
		if ((result != Result.RESOLVED)
			&& (!refString.equals("")))
		{
			getEngine().notify(
				src,
				"Error",
				String.format("'%s' is not a valid loop point on any active tile", refString));
			return false;
		}
		else
		{
			getEngine().notify(src, "LoopPointSet", "");
			return true;
		}
	}

	public Map<CoreId, Reference> getLoops()
	{
		return m_points;
	}

	public Reference getLoop(CoreId id)
	{
		return m_points.get(id);
	}

	public String getRefString()
	{
		return m_refString;
	}

	public void clear()
	{
		m_refString = "";
		m_points.clear();
	}

	public void refresh()
	{
		// The result is ignored: a string that no longer resolves just leaves the map empty, and
		// nothing is reported.
		update(m_refString, m_points);
	}
}
