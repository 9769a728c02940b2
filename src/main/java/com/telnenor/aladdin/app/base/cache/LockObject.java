/*
 * One-shot gate: lwait blocks until lnotify has run once; needwait only ever changes from true to
 * false.
 */
package com.telnenor.aladdin.app.base.cache;

public class LockObject {
	private boolean needwait = true;
	public int result;

	public LockObject() {
		this.result = 0;
	}

	public synchronized void lnotify() {
		if (needwait) {
			needwait = false;
			notify();
		}
	}

	public synchronized void lwait() {
		// Loops so spurious wakeups and swallowed interrupts keep waiting until the flag clears.
		while (needwait) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}
}
