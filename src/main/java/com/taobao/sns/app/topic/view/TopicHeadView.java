/*
 * Fills the topic page head from a SiteResult and implements HeadMoveAction so that a pull can
 * stretch it. updateHeight and notifyDeletaY feed setPulled, which makes mMoveLayout taller than
 * the height it had on the first call. notifyUp either locks the head open at REFRESH_PULL and
 * posts a TopicRefreshEvent, or snaps it shut. While mRefreshing is set, moves and releases are
 * ignored until refreshComplete resets the state and closes the head.
 */
package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.topic.dao.HeadMoveAction;
import com.taobao.sns.app.topic.dao.TopicMtopHandler;
import com.taobao.sns.app.topic.event.TopicRefreshEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

/**
 * Head of the topic page (banner, name, description, counts) that StickScrollView pulls down:
 * the move layout grows by half the pull; let go past REFRESH_PULL it stays open and the page
 * reloads (onPullRefresh) until refreshComplete, else it closes again.
 */
public class TopicHeadView extends LinearLayout implements HeadMoveAction {

    /**
     * Pull distance, in pixels, at which a release starts a refresh.
     */
    private static final int REFRESH_PULL = LocalDisplay.dp2px(60);

    protected TopicTitleView mTitleView;
    private ViewGroup mMoveLayout;
    /**
     * Height of mMoveLayout at rest, read from the view on the first setPulled; it stays -1 until
     * then.
     */
    private int mMoveLayoutHeight = -1;
    private int mPulled;
    private boolean mRefreshing;

    public TopicHeadView(Context context) {
        this(context, null);
    }

    public TopicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopicTitleView(TopicTitleView titleView) {
        mTitleView = titleView;
    }

    public void setTitleView(TopicTitleView titleView) {
        mTitleView = titleView;
    }

    public void setMoveLayout(ViewGroup moveLayout) {
        mMoveLayout = moveLayout;
    }

    public void notifyDataCome(TopicMtopHandler.SiteResult result) {
        TopicMtopHandler.SiteInfo info = result.mSiteInfo;
        EtaoDraweeView banner = (EtaoDraweeView) findViewById(R.id.topic_head_banner);
        // An empty banner URL skips setAnyImageURI, so the banner keeps whatever it showed before.
        if (!TextUtils.isEmpty(info.banner)) {
            banner.setAnyImageURI(Uri.parse(info.banner));
        }
        ((TextView) findViewById(R.id.topic_head_name)).setText(info.name);
        ((TextView) findViewById(R.id.topic_head_desc)).setText(info.desc);
        ((TextView) findViewById(R.id.topic_head_info)).setText(
                getResources().getString(R.string.topic_head_info, info.userNum, info.feedNum));
    }

    /**
     * Asks the page to reload from the first page.
     */
    protected void onPullRefresh() {
        EventCenter.getInstance().post(new TopicRefreshEvent());
    }

    public void refreshComplete() {
        mRefreshing = false;
        setPulled(0);
    }

    private void setPulled(int pulled) {
        if (mMoveLayout == null) {
            return;
        }
        // The rest height is captured only once, before any stretch, so later calls add to the
        // real base and not to an already stretched height.
        if (mMoveLayoutHeight < 0) {
            mMoveLayoutHeight = mMoveLayout.getHeight();
        }
        // Negative pulls clamp to zero, so the layout never gets shorter than its rest height.
        mPulled = Math.max(0, pulled);
        ViewGroup.LayoutParams params = mMoveLayout.getLayoutParams();
        params.height = mMoveLayoutHeight + mPulled;
        mMoveLayout.setLayoutParams(params);
    }

    @Override
    public boolean isScrollMode() {
        // The head counts as being pulled whenever it is stretched at all.
        return mPulled > 0;
    }

    @Override
    public void updateHeight(float deltaY, float curY) {
        if (!mRefreshing) {
            // Finger movement is halved, so a deltaY of 120px grows the head by 60px.
            setPulled(mPulled + (int) (deltaY / 2));
        }
    }

    @Override
    public void notifyUp(int velocity) {
        if (mRefreshing) {
            return;
        }
        // For example, a release after stretching 70dp locks the head at 60dp and reloads, while a
        // release at 50dp closes it.
        if (mPulled >= REFRESH_PULL) {
            mRefreshing = true;
            setPulled(REFRESH_PULL);
            onPullRefresh();
        } else {
            setPulled(0);
        }
    }

    @Override
    public void notifyDeletaY(int deltaY, int velocity) {
        // These moves act only on a head that is already open, and they apply deltaY without
        // halving it.
        if (!mRefreshing && mPulled > 0) {
            setPulled(mPulled + deltaY);
        }
    }
}
