package com.velvenex.libs.core.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * HashSet gives fast add and contains. Any code that needs to iterate must use IteratableSet
 * instead.
 */
public class NonIteratableSet<E> extends HashSet<E> {
	private static final long serialVersionUID = 1L;

	public NonIteratableSet(){super();}

	public NonIteratableSet(Collection <? extends E> c){super (c);}
	
	@Override
	public Iterator<E> iterator() {
		assert(false); // This is here to ensure that it is deterministic since we are using
		// HashSet to improve the performance of add and contains. When adding
		// iterator it is necessary to use the slower but deterministic TreeSet
		return super.iterator();
	}
}
