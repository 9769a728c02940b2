/*
 * A singleton that follows activity lifecycles and routes navigation. Activities report onCreate,
 * onResume, onPause, onStop and onDestroy, which keep a weak-reference back stack, the current top
 * activity, a background flag and analytics page events. gotoPage(String, Bundle) turns a URL into
 * a PageInfo plus query parameters. gotoPageWithUrl then either hands the request to the
 * PageNeedLoginAction or calls turnToPage, which starts the activity from the current top.
 * setHomeActivity and init must run before routing relies on the home check or on login gating.
 */
package com.taobao.sns.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.etao.base.R;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.usertrack.IUTPage;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.web.ISUrlOpenHooker;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.ut.mini.UTAnalytics;

import in.srain.cube.uri.CustomizedUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageRouter {

    public static final String LAUNCH_ACTIVITY = "LaunchActivity";
    public static final String HOME_ACTIVITY = "HomeActivity";
    public static final String ADVERTISE_ACTIVITY = "AdvertiseActivity";

    /**
     * isStartFromDest sets this to true, and no code here resets it.
     */
    public static boolean isAfterStartup = false;

    private static PageRouter sInstance;

    /**
     * Holds activities in creation order. onCreate adds them and onDestroy removes them. Weak
     * references keep the router from holding finished activities in memory; entries whose
     * referent was cleared are pruned in popUpLastActivity.
     */
    private ArrayList<WeakReference<Activity>> mActivityList = new ArrayList<WeakReference<Activity>>();
    /**
     * Simple class names in resume order. isStartFromDest reads this list and then clears it.
     */
    private ArrayList<String> mOnResumeActiList = new ArrayList<String>();

    /**
     * The most recently resumed activity. turnToPage uses it as the Context for the intent, and it
     * does nothing at all while this is null.
     */
    private FragmentActivity mCurrentTop;
    private Class<?> mHomeClass;
    private boolean isBackground;
    /**
     * Becomes true when the home activity is created and false once it resumes, so it is true only
     * in the gap between those two events.
     */
    private boolean isFirstEnterHome;

    private PageNeedLoginAction mLoginAction;

    private PageRouter() {

    }

    public static PageRouter getInstance() {
        if (sInstance == null) {
            sInstance = new PageRouter();
        }
        return sInstance;
    }

    public void setHomeActivity(Class<?> cl) {
        mHomeClass = cl;
    }

    public Class<?> getHomeClass() {
        return mHomeClass;
    }

    public void init(PageNeedLoginAction loginAction) {
        mLoginAction = loginAction;
    }

    /**
     * Prefix for Android intent-scheme URLs. parseUrl accepts these only when they target the
     * app's own package.
     */
    public static final String INTENT_SCHEMA = "intent://";

    public static final String APP_SCHEMA = "etao";
    public static final String APP_HEADER = APP_SCHEMA + "://";

    public static CustomizedUri getUriFromIntent(Intent intent) {
        return CustomizedUri.fromIntent(intent, APP_HEADER);
    }

    public static CustomizedUri parseUrl(String url) {
        CustomizedUri uri = null;
        if (TextUtils.isEmpty(url)) {
            return uri;
        }
        uri = CustomizedUri.parse(url, APP_HEADER);
        if (uri == null) {
            if (url.startsWith(INTENT_SCHEMA)) {
                uri = CustomizedUri.parse(url, INTENT_SCHEMA);
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (!"com.taobao.etao".equals(intent.getPackage())) {
                        uri = null;
                    } else {
                        url = url.replace(INTENT_SCHEMA, APP_HEADER);
                        uri = CustomizedUri.parse(url, APP_HEADER);
                    }
                } catch (Exception e) {
                }
            }
        }
        return uri;
    }

    public FragmentActivity getCurrentActivity() {
        return mCurrentTop;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isFirstEnterHome() {
        return isFirstEnterHome;
    }

    public ArrayList<WeakReference<Activity>> getBackStack() {
        return mActivityList;
    }

    /**
     * Counts entries in the weak-reference list, so a cleared entry that has not been pruned yet
     * still counts.
     */
    public boolean isLastPage() {
        return mActivityList.size() == 1;
    }

    public PageInfo getCurrentPageInfo() {
        PageInfo info = PageInfo.find(mCurrentTop);
        return info;
    }

    public void onCreate(FragmentActivity activity) {
        mActivityList.add(new WeakReference<Activity>(activity));
        if (activity.getClass().equals(mHomeClass)) {
            isFirstEnterHome = true;
        }
    }

    /**
     * mCurrentTop is set before isH5Page runs, so the H5 check applies to the activity that is
     * resuming now. Web activities (ISWebActivityCommon) get no pageAppear call.
     */
    public void onResume(FragmentActivity activity) {
        isBackground = false;
        mCurrentTop = activity;
        if (activity.getClass().equals(mHomeClass)) {
            isFirstEnterHome = false;
        }

        if (activity instanceof IUTPage && (!isH5Page())) {
            IUTPage page = (IUTPage) activity;
            String pageName = page.getPageName();
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
        }

        mOnResumeActiList.add(activity.getClass().getSimpleName());
    }

    /**
     * The spm registered for this page in AutoUserTrack.sSpmData is attached as spm-cnt before
     * pageDisAppear. The H5 check reads mCurrentTop, not the paused activity.
     */
    public void onPause(Activity activity) {
        if (activity instanceof IUTPage && (!isH5Page())) {
            IUTPage page = (IUTPage) activity;
            String pageName = page.getPageName();
            String spm = AutoUserTrack.sSpmData.get(pageName);
            if (!TextUtils.isEmpty(spm)) {
                Map<String, String> lMap = new HashMap<>();
                lMap.put("spm-cnt", spm);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, lMap);
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * Only stopping the current top activity marks the app as in the background. An activity that
     * was covered by a newly resumed one leaves the flag unchanged.
     */
    public void onStop(Activity activity) {
        if (mCurrentTop != null && mCurrentTop == activity) {
            isBackground = true;
        }
    }

    public void onDestroy(Activity activity) {
        popUpLastActivity(activity);
    }

    /**
     * Walks from the end so that removing by index does not shift entries it has not visited yet.
     * Every entry equal to the activity is removed, along with any cleared reference met on the
     * way.
     */
    public void popUpLastActivity(Activity activity) {
        if (mActivityList.size() == 0) {
            return;
        }
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity item = mActivityList.get(i).get();
            if (item == null) {
                mActivityList.remove(i);
            } else if (item.equals(activity)) {
                mActivityList.remove(i);
            }
        }
    }

    /**
     * True when the activities resumed since the last call were exactly LaunchActivity then
     * HomeActivity, or LaunchActivity, AdvertiseActivity then HomeActivity. For example,
     * [LaunchActivity, HomeActivity, TopicActivity] gives false. The list is cleared either way,
     * so a later call only sees resumes that happen after this one.
     */
    public boolean isStartFromDest() {
        boolean result = isStartFromDest1() || isStartFromDest2();
        isAfterStartup = true;
        mOnResumeActiList.clear();
        return result;
    }

    private boolean isStartFromDest1() {
        return 2 == mOnResumeActiList.size() &&
                TextUtils.equals(mOnResumeActiList.get(0), LAUNCH_ACTIVITY) &&
                TextUtils.equals(mOnResumeActiList.get(1), HOME_ACTIVITY);
    }

    private boolean isStartFromDest2() {
        return 3 == mOnResumeActiList.size() &&
                TextUtils.equals(mOnResumeActiList.get(0), LAUNCH_ACTIVITY) &&
                TextUtils.equals(mOnResumeActiList.get(1), ADVERTISE_ACTIVITY) &&
                TextUtils.equals(mOnResumeActiList.get(2), HOME_ACTIVITY);
    }

    /**
     * Finishes from the newest activity to the oldest and ignores exceptions from finish. It then
     * empties the stack itself rather than waiting for onDestroy.
     */
    public void finishAll() {
        if (mActivityList.size() == 0) {
            return;
        }
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity item = mActivityList.get(i).get();
            if (item != null) {
                try {
                    item.finish();
                } catch (Exception e) {
                }
            }
        }
        mActivityList.clear();
    }

    /**
     * Every PageInfo overload passes a null uri. A requestCode of 0 means turnToPage uses
     * startActivity rather than startActivityForResult.
     */
    public void gotoPage(PageInfo pageInfo) {
        gotoPageWithUrl(pageInfo, null, null, 0);
    }

    public void gotoPage(PageInfo pageInfo, int requestCode) {
        gotoPageWithUrl(pageInfo, null, null, requestCode);
    }

    public void gotoPage(PageInfo pageInfo, Bundle bundle) {
        gotoPageWithUrl(pageInfo, null, bundle, 0);
    }

    public void gotoPage(PageInfo pageInfo, Bundle bundle, int requestCode) {
        gotoPageWithUrl(pageInfo, null, bundle, requestCode);
    }

    /**
     * When the page needs login and init was never called, the navigation is silently dropped.
     */
    private void gotoPageWithUrl(PageInfo pageInfo, Uri uri, Bundle bundle, int requestCode) {

        if (pageInfo.isNeedLogin()) {
            if (mLoginAction != null) {
                mLoginAction.loginAction(pageInfo, uri, bundle, requestCode);
            }
        } else {
            turnToPage(pageInfo, uri, bundle, requestCode);
        }
    }

    /**
     * Throws on a null PageInfo. A "webview" page whose url parameter ISUrlOpenHooker handles
     * stops at the hook. Any other page whose path equals that of the newest stacked activity is
     * not opened again. The bundle's spm becomes the next page's spm-url unless the target is an
     * H5 path. This check runs before the uri's query parameters are copied into the bundle, and
     * every parameter is copied as a String.
     */
    public void turnToPage(PageInfo pageInfo, Uri uri, Bundle bundle, int requestCode) {
        if (pageInfo == null) {
            throw new RuntimeException("PageInfo is null");
        }

        boolean isWebview = false;
        String path = pageInfo.getPath();
        if (TextUtils.equals("webview", path)) {
            isWebview = true;
            if (uri != null) {
                String url = uri.getQueryParameter("url");
                boolean hooked = ISUrlOpenHooker.tryToHookWhenOpen(url);
                if (hooked) {
                    return;
                }
            }
        }

        Class<?> cls = pageInfo.getPageClass();
        if (mCurrentTop != null) {
            if (!isWebview) {
                if (mActivityList.size() > 0) {
                    PageInfo pageInfoItem = PageInfo.find(mActivityList.get(mActivityList.size() - 1).get());
                    if (pageInfoItem != null) {
                        if (TextUtils.equals(pageInfoItem.getPath(), pageInfo.getPath())) {
                            return;
                        }
                    }
                }
            }

            Intent intent = new Intent(mCurrentTop, cls);
            if (pageInfo.getFlag() != -1) {
            }
            if (bundle != null) {
                String spm = bundle.getString("spm", "");
                if (!TextUtils.isEmpty(spm) && !isPathH5(pageInfo.getPath())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("spm-url", spm);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                }
            }

            if (uri != null && uri.isHierarchical()) {
                Set<String> names = uri.getQueryParameterNames();
                for (String name : names) {
                    // bundle is expected non-null here; gotoPage(String, Bundle), the caller that
                    // passes a uri, always creates one first.
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (requestCode != 0) {
                mCurrentTop.startActivityForResult(intent, requestCode);
            } else {
                mCurrentTop.startActivity(intent);
            }
            if (pageInfo.getEnterAni() != -1) {
                mCurrentTop.overridePendingTransition(pageInfo.getEnterAni(), R.anim.app_hold);
            }
        }
    }

    /**
     * With needLogin, the login action receives the raw URL and navigates later. Without it, the
     * result of gotoPage(url) is discarded.
     */
    public void gotoPage(String url, boolean needLogin) {
        if (needLogin) {
            if (mLoginAction != null) {
                mLoginAction.loginAction(url);
            }
        } else {
            gotoPage(url);
        }
    }

    public boolean gotoPage(String url) {
        return gotoPage(url, null);
    }

    public boolean gotoPage(String urlStr, Bundle bundle) {
        boolean result = false;
        PageInfo pageInfo;
        if (!TextUtils.isEmpty(urlStr)) {

            if(urlStr.startsWith("//")){
                urlStr = "http:"+urlStr;
            }

            Uri uri = Uri.parse(urlStr);
            if (uri != null) {

                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    uri = Uri.parse(PageRouter.APP_HEADER + urlStr);
                    scheme = uri.getScheme();
                }

                if (!TextUtils.isEmpty(scheme)) {

                    if (bundle == null) {
                        bundle = new Bundle();
                    }

                    if (scheme.startsWith(APP_SCHEMA)) {
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(host) && host.contains("&")) {
                            int tag = host.indexOf("&");
                            host = host.substring(0, tag);
                        }
                        pageInfo = PageInfo.find(host);
                        if (pageInfo == null) {
                            pageInfo = PageInfo.find("ws-home");
                        }

                        // Reaching a non-home page with no home activity in the stack is
                        // redirected through the home page, so the back stack keeps home under the
                        // target.
                        if (pageInfo != PageInfo.find("ws-home")
                                && !isHasHomeActivityInstack()) {
                            return noHomeStackHandle(urlStr);
                        }

                        boolean needlogin = "1".equals(uri.getQueryParameter("needlogin"));
                        if (needlogin) {
                            pageInfo.setNeedLogin(true);
                        } else {
                            pageInfo.setNeedLogin(false);
                        }

                        String spm = uri.getQueryParameter("spm");
                        if (!TextUtils.isEmpty(spm) && !isPathH5(pageInfo.getPath())) {
                            Map<String, String> params = new HashMap<>();
                            params.put("spm-url", spm);
                            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
                        }

                    } else {
                        boolean hooked = ISUrlOpenHooker.tryToHookWhenOpen(urlStr);
                        if (hooked) {
                            return result;
                        }
                        pageInfo = PageInfo.find("webview");
                        if (pageInfo == null) {
                            return result;
                        }

                        if (!isHasHomeActivityInstack()) {
                            return noHomeStackHandle(urlStr);
                        }

                        boolean needlogin = "1".equals(Uri.parse(urlStr).getQueryParameter("needlogin"));
                        if (needlogin) {
                            pageInfo.setNeedLogin(true);
                        } else {
                            pageInfo.setNeedLogin(false);
                        }

                        bundle.putString("url", urlStr);
                    }

                    gotoPageWithUrl(pageInfo, uri, bundle, 0);
                    result = true;
                }

            }
        }
        return result;
    }

    private boolean noHomeStackHandle(String urlStr) {
        String tempUrl = "etao://ws-home?url=" + CommonUtils.safeEncode(urlStr, "");

        return gotoPage(tempUrl);
    }

    private boolean isH5Page() {
        return mCurrentTop != null && (mCurrentTop instanceof ISWebActivityCommon);
    }

    private boolean isPathH5(String pathString) {
        return !TextUtils.isEmpty(pathString) &&
                (pathString.equals("ws-home") || pathString.equals("superrebate")
                        || pathString.equals("super-save"));
    }

    /**
     * Returns false when setHomeActivity was never called, because every match requires mHomeClass
     * to be non-null.
     */
    private boolean isHasHomeActivityInstack() {
        boolean result = false;


        if (mActivityList != null) {
            int length = mActivityList.size();
            for (int i = 0; i < length; i++) {
                if (mHomeClass != null && mHomeClass.equals(mActivityList.get(i).get().getClass())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
