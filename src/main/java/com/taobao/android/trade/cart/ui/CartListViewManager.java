/*
 * Sets up and runs the cart ListView. It attaches header views and the adapter, adds pull-down
 * refresh and automatic pull-up paging that both go through the cart query module, and applies
 * price and title size settings from resources once before the first data is set. During scrolling
 * it may show a back-to-top tip, at most once across launches because a shown-count is kept in
 * preferences, and a delayed handler message hides the tip again. The two animation helpers fade a
 * view while sliding it 80 pixels down on hide or up on show.
 */
package com.taobao.android.trade.cart.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.cartmodule.CartQueryModule;
import com.taobao.android.cart.core.ui.BaseCartListViewManager;
import com.taobao.cart.kit.utils.CartPreferences;
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.utils.DiffSizeTextUtils;
import com.taobao.etao.app.base.R;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.feature.features.PullToRefreshFeature;
import com.taobao.uikit.feature.view.TListView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.List;

public class CartListViewManager extends BaseCartListViewManager {
    /**
     * 是否显示已显示过猜你喜欢
     */
    private boolean hasShow = false;

    private PullToRefreshFeature mPullToRefresh;
    /** 快速回到顶部提示控件 */
    private View mViewPopPanel;
    private View mViewGuessYouLike;
    private TextView tvGuessYouLike;
    /** 快速回到顶部提示已显示次数 */
    private int mFastBackTopTipsTimes = -1;
    /** 是否设置站位页面使用差异化显示 */
    private boolean mIsSetPriceUseDiffSize = false;
    /** 隐藏动画效果 */
    private AnimationSet hideAnimationSet = null;
    /** 显示动画效果 */
    private AnimationSet showAnimationSet = null;

    public CartListViewManager(Activity activity) {
        super(activity);
    }

    @Override
    public void initListView() {
        // The list is looked up and its click listeners are attached only the first time, so
        // calling initListView again reuses the same ListView.
        if (null == mListViewCart) {
            mListViewCart = (ListView) mActivity.findViewById(R.id.listview_cart);
            mListViewCart.setOnItemClickListener(this);
            mListViewCart.setOnItemLongClickListener(this);
        }

        super.initListView();

        initListViewOnSub();

        // Header views are added before setAdapter, which older Android ListView versions require;
        // with both managers present, the head view comes before the no-data head view.
        if (mCartHeadViewManager != null) {
            mListViewCart.addHeaderView(mCartHeadViewManager.getWrappedView());
        }

        if (mCartNoDataHeadViewManager != null) {
            mListViewCart.addHeaderView(mCartNoDataHeadViewManager.getWrappedView());
        }

        if (null != mListViewCart) {
            mListViewCart.setAdapter(mBaseCartListAdapter);
        }
    }

    /**
     * 初始化ListView
     */
    @Override
    public void initListViewOnSub() {
        super.initListViewOnSub();

        initPullToRefreshFeature();

        // Smooth scrolling, and the pull-to-refresh feature in initPullToRefreshFeature, are
        // attached only when the list is a TListView; a plain ListView gets neither.
        if (mListViewCart instanceof TListView) {
            ((TListView) mListViewCart).addFeature(new SmoothScrollFeature());
        }

        // Preferences are read only while the field still holds the -1 sentinel, so an in-memory
        // count that has already been incremented is not overwritten by a later call.
        if (mFastBackTopTipsTimes < 0) {
            mFastBackTopTipsTimes = CartPreferences.getFastBackTopTipsTimes(mActivity);
        }
    }

