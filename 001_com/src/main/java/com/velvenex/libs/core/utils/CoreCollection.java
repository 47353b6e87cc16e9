/*
 * Holds one object per CoreId in an IteratableMap, so getEntries lists cores in CoreId order (node
 * chain index, then core number). Adding under an existing CoreId replaces the earlier object, and
 * getEntries returns a fresh list of keys.
 */
package com.velvenex.libs.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CoreCollection <E> {


	private Map <CoreId, E> m_collectedObjects;

	public CoreCollection()
	{
		m_collectedObjects = new IteratableMap <CoreId, E> ();
	}

	public CoreCollection(CoreCollection<E> old)
	{
		// The copy gets its own map, so later adds to either collection don't show in the other,
		// but the stored objects are shared.
		m_collectedObjects = new IteratableMap <CoreId, E> (old.m_collectedObjects);
	}

	public void add(CoreId core, E newObject)
	{
		m_collectedObjects.put(core, newObject);
	}

	public E get(CoreId core)
	{
		return m_collectedObjects.get(core);
	}

	public Collection <CoreId> getEntries()
	{
		Collection <CoreId> entries = new ArrayList<CoreId> ();
		entries.addAll(m_collectedObjects.keySet());
		return entries;
	}


}
