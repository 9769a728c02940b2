package com.taobao.sns.router;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route: the path an etao:// URL names (its host) and the page it opens. Each PageInfo
 * registers itself when created, so loading a table of routes (AppPageInfo, HomeAppinfo) fills
 * the registry; a path registered again is served by the later route.
 */
public class PageInfo {

    private static final Map<String, PageInfo> sPages = new LinkedHashMap<String, PageInfo>();

    private final String mPath;
    private final Class<?> mPageClass;
    private final int mFlag;
    private int mEnterAni = -1;
    private boolean mNeedLogin;

    public PageInfo(String path, Class<?> pageClass) {
        this(path, pageClass, -1, false);
    }

    /**
     * @param flag intent flags for the page, -1 for none
     */
    public PageInfo(String path, Class<?> pageClass, int flag) {
        this(path, pageClass, flag, false);
    }

    public PageInfo(String path, Class<?> pageClass, boolean needLogin) {
        this(path, pageClass, -1, needLogin);
    }

    private PageInfo(String path, Class<?> pageClass, int flag, boolean needLogin) {
        mPath = path;
        mPageClass = pageClass;
        mFlag = flag;
        mNeedLogin = needLogin;
        synchronized (sPages) {
            sPages.put(path, this);
        }
    }

    /**
     * The page's enter animation, 0 for none; unset (-1) leaves the platform's.
     */
    public PageInfo setEnterAni(int enterAni) {
        mEnterAni = enterAni;
        return this;
    }

    public String getPath() {
        return mPath;
    }

    public Class<?> getPageClass() {
        return mPageClass;
    }

    public int getFlag() {
        return mFlag;
    }

    public int getEnterAni() {
        return mEnterAni;
    }

    public boolean isNeedLogin() {
        return mNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        mNeedLogin = needLogin;
    }

    /**
     * The route of the path, null when none is registered.
     */
    public static PageInfo find(String path) {
        synchronized (sPages) {
            return path == null ? null : sPages.get(path);
        }
    }

    /**
     * The first registered route that opens the activity's class, null when none does.
     */
    public static PageInfo find(Activity activity) {
        if (activity == null) {
            return null;
        }
        synchronized (sPages) {
            for (PageInfo info : sPages.values()) {
                if (info.mPageClass == activity.getClass()) {
                    return info;
                }
            }
        }
        return null;
    }
}
