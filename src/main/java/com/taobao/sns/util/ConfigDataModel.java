/*
 * Holds app-wide install data in one lazily created instance: the channel id, package info, a
 * trimmed version name, the TTID built from them, and the URL prefixes that need login.
 * initiate(Context) fills all of these and must run before the getters or shouldDoLogin return
 * anything but null or false. The channel id comes from a META-INF/channel resource, with a string
 * resource as fallback. The version name is shortened before it is joined into the TTID.
 */
package com.taobao.sns.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.etao.base.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class ConfigDataModel {
    private static ConfigDataModel sInstance = null;
    private final String KEY_APP_CONFIG = "config";
    private final String KEY_APP_VERSION = "appVersion";
    private boolean isFirstInstall = false;
    /*
     * 渠道ID
     */
    private String mChannelId;
    public String[] mNeedLoginUrlList;
    /*
     * packageInfo
     */
    private PackageInfo mPackageInfo;
    /*
     * 版本名称
     */
    private String mVersionName;
    /*
     * TTID
     */
    private String mTtid;

    private ConfigDataModel() {
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static ConfigDataModel getInstance() {
        if (null == sInstance) {
            sInstance = new ConfigDataModel();
        }
        return sInstance;
    }

    /**
     * Returns the index in the original source of the num-th occurrence of the one-character
     * match, or -1 when there are fewer than num occurrences or one sits at the start of the
     * remaining text. Each pass records the position in the remaining text, then drops everything
     * up to and including it. The recorded positions, plus one per earlier match, therefore add up
     * to the absolute index. Example: "1.2.3.4.5" with "." and 4 records 1,1,1,1, giving 4 + 3 =
     * 7, the fourth dot.
     */
    private static int getStringOnNum(String source, String match,
                                      int num) {
        int[] posArr = new int[num];
        // 每次搜索到子字符串的位置
        int pos = -1;
        for (int i = 0; i < posArr.length; i++) {
            pos = source.indexOf(match);
            if (pos <= 0) {
                return -1;
            }
            posArr[i] = pos;
            // 搜索，开始位置后移
            source = source.substring(pos + 1);
        }
        int total = 0;
        for (int i = 0; i < num; i++) {
            total += posArr[i];
        }
        total += (match.length() * (num - 1));
        return total;
    }

    public void initiate(Context context) {
        mChannelId = getChannelIdFromApk(context);
        PackageManager pManager = context.getPackageManager();
        mNeedLoginUrlList = context
                .getResources().getStringArray(R.array.is_need_login_urls);
        try {
            mPackageInfo = pManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (mPackageInfo != null) {
            mVersionName = mPackageInfo.versionName;
            int num = getStringOnNum(mVersionName, ".", 4);
            if(num > 0){
                mVersionName = mVersionName.substring(0, num);
            }
        }
        if(!TextUtils.isEmpty(mChannelId)){
            String platForm = "etao_android_";
            mTtid = mChannelId+"@"+platForm+mVersionName;
        }
    }

    /**
     * Scans running app processes for the pid and returns its name, or null when the manager, the
     * list or a match is missing.
     */
    public static String getProcessName(Context context, int pid) {
        // 获取进程管理器
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = null;
        if (mActivityManager != null) {
            mRunningProcess = mActivityManager.getRunningAppProcesses();
        }
        if (mRunningProcess != null) {
            for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
                if (amProcess.pid == pid) {
                    return amProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * 判断是否需要登陆
     */
    public boolean shouldDoLogin(String clickUrl) {
        // Returns false until initiate has loaded the prefix list.
        if (TextUtils.isEmpty(clickUrl) || mNeedLoginUrlList == null) {
            return false;
        }
        clickUrl = clickUrl.replace("http://", "").replace("https://", "");
        for (String url : mNeedLoginUrlList) {
            if (clickUrl.startsWith(url)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取渠道号
     */
    public String getChannelId() {
        return mChannelId;
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setFirstInstall(boolean isFirstInstall) {
        this.isFirstInstall = isFirstInstall;
    }

    public boolean isFirstInstall() {
        return isFirstInstall;
    }

    public String getTtid() {
        return mTtid;
    }

    /**
     * Compares numeric parts position by position over the shorter array and returns true at the
     * first part where version1 is larger; a non-numeric part makes parseInt throw
     * NumberFormatException.
     */
    private boolean compareVersion(String version1, String version2) {
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        if (versionArr1.length == 0 || versionArr2.length == 0) {
            return true;
        }

        int length = (versionArr1.length > versionArr2.length) ? versionArr2.length
                : versionArr1.length;
        for (int i = 0; i < length; i++) {
            if (Integer.parseInt(versionArr1[i]) > Integer.parseInt(versionArr2[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 读取渠道信息
     */
    private String getChannelIdFromApk(Context context) {

        String resultData = "";
        // Returns the stored id when one is set, so a second initiate keeps the first value
        // instead of reading the resource again.
        if (!TextUtils.isEmpty(mChannelId)) {
            resultData = mChannelId;
        } else {
            // getResourceAsStream returns null when the resource is absent; the read then throws,
            // the catch swallows it, and resultData stays empty, so the string resource is used.
            InputStream schemaIS = getClass().getClassLoader()
                    .getResourceAsStream("META-INF/channel");

            try {
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                int buffSize = 1024;
                byte[] buffer = new byte[buffSize];

                int len = 0;
                while ((len = schemaIS.read(buffer)) != -1) {
                    byteBuffer.write(buffer, 0, len);
                }

                // Decodes with the platform default charset and keeps any trailing newline present
                // in the resource.
                resultData = new String(byteBuffer.toByteArray());
            } catch (Exception e) {
            } finally {
                if (schemaIS != null) {
                    try {
                        schemaIS.close();
                    } catch (Exception e) {
                    }
                }
            }

            if (TextUtils.isEmpty(resultData)) {
                resultData = context.getResources().getString(
                        R.string.ttid);
            }
        }

        return resultData;
    }
}
