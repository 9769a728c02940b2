/*
 * Dialog button command read from JSON. Executing it may open a page, then tells an optional
 * receiver, then logs the tap.
 */
package com.taobao.sns.app.web.rebate;

import android.text.TextUtils;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.common.BaseCommand;
import com.taobao.sns.views.common.BaseReceiver;

import org.json.JSONObject;

public class ROButtonCommand implements BaseCommand {

    public String title;
    public String url;
    public String action;

    public ROButtonCommand(JSONObject jsonObject){
        // optString gives "" for missing keys, so these fields are never null.
        title = jsonObject.optString("title");
        url = jsonObject.optString("url");
        action = jsonObject.optString("action");
    }

    @Override
    public void execute() {
        executeCommand();
    }

    private BaseReceiver mCommandReceiver;

    public void setCommandReceiver(BaseReceiver receiver){
        mCommandReceiver = receiver;
    }

    private void executeCommand() {
        // Navigation happens before the receiver hears of the command, and only for action "goto"
        // with a non-empty url.
        if (TextUtils.equals(action, "goto") && !TextUtils.isEmpty(url)) {
            PageRouter.getInstance().gotoPage(url);
        }

        if(mCommandReceiver != null){
            mCommandReceiver.onReceiveCommmand(this);
        }

        // Tracking happens only when both action and title are present.
        if(!TextUtils.isEmpty(action) && !TextUtils.isEmpty(title)){
            AutoUserTrack.PopupPage.triggerPageInfoDialogButton(action,title);
        }
    }

}