    @Override
    public void setData(List<Component> compList) {
        // The flag is set before the resource reads, so this setup runs at most once: if a lookup
        // throws, the exception is swallowed and the setup is not tried again on later setData
        // calls.
        if (!mIsSetPriceUseDiffSize) {
            mIsSetPriceUseDiffSize = true;
            try {
                // 设置价格的差异化显示参数
                boolean priceUseDiffSize = mActivity.getResources().getBoolean(R.bool.price_use_diff_size);
                if (priceUseDiffSize) {
                    int priceMoneysymbolSize = mActivity.getResources().getInteger(R.integer.price_size_moneysymbol);
                    int priceIntegerSize = mActivity.getResources().getInteger(R.integer.price_size_integer);
                    int priceDecimalSize = mActivity.getResources().getInteger(R.integer.price_size_decimal);
                    // The three integers are the sizes of the currency symbol, the integer part
                    // and the decimal part of a price, passed as one global setting.
                    DiffSizeTextUtils.setPriceTextParam(true, priceMoneysymbolSize, priceIntegerSize, priceDecimalSize);
                }
                // 设置标题的差异化显示参数
                boolean titleUseDiffSize = mActivity.getResources().getBoolean(R.bool.cart_title_diff_size);
                if (titleUseDiffSize) {
                    int titleTextSize = mActivity.getResources().getInteger(R.integer.price_size_text);
                    int titleCountSize = mActivity.getResources().getInteger(R.integer.price_size_count);
                    DiffSizeTextUtils.setTitleTextParam(true, titleTextSize, titleCountSize);
                }
            } catch (Exception e) {
            }
        }

        super.setData(compList);
    }

    /**
     * These refresh-state forwarders do nothing until initPullToRefreshFeature has created the
     * feature.
     */
    @Override
    public void setUpRefreshFinish(boolean b) {
        if (null != mPullToRefresh) {
            mPullToRefresh.setUpRefreshFinish(b);
        }
    }

    @Override
    public void setDownRefreshFinish(boolean b) {
        if (null != mPullToRefresh) {
            mPullToRefresh.setDownRefreshFinish(b);
        }
    }

    @Override
    public void setIsDownRefreshing() {
        if (null != mPullToRefresh) {
            mPullToRefresh.setIsDownRefreshing();
        }
    }

    @Override
    public void onPullRefreshComplete() {
        if (null != mPullToRefresh) {
            mPullToRefresh.onPullRefreshComplete();
        }
    }

