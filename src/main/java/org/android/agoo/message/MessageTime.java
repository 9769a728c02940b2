/*
 * Supplies the millisecond delays and timeouts for connecting and heartbeats, using a shorter set
 * when the test flag is on. Several reconnect delays are spread per device by hashing the device
 * token through MurmurHashUtil. Nothing changes the state after construction.
 */
package org.android.agoo.message;

import org.android.agoo.util.MurmurHashUtil;


class MessageTime {
    private boolean isTest = false;
    private String deviceToken;

    MessageTime(boolean isTest, String deviceToken) {
        this.isTest = isTest;
        this.deviceToken = deviceToken;
    }

    long getHeartInterval() {
        // 5*60*1000 gives 300000 ms (five minutes) outside test mode.
        return isTest ? 20000 : 5 * 60 * 1000l;
    }

    long getCheckHeartInterval() {
        return isTest ? 20000 : 2 * 60 * 1000l;
    }

    /**
     * 第一次连接间隔
     */
    long getInitConnectInterval() {
        return isTest ? 1000 : 2000;
    }

    /**
     * 连接服务器错误的自动连接间隔
     */
    long getErrorConnectInterval() {
        return isTest ? getRandomConnectInterval(10000) : getRandomConnectInterval(20000);
    }

    /**
     * 亮屏引起的重新连接时间
     */
    long getScreenOnInterval() {
        return isTest ? getRandomConnectInterval(5000) : getRandomConnectInterval(15000);
    }

    long getNetworkChanageConnectInterval() {
        // Unlike the other reconnect delays, the normal-mode cap (3000) is smaller than the
        // test-mode cap (5000).
        return isTest ? getRandomConnectInterval(5000) : getRandomConnectInterval(3000);
    }

    /**
     * 基于设备令牌的随机连接间隔，最小为 2000 毫秒
     */
    long getRandomConnectInterval(long maxTime) {
        long time = MurmurHashUtil.getRandom(maxTime, this.deviceToken);
        // Floors the hashed value, so a hash of 1500 becomes 2000.
        if (time <= 2000) {
            time = 2000;
        }
        return time;
    }

    public long getConnectTimeout() {
        return isTest ? 1000 * 5 : 1000 * 40;
    }

    long getNetworkErrorConnectInterval() {
        long interval = isTest ? 10000 : 20000;
        return interval;
    }

    long getMaxConnectInterval() {
        // 600000 ms (ten minutes) in test, 3600000 ms (one hour) otherwise.
        long interval = isTest ? 1000 * 60 * 10 : 1000 * 60 * 60;
        return interval;
    }

    long getHeartMinInterval() {
        long interval = isTest ? 1000 * 30 : 1000 * 60;
        return interval;
    }

}
