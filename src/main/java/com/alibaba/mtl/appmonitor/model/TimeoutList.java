/*
 * Keeps a queue of transaction ids that expire after a timeout and removes expired ones from the
 * EventRepo. Each node stores its delay relative to the node before it. That lets cleanTimeoutNode
 * work from the front only, subtracting the time since the last clean until it reaches a node that
 * still has time left. addTimeoutNode and cleanTimeoutNode share lastCleanTime and the static
 * lastEventTimeoutDiff, which holds the expiry of the newest node measured from the last clean.
 */
package com.alibaba.mtl.appmonitor.model;


public class TimeoutList extends AbstractList<TimeoutEvent> {

    private static final long DEFUALT_TIMEOUT = 10000L;

    private static long lastEventTimeoutDiff;

    private long timeout;

    private EventRepo eventRepo;

    private Long lastCleanTime;

    public TimeoutList(long timeout, EventRepo transactionRepo) {
        this.timeout = timeout;
        this.eventRepo = transactionRepo;
        TimeoutList.lastEventTimeoutDiff = 0l;
        this.lastCleanTime = System.currentTimeMillis();
    }

    public TimeoutList(EventRepo transactionRepo) {
        this(TimeoutList.DEFUALT_TIMEOUT, transactionRepo);
    }

    public void addTimeoutNode(String eventId) {
        long currentTime = System.currentTimeMillis();
        // Example: with timeout 10000, a node added 3000 ms after the last clean gets expiry
        // 13000; if the previous node's expiry was 12000, the stored difference is 1000.
        long timeoutForThis = this.timeout + (currentTime - this.lastCleanTime);
        TimeoutEvent timeoutEvent = new TimeoutEvent(timeoutForThis - TimeoutList.lastEventTimeoutDiff, eventId);
        this.addLast(timeoutEvent);
        TimeoutList.lastEventTimeoutDiff = timeoutForThis;
    }

    public void cleanTimeoutNode() {
        long currentCalledTime = System.currentTimeMillis();
        long duration = currentCalledTime - this.lastCleanTime;

        AbstractListNode currentNode = head.getNext();
        TimeoutEvent timeoutEvent = null;
        if (currentNode != null) {
            timeoutEvent = (TimeoutEvent) currentNode.getValue();
        }

        // 依次调整timeout事件
        while (currentNode != null && duration > timeoutEvent.timeDiff) {
            duration -= timeoutEvent.timeDiff;

            this.eventRepo.removeTransaction(timeoutEvent.transactionId);
            this.deleteFirst();

            currentNode = currentNode.getNext();
            if (currentNode != null) {
                timeoutEvent = (TimeoutEvent) currentNode.getValue();
            } else {
                timeoutEvent = null;
            }
        }

        // The first surviving node absorbs the leftover time: 12500 ms since the clean minus the
        // removed node's 12000 leaves 500, which cuts a difference of 1000 down to 500.
        if (timeoutEvent != null && duration > 0l) {
            timeoutEvent.timeDiff = timeoutEvent.timeDiff - duration;
        }

        synchronized (this.lastCleanTime) {
            TimeoutList.lastEventTimeoutDiff -= currentCalledTime - this.lastCleanTime;
            if (TimeoutList.lastEventTimeoutDiff < 0l) {
                TimeoutList.lastEventTimeoutDiff = 0l;
            }
            this.lastCleanTime = currentCalledTime;
        }
    }
}
