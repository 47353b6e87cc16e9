package com.velvenex.libs.core.utils;

/**
 * Two values held together. Either may be null. Pairs order by first, then second; both must then
 * be mutually comparable.
 */
public class Pair<A, B> implements Comparable<Pair<A, B>> {
	public final A first;
	public final B second;

	public Pair(A first, B second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Pair))
			return false;
		Pair<?, ?> p = (Pair<?, ?>) obj;
		return java.util.Objects.equals(first, p.first) && java.util.Objects.equals(second, p.second);
	}

	@Override
	public int hashCode()
	{
		int result = 23;
		result = HashCodeUtil.hash(result, java.util.Objects.hashCode(first));
		result = HashCodeUtil.hash(result, java.util.Objects.hashCode(second));
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(Pair<A, B> o)
	{
		int c = ((Comparable<A>) first).compareTo(o.first);
		if (c != 0)
			return c;
		return ((Comparable<B>) second).compareTo(o.second);
	}
}
