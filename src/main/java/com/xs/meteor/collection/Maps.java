package com.xs.meteor.collection;

import java.util.HashMap;

/**
 * Static factories for maps.
 */
public class Maps {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
