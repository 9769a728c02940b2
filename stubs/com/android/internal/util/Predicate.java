/*
 * Stand-in for the platform's internal predicate interface (com.android.internal.util.Predicate), which
 * Fresco 0.9's image pipeline names and which later platform versions (the host's Android 15) no longer carry.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
