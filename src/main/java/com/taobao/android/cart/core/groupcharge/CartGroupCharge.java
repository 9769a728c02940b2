/*
 * Opens the group-charge panel when asked. showGroupCharge inflates the panel's ViewStub if that
 * has not yet happened, finds the CartGroupChargeFragment in the activity's support fragment
 * manager, and passes it the totals to display. The fragment it finds is kept so that later
 * back-key presses can be sent to it.
 */
package com.taobao.android.cart.core.groupcharge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;

import com.taobao.android.cart.core.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeTotalData;

public class CartGroupCharge {
    private Activity mActivity;
    private CartGroupChargeFragment mGroupChargeFragment;
    
    public CartGroupCharge(Activity activity) {
        mActivity = activity;
    }
    
    public void showGroupCharge(GroupChargeTotalData chargeTotalData) {
        
        mGroupChargeFragment = getGroupChargeFragment();
        mGroupChargeFragment.show(chargeTotalData);
        
    }
    
    /**
     * Inflates the stub on first use only; later calls no longer find a ViewStub under that id, so
     * inflation is skipped. The cast needs the activity to be a FragmentActivity.
     */
    private CartGroupChargeFragment getGroupChargeFragment() {
        CartGroupChargeFragment fragment = null;
        View view = mActivity.findViewById(R.id.layout_group_charge_fragment);
        if (view instanceof ViewStub) { // not inflated
            ViewStub viewStub = (ViewStub) view;
            viewStub.inflate();
        }

        fragment = (CartGroupChargeFragment) ((FragmentActivity) mActivity)
                .getSupportFragmentManager().findFragmentById(
                        R.id.fragment_group_charge);

        return fragment;
    }
    
    /**
     * Returns false until showGroupCharge has run once; after that, the fragment decides whether
     * the key was consumed.
     */
    public boolean onPanelKeyDown() {
        return mGroupChargeFragment == null ? false : mGroupChargeFragment.onBackKeyDown();
    }
    
    public void destroy() {
    }
}
