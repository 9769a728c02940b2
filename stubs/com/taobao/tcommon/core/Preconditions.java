/*
 * Stand-in for the image library's common precondition helper (com.taobao.tcommon.core.Preconditions).
 */
package com.taobao.tcommon.core;

public class Preconditions {

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
