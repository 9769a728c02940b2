/*
 * Decides whether a keyed guide should appear and launches it. send checks an in-memory set and a
 * persisted boolean in the "guide-key" preferences, then looks the key up in a static config table
 * and hands each matching entry to GuideDialogRender. The in-memory set blocks repeats within the
 * process as soon as a guide is offered, while setHasShow persists the key so it is skipped in
 * later runs too.
 */
package com.taobao.sns.views.guide;

import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.util.ISSharedPreferences;

import in.srain.cube.actionqueque.ActionQueue;
import in.srain.cube.set.hash.SimpleHashSet;

import java.lang.ref.WeakReference;
import java.util.Set;

public class ViewShowEvent {

    public final static String KEY_NAV_COMMUNITY = "key_nav_community";

    /**
     * Keys already offered or marked shown during this process; entries are only ever added.
     */
    private static Set<String> sSet = new SimpleHashSet<>();

    /**
     * Key               箭头指向的边           图
     * 自己的 key         目标 view 的哪个边     自己的图片                箭头指向点 x，y
     */
    private static ConfigItem sList[] = {
            new ConfigItem(KEY_NAV_COMMUNITY, GuideDialogRender.SIDE_TOP, R.drawable.guide_invite, 215, 340, GuideDialogRender.SHAPE_NONE)
    };

    public static void send(String key, View view) {

        if (checkShouldShow(key)) {
            ViewInfo viewInfo = new ViewInfo();
            viewInfo.key = key;
            // The view is held weakly and read back straight away; if it has already been
            // collected, nothing is shown.
            viewInfo.viewRef = new WeakReference<>(view);
            showViewInfoRequest(viewInfo);
        }
    }

    private static void showViewInfoRequest(ViewInfo viewInfo) {

        String key = viewInfo.key;
        View view = viewInfo.viewRef.get();

        if (view != null) {

            // There is no break, so every entry with a matching key creates and shows its own
            // render.
            for (int i = 0; i < sList.length; i++) {

                ConfigItem item = sList[i];

                if (item.mKey.equals(key)) {

                    GuideDialogRender render = new GuideDialogRender(key, view,
                            item.mTheSizeArrowPointTo, item.mTipImageResId,
                            item.mArrowPointX , item.mArrowPointY,
                            item.mShape);

                    render.show();
                }
            }
        }
    }

    /**
     * Returns true at most once per key per process: the first call that finds no persisted flag
     * adds the key to sSet, so later calls return false even if the guide never appeared. A
     * persisted true returns false without touching sSet, so preferences are read again on each
     * such call.
     */
    public static boolean checkShouldShow(String key) {
        if (!sSet.contains(key)) {
            ISSharedPreferences sharedPreferences = new ISSharedPreferences("guide-key");
            boolean hasShow = sharedPreferences.getBoolean(key, false);
            if (!hasShow) {
                sSet.add(key);
                return true;
            }
        }
        return false;
    }

    public static void setHasShow(String key) {
        sSet.add(key);
        ISSharedPreferences sharedPreferences = new ISSharedPreferences("guide-key");
        sharedPreferences.edit().putBoolean(key, true).apply();
    }

    private static class ViewInfo {
        String key;
        WeakReference<View> viewRef;

        @Override
        public String toString() {
            return super.toString() + " " + key;
        }

        @Override
        public boolean equals(Object o) {
            // Two ViewInfo objects are equal when their keys match; the referenced views are not
            // compared.
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            } else if (o instanceof ViewInfo) {
                return key.equals(((ViewInfo) o).key);
            }

            return false;
        }
    }

    private static class ConfigItem {

        String mKey;
        int mTheSizeArrowPointTo;
        int mTipImageResId;
        int mArrowPointX;
        int mArrowPointY;
        int mShape;

        View.OnClickListener mOnClickListener;

        ConfigItem(String key, int theSideArrowPointTo, int tipImageResId, int arrowPointX, int arrowPointY, int shape) {

            mKey = key;
            mTheSizeArrowPointTo = theSideArrowPointTo;
            mTipImageResId = tipImageResId;

            mArrowPointX = arrowPointX;
            mArrowPointY = arrowPointY;

            mShape = shape;
        }
    }

    /**
     * Queue action that runs showViewInfoRequest on the ViewInfo it was built with, without going
     * through checkShouldShow.
     */
    static class ShowGuideQueueDialogAction extends ActionQueue.Action<ViewInfo> {

        public ShowGuideQueueDialogAction(ViewInfo badge) {
            super(badge);
        }

        @Override
        public void onAction() {
            ViewShowEvent.showViewInfoRequest(getBadge());
        }
    }
}
