/*
 * Opens SPDY sessions ahead of time to a fixed set of hosts, and only from the app's main process,
 * meaning the one whose process name equals the package name. startPreConnect queues a delayed
 * task. When that task runs, it gives up if a proxy is active, the heartbeat interval is zero or
 * less, or SPDY is disabled. Otherwise it sends a socket request for each predefined host that the
 * keep-alive set does not already hold. MySessionCallback keeps each host's RequestConfig. On
 * connect it reports session statistics and caches the plain-connection IP and port in
 * SpdyDefaultPortCache. On failure it resends the same config once.
 */
package anetwork.channel.session;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.CookieSyncManager;

import anetwork.channel.anet.AEngine;
import anetwork.channel.anet.ASessionCallbackDispatcher;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.policy.SpdyDefaultPortCache;
import anetwork.channel.statist.SessionStatistic;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;


/**
 * Pre Connect to the Server.
 *
 */
public class SessionPreConnector {
    /** TAG */
    public static final String TAG = "ANet.SessionPreConnector";

    /**
     * 获取对应PID的进程名
     */
    private static String getProcessName(Context context, int pID) {
        // Stays empty when no running process has this pid, so the caller's equals check fails and
        // no preconnect is queued.
        String processName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context. ACTIVITY_SERVICE );
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i .next());
            try {
                // The loop does not stop at a match, so if two entries shared a pid the last one
                // would win.
                if(info.pid == pID){
                    processName = info.processName;
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return processName;
    }

    /**
     * start to pre connect to the server.
     *
     * @param context the context
     */
    public static void startPreConnect(final Context context) {

        String packageName = context.getPackageName();
        // The current process's own pid, so only the process whose name matches the package name
        // goes on to preconnect.
        String processName = getProcessName(context, android.os.Process.myPid());

        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, "package name=" + packageName + " processName=" + processName);
        }

        // 判断是否是主进程，如果是则启动预连接
        if (packageName != null && packageName.equals(processName)) {
            // start detect session task
            Task detectSessionTask = new Task(new Runnable() {
                @Override
                public void run() {
                    // These checks run when the delayed task executes, not when startPreConnect is
                    // called, so they read proxy, heartbeat and SPDY settings as they are at that
                    // moment.
                    if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                        TBSdkLog.d(TAG, "isBackground=" + XState.isAppBackground() + " heartbeat="
                                + SessionUtil.getHeartbeatInterval() + NetworkStatusHelper.getNetworkDetail());
                    }

                    if (NetworkStatusHelper.isProxy()) {
                        //代理情况暂不启动预连接
                        return;
                    }

                    if (SessionUtil.getHeartbeatInterval() <= 0) {
                        //如果禁止心跳，则同时禁止预连接操作
                        return;
                    }

                    if (!SessionUtil.getIsSpdyEnable()) {
                        //SPDY通道被禁用
                        return;
                    }

                    CookieSyncManager.createInstance(context);
                    for (String host : SessionUtil.PRE_DEFINED_HOST_SET) {
                        // Hosts whose sessions the alive keeper already tracks are skipped, so no
                        // second session is opened for them.
                        if (!SessionAliveKeeper.getCurrHostSet().contains(host)) {
                            try {
                                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                                    TBSdkLog.d(TAG, "try preConnect for host=" + host);
                                }
                                // A fresh config is made for each host; the callback keeps it so
                                // it can report its host and port and resend it on retry.
                                RequestConfig config = new RequestConfig(null, RequestConfig.PROTOCOL_SPDY_3);
                                // For example, "abc-ssl" ends with "-ssl", so it becomes https
                                // with host "abc", while "abc" becomes http with host "abc"; both
                                // use the file "mtop/net/a.htm".
                                config.setOrigUrl(buildURL(host, host.endsWith("-ssl")));
                                // An exception for one host is logged below and the loop goes on
                                // to the next host.
                                AEngine.sendSocket(config, null, new MySessionCallback(config));
                            } catch (Exception e) {
                                if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                                    TBSdkLog.w(TAG, "pre connect failed.", e);
                                }
                            }
                        }
                    }
                }
            });

            DelayTaskMgr.sendTask(detectSessionTask);
        }
    }

    /**
     * 根据host构造URL，这个URL只是为了生成Session功能,所以简单拼装下，不需要把所有参数构造Query
     *
     * @param host the host
     * @param isSsl is ssl
     * @return the url
     * @throws MalformedURLException
     */
    private static URL buildURL(String host, boolean isSsl) throws MalformedURLException {

        if (!isSsl) {
            return new URL("http", host, "mtop/net/a.htm");
        } else {
            // replace strips every "-ssl" in the name, not only the suffix; with no explicit port
            // the URL uses its protocol's default.
            return new URL("https", host.replace("-ssl", ""), "mtop/net/a.htm");
        }
    }

    /**
     * 收集连接的会话质量指标相关信息，并进行上报
     *
     */
    private static class MySessionCallback extends ASessionCallbackDispatcher {
        private RequestConfig config;

        public MySessionCallback(RequestConfig config) {
            this.config = config;
        }

        @Override
        public void spdySessionConnectCB(SpdySession spdySession, SuperviseConnectInfo connectInfo) {

            // For SSL configs the "-ssl" form is rebuilt, since buildURL stripped it from the URL,
            // so statistics use the same host form as the predefined set.
            String host = config.getHost();
            if (config.isSsl()) {
                host = host + "-ssl";
            }
            SessionStatistic.onSessionConnect(spdySession, host, config.getPort());
            if (!config.isSsl()) {
                // Only plain connections record their IP and port; setDefaultPort ignores a blank
                // IP or a port of 0 or less.
                SpdyDefaultPortCache.setDefaultPort(config.getHostIp(), config.getIntPort());
            }
        }

        @Override
        public void spdySessionFailedError(SpdySession spdySession, int errorCode, Object customData) {
            // Allows a single retry: while the count is 0 it is raised to 1 and the config is
            // resent with this same callback; a later failure sees 1 and stops.
            if (config.getCurrentRetryTimes() < 1) {
                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                    TBSdkLog.d(TAG, "retry preConnect for host=" + config.getHost());
                }
                config.increaseRetryTime();
                AEngine.sendSocket(config, null, this);
            }
        }
    }
}
