/*
 * Footer for cube load-more containers, made of a text line, a spinning loading drawable and a tip
 * image, switched between loading, waiting, finished, empty and error states. attachToContainer
 * creates it hidden and registers it as both the container's footer view and its UI handler. The
 * container's callbacks then arrive in the LoadMoreUIHandler methods, which delegate to onLoading,
 * onLoadFinish or innerMsgShow. The notify methods let callers set the same states directly and
 * also show or hide the tip image. Text comes from DocModel string keys unless a custom empty or
 * no-more tip has been set.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.util.LocalDisplay;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class ISLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView mTextView;
    private ImageView mImageView;
    private ImageView mTipImageView;
    private ISLoadingDrawable mLoadingDrawable;
    private View mContentView;

    private String mLoadingTip;
    private String mNoMoreTip;
    private String mErrorTip;
    private String mEmptyTip;

    public ISLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ISLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ISLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    public static ISLoadMoreFooterView attachToContainer(LoadMoreContainerBase container) {
        ISLoadMoreFooterView footerView = new ISLoadMoreFooterView(container.getContext());
        // The layout params are the AbsListView type, with wrap-content width and a fixed height
        // of 60dp.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(60));
        footerView.setLayoutParams(lp);
        // The footer starts GONE. onLoading, onWaitToLoadMore, the error paths and the no-more
        // branch of onLoadFinish make it visible.
        footerView.setVisibility(View.GONE);
        container.setLoadMoreView(footerView);
        container.setLoadMoreUIHandler(footerView);
        return footerView;
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.is_views_load_more_footer, this);

        mContentView = findViewById(R.id.is_load_more_view_containers);
        mTipImageView = (ImageView) findViewById(R.id.is_load_more_tip_image);
        mTextView = (TextView) findViewById(R.id.is_views_load_more_footer_text_view);
        mImageView = (ImageView) findViewById(R.id.is_views_load_more_footer_image_view);
        // The spinner stays hidden until onLoading shows it and starts the drawable.
        mImageView.setVisibility(GONE);

        // The drawable is tied to mImageView. It is started only in onLoading and stopped in
        // onLoadFinish and innerMsgShow.
        mLoadingDrawable = new ISLoadingDrawable(getContext(), mImageView);
        mLoadingDrawable.setColor(getResources().getColor(R.color.is_main));
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        onLoading();
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        onLoadFinish(empty, hasMore);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        // The waiting state changes only visibility and text. It does not touch the spinner.
        mTextView.setText(R.string.is_views_load_more_click_to_load_more);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // The container's error message is shown as given, and the spinner is stopped.
        innerMsgShow(errorMessage);
    }

    public void setTipImageview(int drawableId) {
        mTipImageView.setImageResource(drawableId);
    }

    public void onLoading() {
        setVisibility(VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(DocModel.getInstance().getString("load_more_loading"));
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageDrawable(mLoadingDrawable);
        mLoadingDrawable.start();
    }

    public void onLoadFinish(boolean empty, boolean hasMore) {

        mLoadingDrawable.stop();
        mImageView.setVisibility(View.GONE);
        // When more data remains, the footer becomes INVISIBLE, which keeps its space, unlike
        // GONE. Otherwise, empty picks the empty tip and non-empty picks the no-more tip. Each
        // falls back to a DocModel string when its custom tip is null or empty.
        if (!hasMore) {
            setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            if (empty) {
                if (!TextUtils.isEmpty(mEmptyTip)) {
                    mTextView.setText(mEmptyTip);
                } else {
                    mTextView.setText(DocModel.getInstance().getString("error_no_content"));
                }
            } else {
                if (!TextUtils.isEmpty(mNoMoreTip)) {
                    mTextView.setText(mNoMoreTip);
                } else {
                    mTextView.setText(DocModel.getInstance().getString("load_more_no_more"));
                }
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置提示View的背景
     *
     * @param color 颜色值
     */
    public void setTipLayoutBackground(int color) {
        findViewById(R.id.is_load_more_tip_layout).setBackgroundColor(color);
    }

    /**
     * 通知数据为空
     */
    public void notifyEmptyResult(boolean showTipImg) {
        // An empty result counts as a finished load with no more data, so the empty text is
        // chosen.
        onLoadFinish(true, false);
        if (showTipImg) {
            mTipImageView.setVisibility(VISIBLE);
        } else {
            mTipImageView.setVisibility(GONE);
        }
    }

    /**
     * 通知请求错误
     */
    public void notifyErrorRequest() {
        String temp = DocModel.getInstance().getString("error_network_available");
        innerMsgShow(temp);
        mTipImageView.setVisibility(GONE);
    }

    /**
     * 通知正在加载中
     */
    public void notifyLoading() {
        // Shows the loading text without the spinner, because innerMsgShow stops the drawable and
        // hides its image.
        String temp = DocModel.getInstance().getString("load_more_loading");
        innerMsgShow(temp);
        mTipImageView.setVisibility(GONE);
    }

    /**
     * 通知加载完成
     */
    public void notifyLoadFinish() {
        onLoadFinish(false, false);
        mTipImageView.setVisibility(GONE);
    }

    /**
     * Shared by the error and message paths: it makes the footer and text visible, sets the
     * message, and stops and hides the spinner.
     */
    private void innerMsgShow(String msg) {
        setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(msg);
        mLoadingDrawable.stop();
        mImageView.setVisibility(View.GONE);
    }

    /**
     * The tip setters return this, so several can be chained after attachToContainer.
     */
    public ISLoadMoreFooterView setLoadingTip(String loadingTip) {
        this.mLoadingTip = loadingTip;
        return this;
    }

    public ISLoadMoreFooterView setErrorTip(String errorTip) {
        this.mErrorTip = errorTip;
        return this;
    }

    public ISLoadMoreFooterView setNoMoreTip(String noMoreTip) {
        this.mNoMoreTip = noMoreTip;
        return this;
    }

    public ISLoadMoreFooterView setEmptyTip(String emptyTip) {
        this.mEmptyTip = emptyTip;
        return this;
    }

    /**
     * The container view found in the inflated footer layout.
     */
    public View getContentView() {
        return mContentView;
    }

}
