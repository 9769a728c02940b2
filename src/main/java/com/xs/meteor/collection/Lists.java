package com.xs.meteor.collection;

import java.util.ArrayList;

/**
 * Static factories for lists.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