    @Override
    public void setIsUpRefreshing() {
        if (null != mPullToRefresh) {
            mPullToRefresh.setIsUpRefreshing();
        }
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initPullToRefreshFeature() {
        // The feature is created only once, and only when an activity exists; later calls keep the
        // existing instance and its listener.
        if (null != mActivity && null == mPullToRefresh) {
            mPullToRefresh = new PullToRefreshFeature(mActivity);
            mPullToRefresh.enablePullDownToRefresh(true);
            // 购物车需要支持下拉刷新，并支持上拉自动调用加载
            mPullToRefresh.enablePullUpToRefresh(true);
            mPullToRefresh.setPullUpToRefreshAuto(true);

            if (mListViewCart instanceof TListView) {
                ((TListView) mListViewCart).addFeature(mPullToRefresh);
            }

            mPullToRefresh.setOnPullToRefreshListener(new PullToRefreshFeature.OnPullToRefreshListener() {

                @Override
                public void onPullDownToRefresh() {
                    // In edit mode the refresh is ended right away so the pull indicator does not
                    // stay active, and a toast explains why.
                    if (mIsEditStatus) { // 编辑状态下,不能刷新
                        onPullRefreshComplete();
                        CartUtils.showToast(mActivity, R.string.cart_msg_cannot_refresh_onedit, Toast.LENGTH_SHORT);
                        return;
                    }

                    CartQueryModule queryModule = null;
                    if (null != mCartUIManager) {
                        // 701: 购物车查询模块
                        queryModule = (CartQueryModule) mCartUIManager.getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
                    }

                    // doQuery(true) reloads from the start; it is skipped while the query module
                    // reports a preload in progress.
                    if (null != queryModule && !queryModule.getPreLoad()) {
                        // 发送查询请求
                        mCartUIManager.doQuery(true);
                    }
                }

                @Override
                public void onPullUpToRefresh() {
                    CartQueryModule queryModule = null;
                    if (null != mCartUIManager) {
                        // 701: 购物车查询模块
                        queryModule = (CartQueryModule) mCartUIManager.getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
                    }

                    // The cases are checked in order: edit mode, then a first query still running,
                    // then more pages left, then the end of data. Only the more-pages case can
                    // send a request, doQuery(false), and only when no preload is running.
                    if (null != queryModule) {
                        if (mIsEditStatus) { // 编辑状态下,不能刷新
                            onPullRefreshComplete();
                            CartUtils.showToast(mActivity, R.string.cart_msg_cannot_load_next_onedit, Toast.LENGTH_SHORT);
                        } else if (queryModule.isDoFirstQuery()) {
                            // 当前正在进行第一次query
                            onPullRefreshComplete();
                        } else if (!CartEngineForMtop.getInstance().isEndPage()) {
                            // 请求下一页
                            if (!queryModule.getPreLoad()) {
                                // 发送查询请求
                                mCartUIManager.doQuery(false);
                            }
                        } else {
                            // On the last page the indicator is stopped, and a preload that
                            // succeeded is applied once: the list is rebuilt, the UI is updated,
                            // and the flag is cleared so the same data is not applied again.
                            onPullRefreshComplete();
                            if (queryModule.isPreLoadSuccess()) {
                                mCartUIManager.buildListData();
                                mCartUIManager.updateUI(true);
                                queryModule.setPreLoadSuccess(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 快速回到顶部提示
        showFastBackTopTips(firstVisibleItem);

        // 猜你喜欢 显示
        if (null != mCartUIManager) {
            int allItemCOunt = mCartUIManager.getAllItemCount();
            // Both thresholds must hold: with 25 items, scrolling so that index 20 is the first
            // visible item makes the call, while a cart of exactly 20 items never makes it.
            if (allItemCOunt > 20) {
                if (firstVisibleItem >= 20) {
                    showGuessYouLikeToast();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    /**
     * 显示快速回到顶部提示
     */
    public void showFastBackTopTips(int firstVisibleItem) {
        if (null == mActivity) {
            return;
        }

        // The count is persisted, so after the tip has been shown once it stays suppressed on
        // later launches. This also means the stub-inflation branch below is not reached again
        // after hideFastBackTopTips clears mViewPopPanel.
        if (mFastBackTopTipsTimes >= 1) {
            return;
        }

        // The tip appears only after the user has scrolled far enough that item 15 or later is at
        // the top.
        if (firstVisibleItem < 15) {
            return;
        }

        // The panel is inflated lazily from its ViewStub the first time the tip is needed.
        if (null == mViewPopPanel) {
            ViewStub vsPopPanel = (ViewStub) mActivity.findViewById(R.id.layout_cart_pop_panel);
            vsPopPanel.inflate();

            mViewPopPanel = mActivity.findViewById(R.id.layout_cart_pop_panel);
            if (null != mViewPopPanel) {
                // 根据屏幕大小，适配提示控件
                int width = mViewPopPanel.getResources().getDisplayMetrics().widthPixels;
                // The panel is placed using a fifth of the screen width. For example, at 1080
                // pixels perWidth is 216, the right padding is 211, and with an existing arrow
                // right margin of 10 the new margin is 108 - 10 = 98.
                int perWidth = width/5;
                mViewPopPanel.setPadding(0, 0, perWidth - 5, 0);

                ImageView imView = (ImageView) mViewPopPanel.findViewById(R.id.iamgeview_arrow_down);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imView.getLayoutParams();
                lp.setMargins(0, 0, perWidth/2 - lp.rightMargin, 0);
                imView.setLayoutParams(lp);
            }
        }

        // The panel is shown only if it is currently INVISIBLE. Showing it increments and persists
        // the count and schedules a hide after 4000 ms.
        if (null != mViewPopPanel && mViewPopPanel.getVisibility() == View.INVISIBLE) {
            mViewPopPanel.setVisibility(View.VISIBLE);
            mFastBackTopTipsTimes++;
            // 619: 隐藏快速回到顶部提示
            mHandler.sendEmptyMessageDelayed(CartConstants.EVENT_HIDE_FAST_BACK_TOP, 4000);
            CartPreferences.setFastBackTopTipsTimes(mActivity, mFastBackTopTipsTimes);
        }
    }

    /** 显示猜你喜欢提示 */
    private void showGuessYouLikeToast() {
        if (null == mActivity) {
            return;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (null == mActivity) {
            return;
        }

        // Both local cases fall through to super.handleMessage afterwards, so the base class also
        // receives every message.
        switch (msg.what) {
            case CartConstants.EVENT_HIDE_FAST_BACK_TOP: {
                hideFastBackTopTips();
                break;
            }
            case CartConstants.EVENT_HIDE_GUESS_YOU_LIKE_BUTTON : {
                hideGuessYouLikeButton();
                break;
            }
        }

        super.handleMessage(msg);
    }

    /**
     * 隐藏 猜你喜欢 按钮
     */
    public void hideGuessYouLikeButton() {
        // Pending hide messages are removed after the 800 ms animation starts, so a queued message
        // cannot trigger a second hide.
        if (null != mViewGuessYouLike && mViewGuessYouLike.getVisibility() == View.VISIBLE) {
            setHideAnimation(mViewGuessYouLike, 800);
            mHandler.removeMessages(CartConstants.EVENT_HIDE_GUESS_YOU_LIKE_BUTTON);
        }
    }

    /**
     * 隐藏快速回到顶部提示
     */
    public void hideFastBackTopTips() {
        // The tip is made INVISIBLE rather than GONE, and the reference is dropped; no pending
        // auto-hide remains after a manual hide.
        if (null != mViewPopPanel && mViewPopPanel.getVisibility() == View.VISIBLE) {
            mViewPopPanel.setVisibility(View.INVISIBLE);
            mHandler.removeMessages(CartConstants.EVENT_HIDE_FAST_BACK_TOP);
            mViewPopPanel = null;
        }
    }

    /**
     * 设置控件隐藏动画效果
     */
    private void setHideAnimation(final View view, int duration) {
        // A null view or a negative duration does nothing. The fade from 1 to 0 and the 80-pixel
        // downward move run together under one accelerate interpolator, and fill-after keeps the
        // faded, shifted end state.
        if (null == view || duration < 0) {
            return;
        }
        if (null != hideAnimationSet && hideAnimationSet.hasStarted()) {
            return;
        }
        // 透明度 渐隐
        hideAnimationSet = new AnimationSet(false);
        hideAnimationSet.setFillAfter(true);
        hideAnimationSet.setDuration(duration);
        hideAnimationSet.setInterpolator(new AccelerateInterpolator());

        AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, the click listener is cleared and the view is set to
                // GONE, so the invisible view no longer takes taps or space.
                view.setOnClickListener(null);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnimationSet.addAnimation(mHideAnimation);

        // 位置 向下
        int translateY = 80;
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, 0, translateY);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(duration);
        hideAnimationSet.addAnimation(mTranslateAnimation);

        view.startAnimation(hideAnimationSet);
    }

    /**
     * 设置控件显示动画效果
     */
    private void setShowAnimation(View view, int duration) {
        // This mirrors setHideAnimation: the view fades from 0 to 1 while moving up from 80 pixels
        // below its place. It is set VISIBLE right after the animation starts, and no listener is
        // attached.
        if (null == view || duration < 0) {
            return;
        }
        if (null != showAnimationSet && showAnimationSet.hasStarted()) {
            return;
        }

        // 透明度 渐显
        showAnimationSet = new AnimationSet(false);
        showAnimationSet.setFillAfter(true);
        showAnimationSet.setDuration(duration);
        showAnimationSet.setInterpolator(new DecelerateInterpolator());

        AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        showAnimationSet.addAnimation(mShowAnimation);

        // 位置 向上
        int translateY = 80;
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, translateY, 0);
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(duration);
        showAnimationSet.addAnimation(mTranslateAnimation);

        view.startAnimation(showAnimationSet);
        view.setVisibility(View.VISIBLE);
    }

}
