/*
 * Stand-in for the user-tracking SDK's page tracker (com.ut.mini.UTTracker). The tracking service is not
 * rebuilt: page events are accepted and recorded nowhere.
 */
package com.ut.mini;

import java.util.Map;

public class UTTracker {

    public void pageAppear(Object page, String pageName) {
    }

    public void pageDisAppear(Object page) {
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
    }
}
