/*
 * A HashMap whose keySet and values fail an assertion when assertions are enabled; with assertions
 * off it behaves as a plain HashMap.
 */
package com.velvenex.libs.core.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NonIteratableMap<K,V> extends HashMap<K,V> {
	private static final long serialVersionUID = 1L;

	public NonIteratableMap(){super();}

	public NonIteratableMap(Map <? extends K, ? extends V> m){super (m);}
	
	@Override
	public Set<K> keySet() {
		assert (false);
		return super.keySet();
	}	

	@Override
	public Collection<V> values() {
		assert (false);
		return super.values();
	}	
	
}
