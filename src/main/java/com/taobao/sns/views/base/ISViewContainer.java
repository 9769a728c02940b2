/*
 * Lays a status view over the page content it wraps and switches between the two. showLoading and
 * showTip hide every other child and show the status view with a spinner or a tip, and
 * onDataLoaded reverses this. An error tip makes the status view tappable, and a tap shows loading
 * again and posts a refresh event. With a data tag set, the container listens on the event centre
 * while attached and shows error events carrying that tag.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.event.ErrorMessageDataEvent;
import com.taobao.sns.event.EventCenter;

/**
 * Wraps a page's content and lays a status view over it: loading, empty data or an error. A tap
 * on the error view asks the page to load again (ViewContainerRefreshDataEvent). With a data tag
 * set, a failed request carrying that tag shows its message here.
 */
public class ISViewContainer extends FrameLayout {

    private View mStatusView;
    private View mLoadingView;
    private TextView mTipView;
    private String mDataTag;

    public ISViewContainer(Context context) {
        super(context);
    }

    public ISViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ISViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStatusView();
    }

    /**
     * The status view is created only once, on inflation or on the first status call from code. It
     * starts hidden so that the content shows first.
     */
    private void ensureStatusView() {
        if (mStatusView != null) {
            return;
        }
        // This container is passed only to supply layout params. The view is then added as the
        // last child, so it draws above the content.
        mStatusView = LayoutInflater.from(getContext()).inflate(R.layout.is_views_view_container_status, this, false);
        mLoadingView = mStatusView.findViewById(R.id.is_views_container_loading);
        mTipView = (TextView) mStatusView.findViewById(R.id.is_views_container_tip);
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mStatusView.setVisibility(GONE);
    }

    public void setDataTag(String dataTag) {
        mDataTag = dataTag;
        // Registers at once, because the tag may be set while the view is already attached. The
        // check prevents a second registration.
        if (!EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach, but only when a tag was set.
        if (mDataTag != null && !EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tag is kept on detach, so a later reattach registers again.
        if (EventCenter.getInstance().isRegistered(this)) {
            EventCenter.getInstance().unregister(this);
        }
    }

    public void onEventMainThread(ErrorMessageDataEvent event) {
        // Only errors posted with this container's own tag are shown.
        if (mDataTag != null && mDataTag.equals(event.dataTag)) {
            onError(event.message);
        }
    }

    public void showLoading() {
        ensureStatusView();
        setContentVisibility(INVISIBLE);
        mStatusView.setVisibility(VISIBLE);
        // Clears any retry listener, so taps while loading post nothing.
        mStatusView.setOnClickListener(null);
        mLoadingView.setVisibility(VISIBLE);
        mTipView.setVisibility(GONE);
    }

    public void onDataLoaded() {
        ensureStatusView();
        mStatusView.setVisibility(GONE);
        setContentVisibility(VISIBLE);
    }

    public void onEmptyData(String tip) {
        showTip(tip, false);
    }

    public void onError(String tip) {
        showTip(tip, true);
    }

    public void onDataLoadError(String tip) {
        showTip(tip, true);
    }

    private void showTip(String tip, boolean canRetry) {
        ensureStatusView();
        setContentVisibility(INVISIBLE);
        mStatusView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mTipView.setVisibility(VISIBLE);
        // A null or empty tip falls back to the net error tip.
        mTipView.setText(TextUtils.isEmpty(tip) ? ErrorMessageDataEvent.getNetErrorTip() : tip);
        if (canRetry) {
            mStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showLoading clears this listener first, so a quick second tap cannot post
                    // another refresh.
                    showLoading();
                    EventCenter.getInstance().post(new ViewContainerRefreshDataEvent());
                }
            });
        } else {
            mStatusView.setOnClickListener(null);
        }
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skipping the status view means hiding the content never hides the status itself.
            if (child != mStatusView) {
                child.setVisibility(visibility);
            }
        }
    }
}
