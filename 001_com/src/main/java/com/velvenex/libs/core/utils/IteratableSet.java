/*
 * A TreeSet, so elements iterate in sorted order and iteration is repeatable.
 */
package com.velvenex.libs.core.utils;

import java.util.Collection;
import java.util.TreeSet;

public class IteratableSet<E> extends TreeSet<E> {	
	private static final long serialVersionUID = 1L;

	public IteratableSet(){super();}
	
	public IteratableSet(Collection <? extends E> c){super (c);}
}
