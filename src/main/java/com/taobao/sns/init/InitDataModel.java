/*
 * Process-wide holder of startup configuration. initiate fetches three named entries from
 * ConfigCenter in one call, parses the two tab lists and the tips, then marks completion and posts
 * InitDataEvent. The getters fall back to built-in default tab lists when an entry was missing or
 * empty, so callers get a list whether or not initiate ran. The advertisement result is stored
 * separately through setAdvResult.
 */
package com.taobao.sns.init;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.sns.app.advertise.AdvResult;
import com.taobao.sns.app.nine.dao.NineRebateDataModel;
import com.taobao.sns.app.superrebate.dao.SuperRebateDataHandle;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.model.DocModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InitDataModel implements IShouldInitiate {

    private SuperRebateDataHandle.SuperRebateTabList mRebateCateList;
    private NineRebateDataModel.NineRebateTabList mNineRebateTabList;

    private static InitDataModel sInstance;
    private AdvResult mAdvResult;

    public boolean isInitFinish;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static InitDataModel getInstance() {
        if (null == sInstance) {
            sInstance = new InitDataModel();
        }
        return sInstance;
    }

    private InitDataModel() {

    }

    @Override
    public void initiate(Context context) {

        List<String> names = new ArrayList<String>();
        names.add("etao_nine_tab");
        names.add("etao_superhigh_tab");
        names.add("etao_tips");
        // Each key is read with get below, so a missing key yields null, which TextUtils.isEmpty
        // treats the same as an empty value.
        Map<String, String> result = ConfigCenter.getInstance().getConfigResult(names, true, false);

        // The "etao_superhigh_tab" value feeds the super rebate list, while "etao_nine_tab" below
        // feeds the nine rebate list.
        String ninValue = result.get("etao_superhigh_tab");
        if (!TextUtils.isEmpty(ninValue)) {
            mRebateCateList = new SuperRebateDataHandle.SuperRebateTabList(ninValue);
        }

        String eightValue = result.get("etao_nine_tab");
        if (!TextUtils.isEmpty(eightValue)) {
            mNineRebateTabList = new NineRebateDataModel.NineRebateTabList(eightValue);
        }

        String tips = result.get("etao_tips");
        if (!TextUtils.isEmpty(tips)) {
            // Tips are passed to DocModel only when present, which is where getNetErrorTip-style
            // lookups read them.
            DocModel.getInstance().init(tips);
        }
        // Set and posted even when every entry was empty, so listeners are notified whatever was
        // loaded.
        isInitFinish = true;
        EventCenter.getInstance().post(new InitDataEvent());
    }

    public SuperRebateDataHandle.SuperRebateTabList getRebateCateList() {
        // The default is not stored here, so it is requested again on every call while the field
        // is null.
        return (null != mRebateCateList) ? mRebateCateList : SuperRebateDataHandle.initSuperRebateTab();
    }

    public NineRebateDataModel.NineRebateTabList getNineRebateTabList() {
        return (null != mNineRebateTabList) ? mNineRebateTabList : NineRebateDataModel.initNineRebateTab();
    }

    public void setAdvResult(AdvResult result) {
        mAdvResult = result;
    }

    public AdvResult getAdvResult() {
        return mAdvResult;

    }

}
