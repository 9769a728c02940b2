/*
 * Keeps one ongoing status-bar notification with up to four tappable shortcut slots and a settings
 * button. The singleton builds the base notification once, and each doShow rebuilds its custom
 * layout from either the remote config entries or a fixed local list. Remote entries are used only
 * when every icon is already in the disk cache. Otherwise the missing icons are queued for
 * download and the local list is shown, so a later doShow can pick up the remote set. Everything
 * is skipped when the enable flag resource is false.
 */
package com.taobao.sns.app.residentnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.app.agoo.PushRedirectActivity;
import com.taobao.sns.app.setting.SettingDataModel;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;

import in.srain.cube.request.DownloadRxHttpRequest;
import in.srain.cube.request.JsonData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ResidentNotificationController {
    public NotificationManager mNotifyManager = null;

    public Notification mNotification;
    /**
     * Notification id passed to notify; reusing it makes each doShow replace the previous
     * notification instead of adding another one.
     */
    public static int RESIDENT_NOTIFICATION_NUM = 20000;
    private String mPackageName;
    private Context mContext;
    private static ResidentNotificationController mResidentNotificationController;
    /**
     * Number of slots; slot views are looked up by name with suffixes 0 to 3.
     */
    private static final int MAX_NUM_ICON = 4;

    private static final String RESOURCE = "id";
    private static final String RESOURCE_IMAGE = "image";
    private static final String RESOURCE_TEXT = "text";
    private static final String LAYOUT = "layout";
    private static final String DRAWABLE = "drawable";

    private NotificationConfigData mConfigData;
    private List<NotificationConfigData.FastEntryItem> mLocal;

    /**
     * Read from a boolean resource in the constructor. When it is false, init never runs, so the
     * manager and notification stay null and every show path returns early.
     */
    private boolean mEnable = true;

    private ResidentNotificationController() {
        mContext = ISBaseApplication.context;
        mEnable = mContext.getResources().getBoolean(R.bool.resident_notification_enable);
        if (mEnable) {
            init();
            initLocalData();
        }
    }

    /**
     * The instance is created lazily on the first call, which reads the application context, so
     * that context must already be set; later calls return the same instance.
     */
    public static ResidentNotificationController getInstance() {
        if (mResidentNotificationController == null) {
            mResidentNotificationController = new ResidentNotificationController();
        }
        return mResidentNotificationController;
    }

    /**
     * Builds the base notification once: it is ongoing and not auto-cancelled, so the user cannot
     * swipe it away, and tapping it opens the home screen.
     */
    private void init() {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                                                                   .setSmallIcon(R.drawable.ic_launcher)
                                                                   .setLargeIcon(bitmap)
                                                                   .setContentTitle(mContext.getResources()
                                                                                            .getString(R.string.notification_title))
                                                                   .setContentText(mContext.getResources()
                                                                                           .getString(R.string.notification_context))
                .setOngoing(true).setAutoCancel(false);

        Intent resultIntent = new Intent(mContext, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        mNotification = builder.build();
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info;
        // If the app's own package cannot be found, the error becomes an unchecked exception,
        // which aborts construction of the singleton.
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Can not find package information");
        }

        mPackageName = info.packageName;
        mNotifyManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fallback shortcuts in slot order; their drawable ids are also used for any remote slot whose
     * icon is not on disk.
     */
    private void initLocalData() {
        mLocal = new ArrayList<NotificationConfigData.FastEntryItem>();
        mLocal.add(new NotificationConfigData.FastEntryItem(R.drawable.notifi_icon_sheng, "ws-home", "超级省"));
        mLocal.add(new NotificationConfigData.FastEntryItem(R.drawable.notifi_icon_search, "searchinput", "搜索拿返利"));
        mLocal.add(new NotificationConfigData.FastEntryItem(R.drawable.notifi_icon_rebate, "http://awp.m.etao" +
            ".com/h5/order.html?tab=0&needlogin=1", "返利订单"));
        mLocal.add(new NotificationConfigData.FastEntryItem(R.drawable.notifi_icon_fav, "etao://ws-collect?needlogin=1",
                "我的收藏"));
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void showIfNeed() {
        if (!mEnable) {
            return;
        }

        // Shows only when the user setting allows it. Any exception from doShow is swallowed, so a
        // failure leaves the previous notification as it was.
        if (null != mNotifyManager && SettingDataModel.getInstance().getResidentSetting()) {
            try {
                doShow();
            } catch (Exception e) {

            }
        }
    }

    public void doShow() {
        if (!mEnable) {
            return;
        }

        // A fresh RemoteViews is built on every call, so nothing from an earlier layout carries
        // over.
        mNotification.contentView = new RemoteViews(mPackageName, R.layout.resident_notification);
        mNotification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
        mNotification.contentView.setImageViewResource(R.id.img_setting, R.drawable.notification_setting);

        Bundle bundle = new Bundle();
        Intent resultIntent = new Intent(mContext, PushRedirectActivity.class);
        bundle.putString("url", "ws-setting-message");
        resultIntent.putExtras(bundle);
        // A random request code keeps each PendingIntent distinct. Intents that differ only in
        // extras would otherwise share one PendingIntent, and FLAG_UPDATE_CURRENT would overwrite
        // the earlier extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, UUID.randomUUID().hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentView.setOnClickPendingIntent(R.id.img_setting, pendingIntent);

        List<NotificationConfigData.FastEntryItem> iconList = null;

        // This call also refreshes mConfigData and starts downloads for any icons not yet cached.
        boolean isAfterDownLoad = afterDownLoad();
        if (isAfterDownLoad) {
            iconList = mConfigData.mFastEntryList;
        } else {
            iconList = mLocal;
        }

        int listSize;
        // Caps the shown entries at the slot count; for example, 6 config entries give listSize 4.
        if (iconList.size() > MAX_NUM_ICON) {
            listSize = MAX_NUM_ICON;
        } else {
            listSize = iconList.size();
        }

        Resources mResources = mContext.getResources();
        Intent[] intentList = new Intent[iconList.size()];
        int text, image,layout;
        for (int i = 0; i < listSize; i++) {
            // Slot views are found by name in the app package: for i = 2 the ids are text2, image2
            // and layout2.
            text = mResources.getIdentifier(RESOURCE_TEXT + String.valueOf(i), RESOURCE, mContext.getPackageName());
            mNotification.contentView.setTextViewText(text, iconList.get(i).mText);

            image = mResources.getIdentifier(RESOURCE_IMAGE + String.valueOf(i), RESOURCE, mContext.getPackageName());
            // Uses the cached file when present, and otherwise the local drawable at the same
            // index; listSize is at most 4, which is the size of mLocal.
            if (isAfterDownLoad && !TextUtils.isEmpty(iconList.get(i).mLocalPath) ) {
                mNotification.contentView.setImageViewUri(image, Uri.fromFile(new File(iconList.get(i).mLocalPath)));
            }
            else
            {
                mNotification.contentView.setImageViewResource(image, mLocal.get(i).mImgInt);
            }

            layout = mResources.getIdentifier(LAYOUT + String.valueOf(i), RESOURCE, mContext.getPackageName());
            bundle = new Bundle();
            bundle.putString("url", iconList.get(i).mUrl);
            intentList[i] = new Intent(mContext, PushRedirectActivity.class);
            intentList[i].putExtras(bundle);
            pendingIntent = PendingIntent.getActivity(mContext, UUID.randomUUID().hashCode(), intentList[i], PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentView.setOnClickPendingIntent(layout, pendingIntent);
            mNotification.contentView.setViewVisibility(layout, View.VISIBLE);
        }

        // 隐藏未显示的图标
        for (int i = iconList.size(); i < MAX_NUM_ICON; i++) {
            layout = mResources.getIdentifier(LAYOUT + String.valueOf(i), RESOURCE, mContext.getPackageName());
            mNotification.contentView.setViewVisibility(layout, View.GONE);
        }

        mNotifyManager.notify(RESIDENT_NOTIFICATION_NUM, mNotification);
    }

    /**
     * 返回为true，表示所有参数已准备完毕，随时可用
     * @return
     */
    private boolean afterDownLoad() {
        // Returns true only when the config exists, has at least one entry and every entry's image
        // was found in the cache. A single miss sets it to false, but the loop keeps going so
        // every missing icon gets a download.
        boolean isShow = false;
        String data = ConfigCenter.getInstance().getConfigResult("etao_android_notification");
        if (data != null) {
            JsonData notifiConfigResult = JsonData.create(data);
            mConfigData = new NotificationConfigData(notifiConfigResult);
            if (mConfigData.mFastEntryList!= null && mConfigData.mFastEntryList.size() != 0) {
                isShow  =true;
                List<NotificationConfigData.FastEntryItem> itemList = mConfigData.mFastEntryList;
                for (int i = 0; i < itemList.size(); i++) {
                    NotificationConfigData.FastEntryItem iconItem = itemList.get(i);
                    boolean isExist = false;
                    EtaoDiskLruCache.DiskLruResult diskLruResult = EtaoDiskLruCache.getInstance().getDataFromDisk(iconItem.mImg, false);
                    // A cache hit counts only when the stored extra equals the image address; an
                    // entry under that name with a different extra is treated as missing.
                    if (diskLruResult != null && TextUtils.equals(iconItem.mImg, diskLruResult.extra)) {
                        iconItem.mLocalPath = diskLruResult.path;
                        isExist = true;
                    }

                    if (!isExist) {
                        // The image address serves as both the cache file name and the download
                        // URL, matching the lookup key above.
                        downloadPic(iconItem.mImg, iconItem.mImg);
                        isShow = false;
                    }
                }
            }
        }
        return isShow;
    }

    private void downloadPic(String diskName, String picUrl) {
        // Empty or null addresses are skipped, so such an entry stays uncached and keeps the
        // remote set from being used.
        if (!TextUtils.isEmpty(picUrl)) {
            DownloadRxHttpRequest request = new DownloadRxHttpRequest();
            request.setFileName(diskName);
            request.setReqUrl(picUrl);
            request.setNeedOriData(true);

            request.get();
        }
    }


}
