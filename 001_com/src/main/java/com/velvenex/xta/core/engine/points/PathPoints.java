/*
 * Tracks a "from" and a "to" endpoint string, each with its own per-core map of References
 * resolved with the ENDPOINT reference class. setFrom and setTo store the string and rebuild the
 * matching map through Points.update. They then pass the result to set, which chooses between an
 * error notice, silence, or the matching set event, and which returns the result unchanged to the
 * caller. clear empties both sides, and refresh re-resolves both stored strings without notifying
 * anyone.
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

public class PathPoints extends Points
{
	private String m_fromName;
	private String m_toName;
	private Map<CoreId, Reference> m_froms;
	private Map<CoreId, Reference> m_tos;

	public PathPoints(Engine engine)
	{
		super(engine, ReferenceClass.ENDPOINT);
		m_fromName = "";
		m_toName = "";
		m_froms = new IteratableMap<CoreId, Reference>();
		m_tos = new IteratableMap<CoreId, Reference>();
	}

	public Result setFrom(CommandSource src, String refString)
	{
		m_fromName = refString;
		// update runs before set, so the map has already been rebuilt, and it is left empty when
		// nothing resolves.
		return set(src, refString, update(refString, m_froms), "FromEndPointSet");
	}

	public Result setTo(CommandSource src, String refString)
	{
		m_toName = refString;
		return set(src, refString, update(refString, m_tos), "ToEndPointSet");
	}

	public Map<CoreId, Reference> getFroms()
	{
		return m_froms;
	}

	public Reference getFrom(CoreId id)
	{
		return m_froms.get(id);
	}

	public Map<CoreId, Reference> getTos()
	{
		return m_tos;
	}

	public Reference getTo(CoreId id)
	{
		return m_tos.get(id);
	}

	public String getFromName()
	{
		return m_fromName;
	}

	public String getToName()
	{
		return m_toName;
	}

	public void clear()
	{
		m_fromName = "";
		m_toName = "";
		m_froms.clear();
		m_tos.clear();
	}

	public void refresh()
	{
		update(m_fromName, m_froms);
		update(m_toName, m_tos);
	}

	/**
	 * For an empty string the event is sent whatever the result. For a non-empty string,
	 * UNRESOLVED sends an error and REMOVED returns without any notification. Only RESOLVED
	 * reaches the event, so a REMOVED endpoint never gets a set event.
	 */
	private Result set(CommandSource src, String refString, Result result, String event)
	{
		if (!refString.equals(""))
		{
			if (result == Result.UNRESOLVED)
			{
				getEngine().notify(
					src,
					"Error",
					String.format("'%s' is not a valid endpoint on any active tile", refString));
				return result;
			}
			else if (result == Result.REMOVED)
			{
				return result;
			}
		}

		getEngine().notify(src, event, "");
		return result;
	}
}
