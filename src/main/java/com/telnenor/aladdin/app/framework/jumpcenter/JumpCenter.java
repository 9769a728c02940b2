/*
 * Turns a jump URL into a call to JumpUtils.jump, with the handling chosen by the URL's scheme.
 * The singleton's constructor parses JumpCenterJson into a lookup table. h5 URLs are looked up in
 * it and replaced by the H5 address for the app's current mode, mgb URLs pass through unchanged,
 * and http or https URLs go through as given. Extra map parameters are appended to h5 and http(s)
 * targets, and the Bundle is passed along in each handled case.
 */
package com.telnenor.aladdin.app.framework.jumpcenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.model.Const;

import java.util.List;
import java.util.Map;

public class JumpCenter {
    /**
     * 内部跳转
     */
    public final static String SCHEME_NATIVE = "mgb";
    /**
     * H5页面跳转
     */
    public final static String SCHEME_H5 = "h5";


    /**
     * URL跳转
     */
    public final static String SCHEME_HTTPS = "https";
    public final static String SCHEME_HTTP = "http";

    private static JumpCenter instance;

    /**
     * Null until getInstance runs the constructor; getCenterDate iterates over it, so it must be
     * filled first.
     */
    private static List<JumpCenterData> jumpList;


    private JumpCenter() {
        jumpList = JSON.parseArray(JumpCenterJson.json, JumpCenterData.class);
    }

    public static JumpCenter getInstance() {
        // Builds the instance, and so parses the jump table, on the first call only.
        if (instance == null) {
            instance = new JumpCenter();
        }
        return instance;
    }

    public void jump(Activity activity, String currentUrl) {
        jump(activity, currentUrl, null, null);
    }

    public void jump(Activity activity, String currentUrl, Map<String, String> mapParams) {
        jump(activity, currentUrl, null, mapParams);
    }

    public void jump(Activity activity, String currentUrl, Bundle bundle) {
        jump(activity, currentUrl, bundle, null);
    }

    public void jump(Activity activity, String currentUrl, Bundle bundle, Map<String, String> mapParams) {
        Uri uri = Uri.parse(currentUrl);
        String localUrl;
        String scheme = uri.getScheme();
        // Switching on a null scheme, as for a URL with no scheme part, throws
        // NullPointerException. The match is case-sensitive, so a scheme such as HTTP, or any
        // scheme not listed, falls through and nothing happens.
        switch (scheme) {
            case SCHEME_H5:
                JumpCenterData jumpCenterData = getCenterDate(currentUrl);
                if (jumpCenterData != null) {
                    // Daily and pre modes get their own H5 addresses; any other mode uses the
                    // online one.
                    if (AladdinApplication.getMode() == Const.MODE_DAILY) {
                        localUrl = jumpCenterData.getDailyH5Url();
                    } else if (AladdinApplication.getMode() == Const.MODE_PRE) {
                        localUrl = jumpCenterData.getPrevH5Url();
                    } else {
                        localUrl = jumpCenterData.getOnlineH5Url();
                    }
                    if (mapParams != null) {
                        localUrl = JumpUtils.addParamToUrl(localUrl, mapParams);
                    }
                    JumpUtils.jump(activity, localUrl, bundle);
                } else {
                    throw new IllegalArgumentException("Uri format error!");
                }
                break;
            case SCHEME_NATIVE:
                // Native links keep their original form, and mapParams is not applied to them.
                JumpUtils.jump(activity, currentUrl, bundle);
                break;
            case SCHEME_HTTP:
            case SCHEME_HTTPS:
                if (mapParams != null) {
                    currentUrl = JumpUtils.addParamToUrl(currentUrl, mapParams);
                }
                JumpUtils.jump(activity, currentUrl, bundle);
                break;
        }

    }

    /**
     * 根据传递url获取对于的JumpCenterData
     */
    private JumpCenterData getCenterDate(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Linear scan that returns the first case-insensitive match; an empty or null URL
            // skips the scan and returns null.
            for (JumpCenterData centerData : jumpList) {
                if (url.equalsIgnoreCase(centerData.getJumpUrl())) {
                    return centerData;
                }
            }
        }
        return null;
    }


}
