/*
 * Pairs a lock key with the time its lock began. The key is fixed at construction, while the start
 * time can be reset through setLockStartTime.
 */
package mtopsdk.mtop.common;


/**
 * 加锁对象
 */
class LockedEntity {

    /**
     * SDK锁Key
     */
    private String key;

    /**
     * 加锁开始时间
     */
    private long   lockStartTime;

    public LockedEntity(String key, long lockStartTime) {
        this.key = key;
        this.lockStartTime = lockStartTime;
    }

    public String getKey() {
        return key;
    }

    public long getLockStartTime() {
        return lockStartTime;
    }

    public void setLockStartTime(long lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // For example, key "k" with start time 100 gives "LockedEntity [key=k,
        // lockStartTime=100]".
        sb.append("LockedEntity [key=").append(key).append(", lockStartTime=").append(lockStartTime).append("]");
        return sb.toString();
    }

}
