/*
 * Callback for the three outcomes of a login attempt: cancel, fail and finish.
 */
package com.telnenor.aladdin.app.interfaces;

public interface LoginFinishedListener {
    void onLoginCancel();

    void onLoginFail();

    void onLoginFinish();
}
