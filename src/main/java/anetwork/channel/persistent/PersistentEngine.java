/*
 * Keeps one long-lived SPDY main session per host:port link. addTask records, in IP_PORT_LINK_MAP,
 * a PersistentLinkWrapper holding the request config and a MessageDispatcher-backed listener.
 * createMainStream builds the session through PersistentTask, limited by the config's retry
 * allowance and a one-day window kept in shared preferences. It stores the session in the wrapper
 * and maps the session to its PersistentResult in SESSION_CALLBACK_MAP. onFailed clears the
 * session and schedules a retry after a random delay. onRequest hands calls for a session to its
 * result. Each map is locked on itself; createMainStream also holds the class lock and the
 * config's lock.
 */
package anetwork.channel.persistent;

import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;
import anetwork.channel.util.NetworkSharePerferenceMgr;


import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;

public class PersistentEngine {

    private static final String TAG = "ANet.PersistentEngine";

    private static final String LAST_PERSISTENT_DATE = "LAST_PERSISTENT_DATE";

    /**
     * Milliseconds in a day: 1000 * 60 * 60 * 24 = 86,400,000.
     */
    private static final long ONE_DAY = 1000 * 60 * 60 * 24;

    //匹配请求和返回

    private final static HashMap<SpdySession, PersistentResult> SESSION_CALLBACK_MAP = new HashMap<SpdySession, PersistentResult>();

    /**
     * Keyed by the "host:port" text from getKey; every access locks this map.
     */
    private final static HashMap<String, PersistentLinkWrapper> IP_PORT_LINK_MAP = new HashMap<String, PersistentLinkWrapper>();

    /**
     * For a key already present, only the request object is swapped into the existing config, so
     * its retry count, heartbeat and listener are kept. A new key stores this config with a fresh
     * MessageDispatcher listener.
     */
    public static void addTask(RequestConfig config) {

        TBSdkLog.i(TAG, "[addTask]");

        String key = getKey(config.getHost(), config.getPort());
        if (!TextUtils.isEmpty(key)) {
            synchronized (IP_PORT_LINK_MAP) {
                PersistentLinkWrapper wrapper = null;
                if (IP_PORT_LINK_MAP.get(key) != null) {

                    wrapper = IP_PORT_LINK_MAP.get(key);
                    wrapper.config.setRequest(config.getRequest());

                    TBSdkLog.i(TAG, "current heartbeat:" + wrapper.config.getHeartInterval());


                } else {

                    wrapper = new PersistentLinkWrapper();

                    wrapper.setConfig(config);

                    wrapper.setListener(new ParcelableNetworkListenerWrapper(new MessageDispatcher(), null, null));


                }
                IP_PORT_LINK_MAP.put(key, wrapper);
            }

        } else {
            TBSdkLog.i(TAG, "key is empty");
        }

    }

    /**
     * Only the single domain matched in domainToHostPort leads to a session; any other domain
     * returns null.
     */
    public static synchronized SpdySession createMainStream(String domain) {
        HostPort hp = domainToHostPort(domain);
        return hp == null ? null : createMainStream(hp.host, hp.prot);
    }

