/*
 * Runs the group-charge panel's show and dismiss animations. show fills the list and title, makes
 * the root visible, slides the content out over 900 ms and fades in a background dim. dismiss
 * slides the content back over 500 ms, fades the dim out and hides the root. One Handler drives
 * the timing with delayed messages that step the alpha every 20 ms and mark when each slide ends.
 * initUI, run from onActivityCreated, must run before show, since show uses the views it looks up.
 */
package com.taobao.android.cart.core.groupcharge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.ui.view.CartScrollRelativeLayout;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;

import java.util.List;

public class CartGroupChargeUIManager {
    private static final int MSG_SHOW_GROUP_CHARGE_END = 1;

    private static final int MSG_DISSMISS_GROUP_CHARGE = 2;
    
    private static final int MSG_CHANGE_BG_ALPHA_IN = 3;
    private static final int MSG_CHANGE_BG_ALPHA_OUT = 4;
    
    private static final int SHOW_TIME = 900;
    private static final int DISS_TIME = 500;
    
    private final int mAlphaShowTime = 600;
    /**
     * mOutAlphaTime counts up from 0 to mAlphaShowTime while the dim appears, and mInAlphaTime
     * counts down from DISS_TIME to 0 while it fades. Each is reset when its fade finishes, so the
     * next run starts fresh.
     */
    private int mOutAlphaTime = 0;
    private int mInAlphaTime = DISS_TIME;
    /**
     * mIsShowing stops dismiss until the 900 ms show slide ends; onBackKeyDown also waits for
     * mIsDismissing to clear.
     */
    private boolean mIsDismissing = false;
    private boolean mIsShowing = false;

    private final int mFragmentResId;

    private CartScrollRelativeLayout mCartScrollLayout;
    private ViewGroup mLayoutParent;

    private Button mButtonClosedCar;
    private TextView mTextViewTitle;
    private ListView mListViewGroupCharge;
    private CartGroupChargeAdapter mAdapter;

    private Fragment mFragment;

