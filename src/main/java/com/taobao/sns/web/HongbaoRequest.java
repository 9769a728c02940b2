/*
 * Drives one Activity's hongbao flow. doRequest shows a CustomizedProcessDialog and sends a
 * HongBaoDialogDataModel request, and the handler bound in the constructor answers the resulting
 * HongBaoResponseEvent. The handler schedules the loading dialog's dismissal, swaps a failed reply
 * for a fixed fallback, then shows an ISCommonDialog whose button actions come from
 * getDialogAction.
 */
package com.taobao.sns.web;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.android.trade.cart.CartActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.dialog.DialogData;
import com.taobao.sns.views.dialog.IISDialogAction;
import com.taobao.sns.views.dialog.ISCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class HongbaoRequest {
    private Activity mActivity;
    private ISCommonDialog mShengTipsDialog;
    private CustomizedProcessDialog mLoadingDialog;

    public static final String SCENARIO_CART = "0";
    public static final String SCENARIO_DETAIL = "1";


    public HongbaoRequest(Activity activity) {
        mActivity = activity;
        EventCenter.bindContainerAndHandler(mActivity, new SimpleEventHandler() {
            public void onEvent(HongBaoResponseEvent event) {
                // Cart replies are handled only inside CartActivity and detail replies only inside
                // ISWebViewActivity; any other scenario value passes both checks.
                if (TextUtils.equals(event.scenario, SCENARIO_CART) && !(mActivity instanceof CartActivity)) {
                    return;
                }
                if (TextUtils.equals(event.scenario, SCENARIO_DETAIL) && !(mActivity instanceof ISWebViewActivity)) {
                    return;
                }
                // Ignored until doRequest has created a loading dialog. After that, replies are
                // handled even if the loading dialog was already dismissed.
                if (mLoadingDialog == null) {
                    return;
                }
                // Dismissal is scheduled first, so the loading dialog still goes away when the
                // reply has empty content and no tips dialog follows.
                mLoadingDialog.dismissDelay();
                if (!event.isSuccess) {
                    event.dialogData = getFailedDialogData(event.localUrl);
                }
                String description = event.dialogData.mMyDialog.mContent;
                if (TextUtils.isEmpty(description)) {
                    return;
                }
                String title = event.dialogData.mMyDialog.mTitle;
                List<DialogData.Button> buttonOnDialog = event.dialogData.mMyDialog.mButtons;
                // Both arrays are sized to every button, and a button with an empty name leaves
                // null at its index. For example, names "" and "OK" give actionName [null, "OK"]
                // and actions [null, act].
                IISDialogAction[] actions = new IISDialogAction[buttonOnDialog.size()];
                String[] actionName = new String[buttonOnDialog.size()];
                mShengTipsDialog = new ISCommonDialog(mActivity);

                for (int i = 0; i < buttonOnDialog.size(); i++) {
                    String name = buttonOnDialog.get(i).name;
                    if(TextUtils.isEmpty(name)){
                        continue;
                    }
                    actionName[i] = name;
                    actions[i] = getDialogAction(event.scenario, event.dialogData.mCode, buttonOnDialog.get(i).url);
                }
                mShengTipsDialog.setTitle(title);
                mShengTipsDialog.setContent(description);
                mShengTipsDialog.setActionName(actionName);
                mShengTipsDialog.setAction(actions);
                mShengTipsDialog.setCancelable(true);
                mShengTipsDialog.show();
            }
        }).tryToRegisterIfNot();
    }

    public void doRequest(String url, String shengAmount, String scenario) {
        // While a loading dialog is showing it is reused, so a second call keeps the first amount
        // and tip but still sends a new request.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new CustomizedProcessDialog(mActivity, shengAmount, scenario);
            mLoadingDialog.show();
        }
        HongBaoDialogDataModel model = new HongBaoDialogDataModel();
        model.getDialogData(url, scenario);
    }

    private IISDialogAction getDialogAction(final String scenario, final int code, final String url) {
        IISDialogAction act;
        if (TextUtils.equals("etao://close", url)) {
            act = new IISDialogAction() {
                @Override
                public void act() {
                    AutoUserTrack.PopupPage.triggerCouponDialog(scenario, code, "retry");
                }
            };
        } else {
            act = new IISDialogAction() {
                @Override
                public void act() {
                    AutoUserTrack.PopupPage.triggerCouponDialog(scenario, code, "goon");
                    PageRouter.getInstance().gotoPage(url);
                }
            };
        }
        return act;
    }

    private HongBaoDialogDataModel.HongBaoDialog getFailedDialogData(String url) {
        String title = "非常抱歉";
        String description = "系统出了一点小问题，获取\"红包\"失败了，继续购买将无法享受红包抵扣价格了！";

        List<DialogData.Button> buttons = new ArrayList<>();
        buttons.add(new DialogData.Button("稍后再试", "etao://close"));
        buttons.add(new DialogData.Button("继续下单", url));
        return new HongBaoDialogDataModel.HongBaoDialog(new DialogData(title, description, buttons), 100);
    }
}
