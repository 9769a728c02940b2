/*
 * Stand-in for the user-tracking SDK's page status (com.ut.mini.UTPageStatus).
 */
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
