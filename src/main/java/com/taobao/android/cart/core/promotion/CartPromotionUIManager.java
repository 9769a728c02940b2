/*
 * Drives a slide-up promotion panel hosted in a Fragment. The fragment forwards its lifecycle
 * calls here: onActivityCreated hides the inflated view and wires its child views and list
 * adapter, and show and dismiss then animate the panel in and out. Timed steps run through one
 * Handler. Delayed messages end the show and hide animations, and 20 ms ticks ramp the parent
 * background's alpha up on show and down on dismiss. mIsShowing and mIsDismissing are set when
 * each animation starts and cleared by its end message; they stop the back key and dismiss from
 * interrupting a show in progress. setData, setOnPromotionListener and setHasTake do nothing until
 * initUI has created the adapter.
 */
package com.taobao.android.cart.core.promotion;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.ui.BaseUIManager;
import com.taobao.android.cart.core.ui.view.CartScrollRelativeLayout;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.model.CartShopComponent;

import java.util.List;

import mtopclass.com.taobao.mtop.cart.querypromotion.PromotionInfo;

public class CartPromotionUIManager {

    /**
     * Fragment.
     */
    private final int mFragmentResId;
    private Fragment mFragment;

    private CartScrollRelativeLayout mCartScrollLayout;
    private Button mButtonClosedCar;
    private ListView mListViewPromtion;
    private ViewGroup mLayoutParent;

    /**
     * 标题部分。
     */
    private TextView mTextViewTitle;
    private ViewGroup mLayoutTitle;

    private CartPromotionAdapter mAdapter;

    /**
     * Duration in ms of the show animation, and the delay before MSG_SHOW_PROMOTION_END is
     * handled.
     */
    private static final int SHOW_TIME = 900;
    /**
     * Duration in ms of the dismiss scroll, and the full span of the background fade-out ramp.
     */
    private static final int DISS_TIME = 500;

    private static final int MSG_SHOW_PROMOTION_END = 1;

    private static final int MSG_DISSMISS_PROMOTION = 2;

    private static final int MSG_CHANGE_BG_ALPHA_IN = 3;

    private static final int MSG_CHANGE_BG_ALPHA_OUT = 4;

    /**
     * Elapsed ms of the show fade; it grows by 20 per tick and resets to 0 once it reaches
     * mAlphaShowTime.
     */
    private int mOutAlphaTime = 0;

    /**
     * Remaining ms of the dismiss fade; it shrinks by 20 per tick from DISS_TIME and resets to
     * DISS_TIME once it reaches 0.
     */
    private int mInAlphaTime = DISS_TIME;

    private final int mAlphaShowTime;

    private boolean mIsDismissing = false;

