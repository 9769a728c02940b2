/*
 * A one-shot latch: lwait blocks until lnotify clears needwait, and it returns at once if lnotify
 * ran first.
 */
package com.telnenor.aladdin.app.framework.cache;

/**
 * 
 * <p>
 * 锁同步对象定义
 * </p>
 */
public class LockObject {

	//锁操作的结果
    public int result;
    
    //锁需要等待的标志
    private boolean needwait;

    public LockObject() {
        result = 0;
        needwait = true;
    }

    /**
     * 执行等待操作
     */
    public synchronized void lwait() {
        // Interrupts are swallowed, and the loop waits again until the flag is cleared.
        for (; needwait;)
            try {
                wait();
            } catch (InterruptedException e) {
            }
    }

    /**
     * 执行通知操作
     */
    public synchronized void lnotify() {
        if (needwait) {
        	// 设置状态后执行操作
            needwait = false;
            notify();
        }
    }
}
