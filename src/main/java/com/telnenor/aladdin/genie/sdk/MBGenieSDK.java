/*
 * Keeps the SDK's configuration in one static instance and exposes it through static methods. init
 * must run first: it checks the context, key and secret together, stores the key and secret, marks
 * the instance initialized and starts the network layer with the application context, and
 * getAppKey and getAppSecret throw IllegalStateException until then. The user nickname and
 * identifier are stored truncated and URI-encoded, and the start methods open MBGenieActivity with
 * a "page" extra naming the screen to show.
 */
package com.telnenor.aladdin.genie.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.genie.ui.MBGenieActivity;
import com.telnenor.aladdin.app.utils.AliLog;

import java.util.ArrayList;
import java.util.List;

public class MBGenieSDK {

    private static final String       sdkVersion               = "1.2.0";

    /**
     * Page names for the "page" extra; a caller passes one to startMBGenieActivityWithPage, which
     * forwards it unchanged.
     */
    public final static String        MBGENIESDK_MAIN_PAGE              = "main";            // 首页

    public final static String        MBGENIEDK_GAIN_CPS_PAGE           = "gainCPS";         // 赚积分CPS

    public final static String        MBGENIEDK_GAIN_CPA_PAGE           = "gainCPA";         // 赚积分CPA

    public final static String        MBGENIEDK_GAIN_HISTORY_PAGE       = "gainHistory";     // 赚积分记录页

    public final static String        MBGENIEDK_FAVORITES_PAGE          = "favorites";       // 我的收藏页

    public final static String        MBGENIEDK_APP_REDEEMING_PAGE      = "redeemingApp";    // 应用兑换

    public final static String        MBGENIEDK_APP_REDEEMING_HISTORY_PAGE      = "redeemingAppHistory";  // 应用兑换记录页

    public final static String        MBGENIEDK_COMMON_REDEEMING_PAGE      = "redeemingCommon";    // 通用礼品券兑换

    public final static String        MBGENIEDK_COMMON_REDEEMING_HISTORY_PAGE      = "redeemingCommonHistory";   // 通用礼品券兑换记录页

    /**
     * Static, so the flag holds across the whole process and does not depend on init.
     */
    private static boolean            debugMode                = false;

    /**
     * Created eagerly at class load, so getInstance never returns null and every static method
     * reads the same state.
     */
    private static MBGenieSDK         mbSDK                    = new MBGenieSDK();

    private String                    appKey;

    private String                    appSecret;

    /**
     * Start as empty strings, so the getters return "" rather than null before
     * setAppUserIdentifier runs.
     */
    private String                    appUserNickname          = "";

    private String                    appUserIdentifier        = "";

    private boolean                   isInitialized            = false;

    private MBGenieRedeemingCallBack  redeemingCallback;

    /**
     * Limit applied to the raw nickname and identifier, before encoding.
     */
    private final static int          MAX_UID_LENGTH           = 64;

    public static String getAppKey() {
        if (!mbSDK.isInitialized) {
            throw new IllegalStateException(MBGenieError.MBGENIE_SDK_INIT_ERROR.getErrorMsg());
        }
        return mbSDK.appKey;
    }

    public static String getAppSecret() {
        if (!mbSDK.isInitialized) {
            throw new IllegalStateException(MBGenieError.MBGENIE_SDK_INIT_ERROR.getErrorMsg());
        }
        return mbSDK.appSecret;
    }

    public static String getAppUserIdentifier() {

        return mbSDK.appUserIdentifier;
    }

    public static String getAppUserNickname() {
        return mbSDK.appUserNickname;
    }

    public static MBGenieSDK getInstance() {
        return mbSDK;
    }
    
    public static MBGenieRedeemingCallBack getRedeemingCallback() {
        return mbSDK.redeemingCallback;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void init(final Context context, String appKey, String appSecret) throws MBGenieException {

        // Validation runs before any field changes, so a failed call throws MBGenieException and
        // leaves earlier settings untouched.
        MBGenieSDK.validateInitConditions(context, appKey, appSecret);
        mbSDK.appKey = appKey;
        mbSDK.appSecret = appSecret;
        mbSDK.isInitialized = true;
        // The application context is passed so the shared API object does not keep the caller's
        // Activity.
        MBGenieApi.getInstance().init(context.getApplicationContext());

    }

    public static boolean isDebugMode() {
        return MBGenieSDK.debugMode;
    }

    private static boolean isEmpty(String value) {
        // Whitespace-only values count as empty, e.g. "  " trims to "" and fails validation.
        return value == null || value.trim().equals("");
    }

    public static void setAppUserIdentifier(String appUserNickname, String appUserIdentifier) {

        // Null inputs become empty strings so the length checks and encoding below cannot fail on
        // null.
        if (appUserNickname == null) {
            appUserNickname = "";
        }

        if (appUserIdentifier == null) {
            appUserIdentifier = "";
        }

        // Longer values are logged and cut to their first 64 characters rather than rejected.
        if (appUserNickname.length() > MAX_UID_LENGTH) {
            AliLog.LogE("App user nickName must less than " + MAX_UID_LENGTH + " characters!");
            appUserNickname = appUserNickname.substring(0, MAX_UID_LENGTH);
        }

        if (appUserIdentifier.length() > MAX_UID_LENGTH) {
            AliLog.LogE("App unique identifier must less than " + MAX_UID_LENGTH + " characters!");
            appUserIdentifier = appUserIdentifier.substring(0, MAX_UID_LENGTH);
        }

        // Encoding happens after truncation, so a stored value can exceed 64 characters, e.g. "a
        // b" is stored as "a%20b".
        mbSDK.appUserNickname = Uri.encode(appUserNickname);
        mbSDK.appUserIdentifier = Uri.encode(appUserIdentifier);
    }

    public static void setDebugMode(boolean mode) {
        MBGenieSDK.debugMode = mode;
    }


	public static void setRedeemingCallback(MBGenieRedeemingCallBack redeemingCallback) {
        if (redeemingCallback == null) {
            mbSDK.redeemingCallback = null;
        }
		// Passing null clears the callback.
		mbSDK.redeemingCallback = redeemingCallback;
	}

    /**
     * Opens the main page by putting MBGENIESDK_MAIN_PAGE under the extra key "page".
     */
    public static void startMBGenieActivity(Context context) {
        Intent intent = new Intent(context, MBGenieActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", MBGENIESDK_MAIN_PAGE);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The page string is not checked, so any value reaches the activity under "page".
     */
    public static void startMBGenieActivityWithPage(Context context, String page) {
        Intent intent = new Intent(context, MBGenieActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void validateInitConditions(Context context, String appKey, String appSecret) throws MBGenieException {
        // All problems are collected before throwing, so a null context plus an empty key yields
        // one exception listing both messages.
        List<String> msgList = new ArrayList<String>();

        if (context == null) {
            msgList.add(MBGenieError.MBGENIE_SDK_INIT_CONTEXT_IS_NULL_ERROR.getErrorMsg());
        }

        if (isEmpty(appKey)) {
            msgList.add(MBGenieError.MBGENIE_SDK_INIT_APPKEY_IS_NULL_ERROR.getErrorMsg());
        }

        if (isEmpty(appSecret)) {
            msgList.add(MBGenieError.MBGENIE_SDK_INIT_APPSECRET_IS_NULL_ERROR.getErrorMsg());
        }
        if (msgList.size() != 0) {
            throw new MBGenieException(msgList);
        }
    }

}
