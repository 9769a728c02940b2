package mtopsdk.mtop.common;

import com.taobao.nbcache.BuildConfign;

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

    /**
     * The key is fixed at construction; only lockStartTime can change afterwards, through
     * setLockStartTime.
     */
    public LockedEntity(String key, long lockStartTime) {
        this.key = key;
        this.lockStartTime = lockStartTime;
    }

    public String getKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return key;
    }

    public long getLockStartTime() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return lockStartTime;
    }

    public void setLockStartTime(long lockStartTime) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.lockStartTime = lockStartTime;
    }

    @Override
    public String toString() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        StringBuilder sb = new StringBuilder();
        // For example, key "k" and start time 100 give "LockedEntity [key=k, lockStartTime=100]".
        sb.append("LockedEntity [key=").append(key).append(", lockStartTime=").append(lockStartTime).append("]");
        return sb.toString();
    }

}
