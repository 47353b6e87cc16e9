package com.velvenex.libs.core.utils;

/**
 * Builds hash codes field by field: start from a seed and fold in each field's value.
 */
public class HashCodeUtil {
	private static final int PRIME = 37;

	public static int hash(int seed, int value)
	{
		return PRIME * seed + value;
	}
}
