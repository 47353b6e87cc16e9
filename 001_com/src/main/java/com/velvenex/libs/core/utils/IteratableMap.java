/*
 * A TreeMap, so keys iterate in sorted order and iteration is repeatable, unlike NonIteratableMap.
 */
package com.velvenex.libs.core.utils;

import java.util.Map;
import java.util.TreeMap;

public class IteratableMap<K, V> extends TreeMap<K, V> {
    private static final long serialVersionUID = 1L;
    public IteratableMap() {
        super();
    }
    public IteratableMap(Map<? extends K, ? extends V> m) {
        super(m);
    }
}