    private synchronized static SpdySession createMainStream(String ip, String port) {

        // Background apps never get a session. Retries scheduled by onFailed stop here too and are
        // not rescheduled.
        if (XState.isAppBackground()) {
            TBSdkLog.i(TAG, "app is background ,not need create MainStream");
            return null;
        } else {
            TBSdkLog.i(TAG, "app is foreground,create MainStream");
        }

        String key = getKey(ip, port);
        if (TextUtils.isEmpty(key)) {
            return null;
        }


        //获取配置参数
        RequestConfig config = getMainSessionConfig(key);
        if (config == null) {
            TBSdkLog.i(TAG, "Not found persistent request ip:prot=" + key);
            return null;
        }


        synchronized (config) {
            // An existing session for the key is returned as is, so at most one session is built
            // per link.
            SpdySession session = getMainStreamSession(ip, port);
            if (session != null) {
                TBSdkLog.d(TAG, "Persistent Link has Created, Return");
                return session;
            }

            //检验次数
            if (!config.isAllowRetry()) {
                // Once retries are used up, creation is blocked for a day after the last stored
                // creation time. For example, 10 hours ago gives a delta of 36,000,000, which is
                // at most 86,400,000, so null is returned; 25 hours ago resets the count instead.
                // Math.abs also treats a stored time in the future as recent.
                long delta = System.currentTimeMillis() - NetworkSharePerferenceMgr.get(LAST_PERSISTENT_DATE);
                if (Math.abs(delta) <= ONE_DAY) {
                    TBSdkLog.i(TAG, "main stream has created more than max times");
                    return null;
                } else {
                    //reset config
                    config.resetRetryTime();
                }
            }

            // A retry handler may supply a new URL. An empty URL, or any failure getting or
            // parsing it, stops creation.
            ParcelablePersistentRetryHandler retryhandler = config.getRetryCallBack();
            if (retryhandler != null) {
                try {
                    String url = retryhandler.getRetryUrl();
                    if (TextUtils.isEmpty(url)) {
                        TBSdkLog.i(TAG, "retry url is null or blank");
                        return null;
                    }
                    config.setOrigUrl(new URL(url));
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "getRetry error", e);
                    return null;
                }

            }


            ParcelableNetworkListener listener = getMainStreamListener(key);
            if (listener == null) {
                TBSdkLog.i(TAG, "main stream's listener is null,return");
                return null;
            }

            long startTime = System.currentTimeMillis();


            // createMainSession runs on the calling thread, and the logged consume time covers it.
            PersistentResult persistentResult = new PersistentTask(config, null, null, listener).createMainSession();
            // updateMapCache stores the session only if the result is neither done nor cancelled.
            // The creation time and retry count below are updated in every case, even when the
            // session is null.
            session = persistentResult.getSession();


            //cache
            updateMapCache(ip, port, session, persistentResult);


            //存储创建时间
            NetworkSharePerferenceMgr.put(LAST_PERSISTENT_DATE, System.currentTimeMillis());
            //add count
            config.increaseRetryTime();
            TBSdkLog.i(TAG, "retry time:" + config.getCurrentRetryTimes() + " consume:" + (System.currentTimeMillis() - startTime));


            return session;

        }

    }

    static class HostPort {
        public String host;
        public String prot;
    }

    /**
     * For the matching domain, returns the host and port of the first well-formed key in HashMap
     * iteration order. If no key is usable, it returns a HostPort with null fields, which getKey
     * then turns into a null key.
     */
    private static HostPort domainToHostPort(String domain) {
        HostPort hp = null;
        if (!TextUtils.isEmpty(domain) && "api.m.taobao.com".equalsIgnoreCase(domain)) {
            hp = new HostPort();
            synchronized (IP_PORT_LINK_MAP) {
            if (IP_PORT_LINK_MAP.size() > 0) {

                Set<String> set = IP_PORT_LINK_MAP.keySet();

                Iterator<String> it = set.iterator();
                while (it.hasNext()) {
                    String p = it.next();
                    if (!TextUtils.isEmpty(p)) {
                        String[] kv = p.split(":");
                        if (kv != null && kv.length == 2) {
                            hp.host = kv[0];
                            hp.prot = kv[1];
                            return hp;
                        } else {
                            TBSdkLog.i(TAG, "kv == null or lenght !=2");
                        }
                    } else {
                        TBSdkLog.i(p, "persister config key is empty");
                    }

                }
            }
            }


        }
        return hp;
    }


    private static String getKey(String ip, String port) {
        // Returns "ip:port", or null when ip is empty. The port is joined to an empty string
        // first, so a null port gives the key "ip:null".
        return (TextUtils.isEmpty(ip) || TextUtils.isEmpty("" + port)) ? null : (ip + ":" + port);
    }

    private static RequestConfig getMainSessionConfig(String key) {
        synchronized (IP_PORT_LINK_MAP) {
            RequestConfig config = null;
            if (!TextUtils.isEmpty(key) && IP_PORT_LINK_MAP.containsKey(key)) {
                config = IP_PORT_LINK_MAP.get(key).getConfig();
            }
            return config;
        }

    }

    private static ParcelableNetworkListener getMainStreamListener(String key) {
        synchronized (IP_PORT_LINK_MAP) {
            ParcelableNetworkListener listener = null;
            if (!TextUtils.isEmpty(key) && IP_PORT_LINK_MAP.containsKey(key)) {
                PersistentLinkWrapper pp = IP_PORT_LINK_MAP.get(key);
                if (pp != null) {
                    listener = pp.getListener();
                }
            }
            return listener;
        }

    }

    public static SpdySession getMainStreamSession(String domain) {
        HostPort hp = domainToHostPort(domain);
        return hp == null ? null : getMainStreamSession(hp.host, hp.prot);
    }

    private static SpdySession getMainStreamSession(String ip, String port) {
        synchronized (IP_PORT_LINK_MAP) {
            SpdySession session = null;
            PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
            if (wrapper != null) {
                session = wrapper.session;
            }
            TBSdkLog.i(TAG, "[getMainStreamSession] session:" + session);
            return session;
        }
    }

    /**
     * Removes the failed session from both maps but keeps the wrapper and its config, then
     * schedules createMainStream for the same host and port.
     */
    public static void onFailed(final String ip, final String port) {

        if (TextUtils.isEmpty(getKey(ip, port))) {
            return;
        }

        //remove from map
        SpdySession session = getMainStreamSession(ip, port);
        if (session != null) {
            synchronized (SESSION_CALLBACK_MAP) {
                SESSION_CALLBACK_MAP.remove(session);
            }
        }

        synchronized (IP_PORT_LINK_MAP) {
            PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
            if (wrapper != null) {
                wrapper.session = null;
            }

        }

        Task task = new Task(new Runnable() {

            @Override
            public void run() {

                retry(ip, port);
            }
        });

        // Random delay under 30 s, cut down to whole seconds. For example, 0.4567 * 30000 = 13701
        // ms becomes 13000 ms, so the delay ranges from 0 to 29000 ms.
        int delay = (int) (Math.random() * (30 * 1000));
        delay = delay / 1000 * 1000;
        DelayTaskMgr.sendTaskDelayed(task, delay);

        TBSdkLog.i(TAG, "延时多少毫秒:" + delay);

    }

    /**
     * Finds the PersistentResult stored by updateMapCache. A session not in the map, including one
     * removed by onFailed, is only logged.
     */
    public static void onRequest(SpdySession session) {
        PersistentResult callback = null;
        synchronized (SESSION_CALLBACK_MAP) {
            callback = SESSION_CALLBACK_MAP.get(session);

        }
        if (callback != null) {
            callback.onRequest();
        } else {
            TBSdkLog.i(TAG, "cannot found main stream callback");
        }
    }


    private static void retry(final String ip, final String port) {

        TBSdkLog.i(TAG, "try to retry()");

        //非法参数已做校验
        createMainStream(ip, port);


    }

    /**
     * Holds the result's lock while it checks isCancelled and isDone and writes both maps. A null
     * result caches nothing, and a null session is set on the wrapper but not added to
     * SESSION_CALLBACK_MAP.
     */
    private static void updateMapCache(String ip, String port, SpdySession session, PersistentResult callback) {
        if (callback != null) {
            synchronized (callback) {
                if (callback.isCancelled() || callback.isDone()) {
                    TBSdkLog.i(TAG, "persistener request has finished or be canceled");
                } else {
                    synchronized (IP_PORT_LINK_MAP) {
                        PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
                        if (wrapper != null) {
                            wrapper.session = session;
                        }
                    }


                    synchronized (SESSION_CALLBACK_MAP) {
                        if (session != null) {
                            SESSION_CALLBACK_MAP.put(session, callback);
                        }
                    }
                }

            }

        }
    }


}
