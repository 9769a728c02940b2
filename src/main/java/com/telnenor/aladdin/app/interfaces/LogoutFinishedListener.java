/*
 * Callback run once a logout has finished.
 */
package com.telnenor.aladdin.app.interfaces;

public interface LogoutFinishedListener {
    void onLogoutFinish();
}