    private boolean mIsShowing = false;

    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // After onDestroy clears mFragment, any message still queued is dropped here instead
            // of touching views.
            if (mFragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_PROMOTION_END:
                    mCartScrollLayout.clearAnimation();
                    mIsShowing = false;
                    break;

                case MSG_DISSMISS_PROMOTION:
                    mCartScrollLayout.clearAnimation();
                    // The message is posted with DISS_TIME - 100, so the view is hidden 100 ms
                    // before the 500 ms scroll would end.
                    getView().setVisibility(View.INVISIBLE);
                    mIsDismissing = false;
                    break;
                case MSG_CHANGE_BG_ALPHA_IN:
                    // Alpha is the share of the ramp left, scaled to 0..255; e.g. mInAlphaTime 250
                    // gives 250 / 500 * 255 = 127.
                    if (mLayoutParent != null && mLayoutParent.getBackground() != null) {
                        mLayoutParent.getBackground()
                                .setAlpha(
                                        (int)(mInAlphaTime / (DISS_TIME * 1.0) * 255));
                    }
                    if (mInAlphaTime > 0) {
                        changeBackAlphaIn();
                    } else {
                        // The ramp is finished, so the counter is reset for the next dismiss and
                        // full transparency is forced.
                        mInAlphaTime = DISS_TIME;
                        if (mLayoutParent != null
                                && mLayoutParent.getBackground() != null) {
                            mLayoutParent.getBackground().setAlpha(0);
                        }
                    }
                    break;

                case MSG_CHANGE_BG_ALPHA_OUT:
                    if (mLayoutParent != null
                            && mLayoutParent.getBackground() != null) {
                        // e.g. mOutAlphaTime 300 of 600 gives 127; at 600 the alpha reaches 255
                        // and the ramp stops.
                        mLayoutParent.getBackground()
                                .setAlpha(
                                        (int)(mOutAlphaTime
                                                / (mAlphaShowTime * 1.0) * 255));
                    }
                    if (mOutAlphaTime < mAlphaShowTime) {
                        changeBackAlphaOut();
                    } else {
                        mOutAlphaTime = 0;
                    }
                    break;

                default:
                    break;
            }
        }

    };

    public CartPromotionUIManager(Fragment fragment, int fragmentResId) {
        // 900 / 3 * 2 = 600, so the background is fully opaque after 600 ms, before the 900 ms
        // scroll ends.
        mAlphaShowTime = SHOW_TIME / 3 * 2;
        mFragment = fragment;
        mFragmentResId = fragmentResId;
    }

    private View getView() {
        return mFragment == null ? null : mFragment.getView();
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mFragmentResId, container, false);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // The panel starts hidden; show() relies on this, because it returns early when the view
        // is already visible.
        getView().setVisibility(View.INVISIBLE);
        initUI();
    }

    public void setData(List<PromotionInfo> infos) {
        if (mAdapter != null) {
            mAdapter.setData(infos);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPromotionListener(CartPromotion.OnPromotionListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnPromotionListener(listener);
        }
    }

    /**
     * Updates the taken state the adapter keeps for one promotion id, then redraws the list.
     */
    public void setHasTake(String promotionId, boolean hasTake) {
        if (mAdapter != null) {
            mAdapter.setHasTake(promotionId, hasTake);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(final CartShopComponent cartShopComponent) {
        View view = getView();
        // Returns when there is no view or it is already visible, so a second show() during
        // display does nothing.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (cartShopComponent != null && cartShopComponent.getShopComponent() != null) {
            String title = cartShopComponent.getShopComponent().getTitle();
            mTextViewTitle.setText(title);
        }
        mListViewPromtion.setSelection(0);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        // Starts the background fade-in; each tick re-posts itself every 20 ms until 600 ms of
        // alpha have passed.
        changeBackAlphaOut();
        // Each bringToFront moves a view to the top of its parent's drawing order, so this order
        // leaves the title and close button above the scrolling content.
        mCartScrollLayout.bringToFront();
        mCartScrollLayout.smoothScrollOut(mCartScrollLayout.getHeight(), SHOW_TIME);
        mLayoutTitle.bringToFront();
        mButtonClosedCar.bringToFront();
        // MSG_SHOW_PROMOTION_END clears this after SHOW_TIME; until then the back key and
        // dismiss() do not close the panel.
        mIsShowing = true;
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROMOTION_END,
                SHOW_TIME);

        view.setFocusable(true);
        view.requestFocus();
        view.requestLayout();
    }

    private void initUI() {
        View view = getView();
        if (view == null) {
            return;
        }
        mCartScrollLayout = (CartScrollRelativeLayout)view.findViewById(R.id.layout_cart_getpromotion_content);
        mButtonClosedCar = (Button)view.findViewById(R.id.button_promotion_closecard);
        mLayoutParent = (LinearLayout)view.findViewById(R.id.layout_cart_getpromotion);
        // The background starts transparent so that the show fade ramps it up from 0.
        mLayoutParent.getBackground().setAlpha(0);
        mButtonClosedCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        view.findViewById(R.id.layout_cartgetpromotion_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mTextViewTitle = (TextView)view.findViewById(R.id.textview_cartpromotion_title);
        mLayoutTitle = (LinearLayout)view.findViewById(R.id.layout_cart_promotion_title);
        mListViewPromtion = (ListView)view.findViewById(R.id.listview_cart_promotion);

        // Prefers the adapter shared by the global cart UI manager, and creates a local one from
        // the application context only when none is available.
        CartGlobalCore mCartCore = CartGlobalCore.getInstance();
        if (mCartCore != null) {
            BaseUIManager manager = mCartCore.getCartUIManager();
            if (manager != null) {
                mAdapter = manager.getCartPromotionAdapter();
            }
        }
        if (mAdapter == null) {
            mAdapter = new CartPromotionAdapter(mFragment.getActivity().getApplicationContext());
        }
        mListViewPromtion.setAdapter(mAdapter);
    }

    public boolean onBackKeyDown() {
        boolean backPress = false;
        // 如果是显示的，那么直接隐藏了
        if (getView().getVisibility() == View.VISIBLE) {

            // 点击了后退键，隐藏自己
            if (!mIsDismissing && !mIsShowing) {
                close();
            }
            // The back press is consumed whenever the panel is visible, even mid-animation when
            // close() is skipped, so the host does not also act on it.
            backPress = true;
        }
        return backPress;
    }

    private void close() {
        // Besides animating out, close() reports event code 20016 with null arguments to the
        // global view event handler, when both the core and the handler exist.
        dismiss();
        CartGlobalCore cartCore = CartGlobalCore.getInstance();
        if (cartCore != null) {
            ViewEventInterface mViewController = cartCore.getViewEvent();
            if (mViewController != null) {
                mViewController.onViewOperator(null,
                        20016, null);
            }
        }
    }

    public void dismiss() {
        if (getView().getVisibility() == View.VISIBLE) {
            // A dismiss requested while the show animation runs is ignored, and the panel stays
            // up.
            if (!mIsShowing) {
                mIsDismissing = true;
                changeBackAlphaIn();
                mCartScrollLayout.smoothScrollIn(mCartScrollLayout.getHeight(),
                        DISS_TIME);
                // The view is hidden by MSG_DISSMISS_PROMOTION after 400 ms, and that message also
                // clears mIsDismissing.
                mHandler.sendEmptyMessageDelayed(MSG_DISSMISS_PROMOTION,
                        DISS_TIME - 100);
            }
        }
        // Focus is released even when the panel was not visible or the dismiss was skipped.
        getView().setFocusable(false);
    }

    private void changeBackAlphaOut() {
        // mTextViewTitle is set only by initUI, so neither fade ramp starts before the views are
        // wired.
        if (mTextViewTitle != null) {
            mOutAlphaTime += 20;
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_BG_ALPHA_OUT, 20);
        }
    }

    private void changeBackAlphaIn() {
        if (mTextViewTitle != null) {
            mInAlphaTime -= 20;
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_BG_ALPHA_IN, 20);
        }
    }

    public void dismissWithoutAni() {
        // Hides at once without animation; it leaves the flags, the alpha counters and any queued
        // messages as they are.
        getView().setVisibility(View.INVISIBLE);
        getView().setFocusable(false);
    }

    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        // With the fragment cleared, getView() returns null and the handler ignores pending
        // messages.
        mFragment = null;
    }

}
