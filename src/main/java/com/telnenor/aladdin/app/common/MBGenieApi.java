package com.telnenor.aladdin.app.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.framework.utdid.Utdid;
import com.telnenor.aladdin.app.model.Const;
import com.taobao.statistic.TBS;

import java.util.UUID;

/**
 * The app's H5 side: the page addresses of the points site for the build mode the Application
 * sets (0 daily, 1 prepare, 2 online), and the SDK page-view id that requests and pages share.
 * getRefactorUrl adds the channel (ttid) and that id to a page address, so the H5 page can tie
 * its own calls to this app session.
 */
public class MBGenieApi {
    private static final String HOST_ONLINE = "http://wao.m.taobao.com";
    private static final String HOST_DAILY = "http://test.wao.m.taobao.com";

    private static final String PATH_HOME = "/main/index.html";
    private static final String PATH_INCOME = "/main/income.html";
    private static final String PATH_RULE = "/main/rule.html";
    private static final String PATH_FIND = "/main/find.html";
    private static final String PATH_FAQ = "/main/faq.html";

    private static int buildMode = Const.MODE_ONLINE;

    private static MBGenieApi instance;

    private String sdkPvid;

    private MBGenieApi() {
    }

    public static synchronized MBGenieApi getInstance() {
        if (instance == null) {
            instance = new MBGenieApi();
        }
        return instance;
    }

    public static void setBuildMode(int mode, Context context) {
        buildMode = mode;
    }

    /**
     * Starts a new page-view id for this run of the app.
     */
    public void init() {
        sdkPvid = UUID.randomUUID().toString().replace("-", "");
    }

    public String getSDKPVID() {
        if (sdkPvid == null) {
            init();
        }
        return sdkPvid;
    }

    public String getUtdid() {
        return Utdid.getUtdid(AladdinApplication.getInstance());
    }

    /**
     * A track point of the older screens (id such as "390.3", "a=b" params). This app has no
     * bridge page to hand it to, so it goes to the analytics events.
     */
    public static void sendTrackInfoToJs(String trackId) {
        sendTrackInfoToJs(trackId, null);
    }

    public static void sendTrackInfoToJs(String trackId, String param) {
        TBS.Ext.commitEvent(0, trackId, param);
    }

    private static String host() {
        // Prepare has no host of its own here; it shares the online one.
        return buildMode == Const.MODE_DAILY ? HOST_DAILY : HOST_ONLINE;
    }

    public static String homeUrlString() {
        return host() + PATH_HOME;
    }

    /**
     * The task list is a page of the home app, chosen by the fragment the caller adds (pt=mytask).
     */
    public static String myTaskUrlString() {
        return host() + PATH_HOME;
    }

    /**
     * The trade records are a page of the home app too, chosen by the fragment (pt=bill).
     */
    public static String tradeUrlString() {
        return host() + PATH_HOME;
    }

    public static String incomeUrlString() {
        return host() + PATH_INCOME;
    }

    public static String ruleUrlString() {
        return host() + PATH_RULE;
    }

    public static String findUrlString() {
        return host() + PATH_FIND;
    }

    public static String faqUrlString() {
        return host() + PATH_FAQ;
    }

    public static String getRefactorUrl(String url) {
        return getRefactorUrl(url, null, null);
    }

    /**
     * Adds ttid and sdkPvid, then param (an "a=b&c=d" string), to the query of an http(s) url,
     * and appends fragment after the url's own fragment. Other urls (about:blank, empty) come back
     * unchanged. For example ("http://h/p.html#x", "pt=mytask", "k=1") gives
     * "http://h/p.html?ttid=..&sdkPvid=..&k=1#x&pt=mytask".
     */
    public static String getRefactorUrl(String url, String fragment, String param) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        String base = url;
        String hash = "";
        int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            base = url.substring(0, hashIndex);
            hash = url.substring(hashIndex + 1);
        }

        StringBuilder builder = new StringBuilder(base);
        if (base.indexOf('?') < 0) {
            builder.append('?');
        } else if (!base.endsWith("?") && !base.endsWith("&")) {
            builder.append('&');
        }
        String ttid = AladdinApplication.getTtid();
        builder.append("ttid=").append(ttid == null ? "" : Uri.encode(ttid));
        builder.append("&sdkPvid=").append(getInstance().getSDKPVID());
        if (!TextUtils.isEmpty(param)) {
            builder.append('&').append(param);
        }

        if (!TextUtils.isEmpty(fragment)) {
            hash = TextUtils.isEmpty(hash) ? fragment : hash + "&" + fragment;
        }
        if (!TextUtils.isEmpty(hash)) {
            builder.append('#').append(hash);
        }
        return builder.toString();
    }
}
