/*
 * Keeps SPDY sessions alive by pinging each one every 45 seconds, with at most one heartbeat task
 * per host. The tasks live in a static map guarded by a single lock. putSession registers a
 * session for a host that StringUtil.isMtopHost accepts. If the same session is already registered
 * and not cancelled, it pushes the next ping back instead; a different or cancelled session is
 * replaced. clearSession cancels and removes the task whose session matches by identity, and the
 * heartbeat task calls it when submitPing throws SpdyErrorException. While the app is in the
 * background, the ping for that run is skipped.
 */
package anetwork.channel.anet;

import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;


import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdyErrorException;
import org.android.spdy.SpdySession;

/**
 * 维护SpdySession心跳
 */
public class SessionAliveKeeper {

    private static final String TAG = "anet.SessionAliveKeeper";

    /**
     * The interval is in milliseconds: 45 * 1000 = 45000 ms, used both as the task period and as
     * the delay before the first ping.
     */
    private static final int SESSION_KEEP_ALIVE_INTERVAL = 45 * 1000;
    /**
     * 保存Host对应的SpdySession心跳任务
     */
    private static Map<String, SessionTask> sessionMap = new HashMap<String, SessionTask>();

    /**
     * Every read and write of sessionMap happens while this lock is held, because HashMap itself
     * does not synchronize.
     */
    private static Lock lock = new ReentrantLock();

    private static class SessionTask {

        private SpdySession spdySession;
        private Task task;

        public SessionTask(final SpdySession session) {
            this.spdySession = session;
            // The task is built with the keep-alive interval and first sent with the same delay,
            // so the first ping comes 45 s after registration, not at once.
            this.task = new Task(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 应用在后台时不发送心跳
                        if (!XState.isAppBackground()) {
                            heartbeat();
                        }
                    } catch (SpdyErrorException e) {
                        // A failed ping drops this session's entry by identity, so the next
                        // putSession for the host creates a fresh task.
                        clearSession(session);
                    }
                }
            }, true, SESSION_KEEP_ALIVE_INTERVAL);
            DelayTaskMgr.sendTaskDelayed(this.task, SESSION_KEEP_ALIVE_INTERVAL);
        }

        // 取消心跳
        public void cancelHeartbeat() {
            task.cancel();
        }

        // 延迟下次心跳
        public void delayNextHeartbeat() {
            task.updateExcuteTime(SESSION_KEEP_ALIVE_INTERVAL);
        }

        public SpdySession getSession() {
            return spdySession;
        }

        public void heartbeat() {
            spdySession.submitPing();
        }

        public boolean isCancelled() {
            return task.isCancel;
        }
    }

    public static void clearSession(SpdySession session) {
        lock.lock();
        String host = null;
        try {
            for (Map.Entry<String, SessionTask> entry : sessionMap.entrySet()) {
                // Entries are matched by reference, not by host, because the caller only has the
                // session; only the first match is cancelled and removed.
                if (entry.getValue().spdySession == session) {
                    //停止心跳
                    entry.getValue().cancelHeartbeat();
                    host = entry.getKey();
                    if (TBSdkLog.isPrintLog()) {
                        TBSdkLog.d(TAG, "cancel session task. host=" + host + ";session=" + session);
                    }
                    break;
                }
            }
            // When no entry matched, for example because the session was already replaced, the map
            // is left unchanged.
            if (host != null) {
                sessionMap.remove(host);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void putSession(String host, SpdySession session) {
        // 判断是不是已经存在
        // 判断是否是同一个SessionID 且 状态正常
        // 延迟下次心跳
        if (!StringUtil.isMtopHost(host) || session == null) {
            return;
        }
        lock.lock();
        try {
            if (sessionMap.containsKey(host)) {
                SessionTask task = sessionMap.get(host);
                // A task is reused only when it holds the very same session object and is still
                // live; otherwise the old task is cancelled before a new one is made.
                if (session == task.getSession() && !task.isCancelled()) {
                    // 存在，延迟下次心跳
                    sessionMap.get(host).delayNextHeartbeat();
                    return;
                } else {
                    //新Session覆盖旧点Session
                    task.cancelHeartbeat();
                    sessionMap.remove(host);
                }
            }
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, "create session task. host=" + host + " session=" + session);
            }
            // The SessionTask constructor schedules its first ping itself, so putting it in the
            // map also starts its heartbeat.
            sessionMap.put(host, new SessionTask(session));
        } finally {
            lock.unlock();
        }
    }
}
