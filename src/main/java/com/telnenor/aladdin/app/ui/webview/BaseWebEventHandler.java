/*
 * Routes action codes from web pages to app responses. onWebInteract switches on the code and
 * hands the untyped argument array to a per-event handler, which reads its arguments by position
 * and casts them. The stored context is used to open new web pages and is finished as an Activity
 * on a close event. For login and logout it is cast to LoginBaseActivity, so those events need the
 * handler to be built with that kind of activity.
 */
package com.telnenor.aladdin.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.UrlFilter;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.ui.LoginBaseActivity;

public class BaseWebEventHandler implements WebEventListener {

	private Context mContext;

	public BaseWebEventHandler(Context context){
		this.mContext = context;
	}

	/**
	 * Refreshes user info after a task completes, but only when the notify switch is on in
	 * settings; the arguments are not read.
	 */
	public void handleTaskComplete(Object... objects){
        if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
            AccountManager.requestUserInfo();
        }
	}
	
    /**
     * Expects objects[0] as a String URL and objects[1] as a Boolean login flag. The URL is passed
     * through MBGenieApi.getRefactorUrl before the page opens, and a null or empty URL opens
     * nothing.
     */
    public void handleOpenUrl(Object... objects) {
        String url = (String) objects[0];
        boolean do_login = (Boolean) objects[1];
        if (!TextUtils.isEmpty(url)) {
            Controller.toCommonWebPage(mContext, mContext.getString(R.string.title_detail),
                    MBGenieApi.getRefactorUrl(url),do_login,false);
        }
    }
    
    public void handleLoadFinished(Object... objects) {
    }
    
    public void handleGeolocationShowPromptOk(Object... objects) {
    }
    
    public void handleGeolocationShowPromptCancel(Object... objects) {
    }

    /**
     * Unlike handleOpenUrl, this opens objects[0] exactly as given, with no empty check and no URL
     * rewriting.
     */
    public void handleJumpToNextPage(Object... objects) {
        String url = (String) objects[0];
        Controller.toCommonWebPage(mContext, mContext.getString(R.string.title_detail), url);
    }

    public void handleLogin(){
		LoginBaseActivity loginActivity = (LoginBaseActivity) mContext;
		if(loginActivity != null){
			loginActivity.showProgress();
	        loginActivity.doLoginAndCallBack();
		}
	}

	/**
	 * A URL that UrlFilter marks as leading to login forces a fresh login; any other URL logs the
	 * user out.
	 */
	public void handleLogout(Object... objects){
		LoginBaseActivity loginActivity = (LoginBaseActivity) mContext;
        final String url = (String) objects[0];
        if(loginActivity != null){
            if (UrlFilter.isToLoginUrl(url)) {
                loginActivity.doForceLoginAndCallBack();
            } else {
                loginActivity.doLogoutAndCallBack();
            }
        }
	}

	@Override
	public void onWebInteract(int what, Object... objects) {
		// Codes with no case here, such as EVENT_GET_H5_TITLE, are ignored.
		switch(what){
		case WebEventListener.EVENT_TASK_COMPLETE:
			handleTaskComplete(objects);
			break;
		case WebEventListener.EVENT_CLOSE_WINDOW:
			((Activity)mContext).finish();
			break;
		case WebEventListener.EVENT_OPEN_URL:
			handleOpenUrl(objects);
			break;
		case WebEventListener.EVENT_TO_NEXT_PAGE:
			handleJumpToNextPage(objects);
			break;
		case WebEventListener.EVENT_LOAD_FINISHED:
		    handleLoadFinished(objects);
		    break;
		case WebEventListener.EVENT_LOGIN:
		    handleLogin();
		    break;
		case WebEventListener.EVENT_LOGOUT:
		    handleLogout(objects);
		    break;
		case WebEventListener.EVENT_GEOLOCATION_OK:
		    handleGeolocationShowPromptOk(objects);
		    break;
		case WebEventListener.EVENT_GEOLOCATION_CANCEL:
		    handleGeolocationShowPromptCancel(objects);
		    break;
		}
	}

}
