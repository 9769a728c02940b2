/*
 * One-shot gate: lwait blocks until lnotify has been called once, and interrupts are ignored while
 * waiting.
 */
package com.telnenor.aladdin.app.cache;

public class LockObject {
    private boolean needwait = true;
    public int result = 0;
    public synchronized void lwait() {
        while(needwait) {
            try
            {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public synchronized void lnotify() {
        if (needwait) {
            needwait = false;
            this.notify();
        }
    }
}
