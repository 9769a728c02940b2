/*
 * Parses a JSON notification config into a tip text, a tip link and an ordered list of quick-entry
 * items, each built from one element of the fastEntry array.
 */
package com.taobao.sns.app.residentnotification;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class NotificationConfigData {
    public String mTip;
    public String mTipUrl;
    public List<FastEntryItem> mFastEntryList = new ArrayList<FastEntryItem>();

    public NotificationConfigData(JsonData obj) {
        mTip = obj.optString("tip");
        mTipUrl = obj.optString("tipUrl");

        JsonData entryList = obj.optJson("fastEntry");
        // Items keep the array order, and that order decides which notification slot each one
        // fills.
        for (int i = 0; i < entryList.length(); i++) {
            mFastEntryList.add(new FastEntryItem(entryList.optJson(i)));
        }
    }

    /**
     * One quick-entry shortcut: its image is either an address in mImg that is later downloaded or
     * a bundled drawable id in mImgInt, and mLocalPath is filled in once the image is found on
     * disk.
     */
    public static class FastEntryItem {
        public String mImg;
        public int mImgInt;
        public String mText;
        public String mUrl;
        public String mLocalPath;
        public boolean isShow;

        public FastEntryItem(String img, String url, String text) {
            mImg = img;
            mUrl = url;
            mText = text;
        }
        public FastEntryItem(int imgInt, String url, String text) {
            mImgInt = imgInt;
            mUrl = url;
            mText = text;
        }

        public FastEntryItem(JsonData obj) {
            mImg = obj.optString("img");
            mUrl = obj.optString("url");
            mText = obj.optString("text");
        }
    }
}