    /**
     * Messages are ignored once onDestroy has cleared mFragment, so pending steps do nothing after
     * teardown.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mFragment != null) {
                switch (msg.what) {
                case MSG_SHOW_GROUP_CHARGE_END:
                    mCartScrollLayout.clearAnimation();
                    mIsShowing = false;
                    break;
                case MSG_DISSMISS_GROUP_CHARGE:
                    mCartScrollLayout.clearAnimation();
                    getView().setVisibility(View.INVISIBLE);
                    mIsDismissing = false;
                    break;
                case MSG_CHANGE_BG_ALPHA_IN:
                    if (mLayoutParent != null
                            && mLayoutParent.getBackground() != null) {
                        // Alpha falls in step with the remaining time: the first step gives
                        // 480/500*255 = 244, and 25 steps of 20 ms bring it to 0.
                        mLayoutParent.getBackground().setAlpha(
                                (int) (mInAlphaTime / (DISS_TIME * 1.0) * 255));
                    }
                    if (mInAlphaTime > 0) {
                        changeBackAlphaIn();
                    } else {
                        // Resetting to DISS_TIME lets the next dismiss start fading from full dim.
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
                        // Alpha rises with elapsed time: the first step gives 20/600*255 = 8, and
                        // after 30 steps of 20 ms the count reaches 600, giving 255 (full dim).
                        mLayoutParent.getBackground().setAlpha(
                                (int) (mOutAlphaTime / (mAlphaShowTime * 1.0) * 255));
                    }
                    if (mOutAlphaTime < mAlphaShowTime) {
                        changeBackAlphaOut();
                    } else {
                        mOutAlphaTime = 0;
                    }
                    break;
                }
            }
        }
    };

    public CartGroupChargeUIManager(Fragment fragment, int fragmentResId) {
        mFragment = fragment;
        mFragmentResId = fragmentResId;
    }

    private View getView() {
        return mFragment == null ? null : mFragment.getView();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(mFragmentResId, container, false);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        getView().setVisibility(View.INVISIBLE);
        initUI();
    }

    public void setData(List<GroupChargeData> data) {
        if (mAdapter != null) {
            mAdapter.setGroupDatas(data);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    public void show(GroupChargeTotalData data) {
        View view = getView();
        // An already visible panel is left alone, so a second show does not restart the slide.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (data != null) {
            setData(data.getGroupChargeDatas());
            if (!TextUtils.isEmpty(data.getTitle())) {
                mTextViewTitle.setText(data.getTitle());
            }
        }
        // Moves the list to its first entry so a reopened panel starts at the top.
        mListViewGroupCharge.setSelection(0);
        view.setVisibility(View.VISIBLE);
        // The root, then the content, then the close button are brought to the front in that
        // order, which keeps the button above the sliding content.
        view.bringToFront();
        changeBackAlphaOut();
        mCartScrollLayout.bringToFront();
        mCartScrollLayout.smoothScrollOut(mCartScrollLayout.getHeight(), SHOW_TIME);
        mButtonClosedCar.bringToFront();
        mIsShowing = true;
        // mIsShowing stays true until this message arrives after the 900 ms slide.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_GROUP_CHARGE_END, SHOW_TIME);
        view.setFocusable(true);
        view.requestFocus();
        view.requestLayout();
    }
    
    private void initUI() {
        View view = getView();
        if (view == null) {
            return;
        }
        mCartScrollLayout = (CartScrollRelativeLayout) view
                .findViewById(R.id.layout_cart_group_charge_content);
        mButtonClosedCar = (Button) view
                .findViewById(R.id.button_group_charge_closecard);
        mLayoutParent = (LinearLayout) view.findViewById(R.id.layout_cart_group_charge);
        // The dim starts fully transparent, and the fade started by show raises it.
        mLayoutParent.getBackground().setAlpha(0);
        mButtonClosedCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        view.findViewById(R.id.layout_cart_group_charge_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mTextViewTitle = (TextView) view
                .findViewById(R.id.textview_cart_group_charge_title);
        mListViewGroupCharge = (ListView) view
                .findViewById(R.id.listview_cart_group_charge);
        // The adapter is created once and reused if initUI runs again. After a charge button is
        // clicked, the panel closes 1000 ms later through a runnable posted on the clicked view.
        if (mAdapter == null) {
            mAdapter = new CartGroupChargeAdapter(mFragment.getActivity().getApplicationContext());
            mAdapter.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    }, 1000);
                }
            });
        }
        mListViewGroupCharge.setAdapter(mAdapter);
    }
    
    public boolean onBackKeyDown() {
        // While the panel is visible, the key is always consumed, even when a slide is running and
        // close is skipped; when the panel is hidden, the key is left to the caller.
        if (getView().getVisibility() == View.VISIBLE) {
            if (!mIsDismissing && !mIsShowing) {
                close();
            }
            return true;
        }
        return false;
    }
    
    private void close() {
        // Starts the dismiss animation, then reports operator code 20016, with no view or data, to
        // the global view event handler.
        dismiss();
        CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
        if (cartGlobalCore != null) {
            ViewEventInterface event = cartGlobalCore.getViewEvent();
            if (event != null) {
                event.onViewOperator(null, 20016, null);
            }
        }
    }
    
    public void dismiss() {
        if (getView() != null) {
            // During the show slide nothing is animated, but focus is still given up below.
            if (getView().getVisibility() == View.VISIBLE && !mIsShowing) {
                mIsDismissing = true;
                changeBackAlphaIn();
                mCartScrollLayout.smoothScrollIn(mCartScrollLayout.getHeight(),
                        DISS_TIME);
                // The root is hidden 400 ms in, which is 100 ms before the 500 ms slide would end.
                mHandler.sendEmptyMessageDelayed(MSG_DISSMISS_GROUP_CHARGE, DISS_TIME - 100);
            }
            getView().setFocusable(false);
        }
    }
    
    private void changeBackAlphaOut() {
        // mTextViewTitle is set only by initUI, so no fade starts before the views are found. Each
        // call moves the count on by 20 and schedules the next step 20 ms later, and the handler
        // keeps calling back until the count reaches its end.
        if (mTextViewTitle != null) {
            mOutAlphaTime = mOutAlphaTime + 20;
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_BG_ALPHA_OUT, 20);
        }
    }
    
    private void changeBackAlphaIn() {
        if (mTextViewTitle != null) {
            mInAlphaTime = mInAlphaTime - 20;
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_BG_ALPHA_IN, 20);
        }
    }
    
    /**
     * Hides the panel at once, with no slide, no fade and no flag changes.
     */
    public void dismissWithoutAni() {
        getView().setVisibility(View.INVISIBLE);
        getView().setFocusable(false);
    }
    
    /**
     * Clearing mFragment turns pending handler messages into no-ops and drops the fragment
     * reference.
     */
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        mFragment = null;
    }
}
