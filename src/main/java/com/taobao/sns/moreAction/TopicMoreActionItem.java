/*
 * Builds a share entry for a topic and shows it in the more-action panel. showTopicShareAction
 * creates the item, fills its share fields through setTopicShareData, adds it to a factory
 * together with a cancel entry, and renders the panel into frameWrapper. A tap on the item records
 * a tracking event, then sends a share request built from the stored fields through ShareProxy.
 * Nothing is shown when the given context is not an Activity.
 */
package com.taobao.sns.moreAction;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.share.ShareProxy;
import com.taobao.sns.share.ShareRequestDO;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.ConfigDataModel;

public class TopicMoreActionItem extends MoreActionItem{

    public static void showTopicShareAction(Context context, View frameWrapper, String topicId, String title, String content, String url, String imageUrl) {
        // The item needs an Activity for getString and for the share call, so a plain Context
        // makes the method do nothing.
        if (context instanceof Activity) {
            TopicMoreActionItem ti = new TopicMoreActionItem((Activity) context);
            ti.setTopicShareData(topicId, title, content, url, imageUrl);

            MoreActionItemFactory factory = new MoreActionItemFactory().add(ti);
            factory.add(new CancelActionItem());

            MoreActionViewController.render(frameWrapper, frameWrapper, factory);
        }
    }

    private String mTitle;
    private String mContent;
    private String mUrl;
    private String mPic;

    private String mTopicId;

    private Activity mActivity;
    public TopicMoreActionItem(Activity activity) {
        mActivity = activity;
    }

    /**
     * Call this before the item can be tapped; otherwise onClick builds the share request from
     * null fields.
     */
    public void setTopicShareData(String topicId, String title, String content, String url, String pic) {
        mTopicId = topicId;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mPic = pic;
    }

    @Override
    public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem actionItem) {
        AutoUserTrack.TopicPage.triggerTopicGoShare(mTopicId);
        // The request is built with type 1, the launcher icon and the ttid from ConfigDataModel,
        // and the topic id is also attached under the key topic_id.
        ShareRequestDO data = new ShareRequestDO(1, mTitle, mContent, mUrl, mPic, R.drawable.ic_launcher, ConfigDataModel.getInstance().getTtid());
        data.setData("topic_id", mTopicId);
        ShareProxy.getInstance().sendShare(data, mActivity);
    }

    @Override
    public String getTitle() {
        return mActivity.getString(R.string.is_more_action_share);
    }

}
