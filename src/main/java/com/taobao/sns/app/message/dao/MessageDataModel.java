package com.taobao.sns.app.message.dao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.sns.activity.ISITabContentView;
import com.taobao.sns.app.message.MessageActivity;
import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.router.PageRouter;

import java.util.Map;

/**
 * Message list model (msg_type in the params), paged with s/n. Its statics carry the unread
 * notice: the "message_unread" broadcast (sent by the push handler with the message's url)
 * marks the tab named by the url's "tab" query (default the first tab) for MessageActivity, and
 * the header of the page set by setHeadViewNotify shows the mark until the messages are opened.
 */
public class MessageDataModel extends ListDataModel<MessageDataHandle> {

    private static final int PAGE_SIZE = 20;

    public static boolean S_NEED_NOTIFY = false;

    public static String S_NOTIFY_TAB_NAME = MessageActivity.S_TAB_NAMES[0];

    private static MessageDataModel sInstance;

    /**
     * The page class that shows the unread mark in its header.
     */
    private Class mHeadViewNotifyClass;

    public static BroadcastReceiver sUnreadBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tab = null;
            String url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                tab = Uri.parse(url).getQueryParameter("tab");
            }
            S_NOTIFY_TAB_NAME = TextUtils.isEmpty(tab) ? MessageActivity.S_TAB_NAMES[0] : tab;
            S_NEED_NOTIFY = true;
            getInstance().showHeadViewNotify();
        }
    };

    public static MessageDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new MessageDataModel();
        }
        return sInstance;
    }

    public MessageDataModel() {
        super(ApiInfo.API_MESSAGE_LIST, new MessageDataHandle());
    }

    public void setHeadViewNotify(Class headViewNotifyClass) {
        mHeadViewNotifyClass = headViewNotifyClass;
        showHeadViewNotify();
    }

    /**
     * Shows or hides the header mark of the page in front when it is of mHeadViewNotifyClass.
     */
    private void showHeadViewNotify() {
        Activity activity = PageRouter.getInstance().getCurrentActivity();
        if (activity instanceof ISITabContentView && activity.getClass() == mHeadViewNotifyClass) {
            View notifyView = ((ISITabContentView) activity).getHeaderNotifyView();
            if (notifyView != null) {
                notifyView.setVisibility(S_NEED_NOTIFY ? View.VISIBLE : View.GONE);
            }
        }
    }

    public Class getHeadViewNotify() {
        return mHeadViewNotifyClass;
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        params.put("s", String.valueOf(getIntValue(params.get("s")) + PAGE_SIZE));
    }
}
