/*
 * Holds one process-wide Bus, built with ThreadEnforcer.ANY and returned by every getInstance
 * call.
 */
package com.squareup.otto;


public class BusProvider {
    private static final Bus instance = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    } // No instances.

    public static final Bus getInstance() {
        return instance;
    }
}
