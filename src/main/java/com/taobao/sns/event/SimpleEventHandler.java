/*
 * Subscribes a UI element to EventCenter while it lives and toasts ErrorMessageDataEvent messages
 * whose dataTag is in a caller-supplied list. The lifecycle callbacks register on onBecomesVisible
 * and unregister on onDestroy. The synchronized register and unregister methods check mRegistered,
 * so repeated visibility changes never register the handler twice.
 */
package com.taobao.sns.event;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.taobao.sns.AppCoreInit;
import com.taobao.sns.lifecycle.LifeCycleComponent;

/**
 * It's really simple to register EventCenter for UI elements.
 * Create an instance, bind it with current element, and set handle when need to manage/show network error.
 *
 */
public class SimpleEventHandler implements LifeCycleComponent {

    /**
     * Read and written only inside the two synchronized methods, so that register and unregister
     * calls stay paired.
     */
    private boolean mRegistered = false;
    private String[] mDataTagsForToastErrorTip;
    private Context context;

    /**
     * Builds the tag for one discussion's comments. For example, discussId "42" gives
     * "add-comment-42".
     */
    public static String dataTagForAddComment(String discussId) {
        return "add-comment-" + discussId;
    }

    public synchronized SimpleEventHandler tryToUnregister() {
        if (mRegistered) {
            mRegistered = false;
            EventCenter.getInstance().unregister(this);
        }
        return this;
    }

    public SimpleEventHandler showToastErrorTipForTheseDataTags(String[] dataTags) {
        mDataTagsForToastErrorTip = dataTags;
        return this;
    }

    public void onEvent(ErrorMessageDataEvent event) {
        // With no tags configured, every error event is ignored.
        if (mDataTagsForToastErrorTip == null || mDataTagsForToastErrorTip.length == 0) {
            return;
        }

        for (int i = 0; i < mDataTagsForToastErrorTip.length; ++i) {
            // Uses exact string equality, so a null event.dataTag never matches. A tag listed
            // twice shows the toast once for each occurrence.
            if (mDataTagsForToastErrorTip[i].equals(event.dataTag)) {
                Toast toast = Toast.makeText(AppCoreInit.sApplication, event.message, Toast.LENGTH_SHORT);
                // Centres the toast on screen with no offset.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public synchronized SimpleEventHandler tryToRegisterIfNot() {
        if (!mRegistered) {
            mRegistered = true;
            EventCenter.getInstance().register(this);
        }
        return this;
    }

    @Override
    public void onBecomesPartiallyInvisible() {
    }

    @Override
    public void onBecomesVisible() {
        tryToRegisterIfNot();
    }

    @Override
    public void onBecomesTotallyInvisible() {
    }

    @Override
    public void onBecomesVisibleFromTotallyInvisible() {
    }

    @Override
    public void onDestroy() {
        tryToUnregister();
    }

}
