package com.taobao.sns.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.web.DetailBarRefreshEvent;
import com.taobao.sns.app.web.DetailInfoDateModel;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.WebViewController;

import org.json.JSONException;

public class DetailInfoView extends RelativeLayout implements View.OnKeyListener,PopupWindow.OnDismissListener,View.OnTouchListener,View.OnClickListener{
    public TextView                  detailPopup;
    private View                     popView;
    private TextView                 rebateMsg;
    private TextView                 rebateMsgEx;
    private EtaoDraweeView           rebateIcon;

    /**
     * Set by showBar and cleared by hideBar, so each method changes visibility only on an actual
     * state change.
     */
    public   boolean                 isBarShowing;
    /**
     * Stays false until setDetailInfo or setDetailError runs, so showBar cannot reveal an empty
     * bar.
     */
    private  boolean                 needShow = false;

    private  PopupWindow             mPopupWindow;
    private  Activity                mActivity;
    private  View                    detailView;
    private  WVWebView               popWebView;
    private  DetailCountDownView     mDetailCountDownView;
    private  RelativeLayout          mDetailBar;
    private  String                  detailPopUrl;
    private  int                     mRebateType;
    /**
     * Key of the URL whose data fills the bar; showBar compares it with the current page's key.
     */
    private  String                  mKey;
    /**
     * When detailPopUrl equals this value, a click on the bar starts the login flow instead of
     * opening the popup.
     */
    private  static final String     LOGIN = "etao://login";

    public DetailInfoView(Context context, AttributeSet attrs){
        super(context, attrs);
        // The cast throws ClassCastException unless the view is created with an Activity context;
        // the popup and the window dimming depend on that Activity.
        this.mActivity = (Activity) context;
        initView();
    }

    public DetailInfoView(Context context) {
        this(context, null);
    }

    public void initView(){
        isBarShowing = false;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the layout and returns the root, so detailView is
        // this view itself. Visibility, background and click listener set on detailView therefore
        // apply to the whole bar.
        detailView = inflater.inflate(R.layout.detail_info_bar, this);
        detailPopup  = (TextView)detailView.findViewById(R.id.detail_popup_button);
        rebateMsgEx  = (TextView)detailView.findViewById(R.id.detail_newer);
        rebateIcon   = (EtaoDraweeView) detailView.findViewById(R.id.detail_bar_pic);
        rebateMsg    = (TextView)detailView.findViewById(R.id.detail_rebate);
        rebateMsgEx  = (TextView)detailView.findViewById(R.id.detail_newer);
        rebateIcon   = (EtaoDraweeView) detailView.findViewById(R.id.detail_bar_pic);
        // Default icon loaded as a resource URI built from the drawable id; setDetailError
        // restores the same image.
        rebateIcon.setImageURI(Uri.parse("res://com.taobao.prometheus/"+ R.drawable.detail_info_bar_image));
        mDetailCountDownView = (DetailCountDownView)detailView.findViewById(R.id.detail_countdown);
        mDetailBar = (RelativeLayout)detailView.findViewById(R.id.detail_rebate_bar);

    }

    /*
     * 设置返利信息栏内容
     * */
    public void setDetailInfo(String url,DetailInfoDateModel.DetailInfoResult result){
        // Recording the key ties this content to its page, so showBar keeps the bar hidden on
        // pages whose key differs.
        mKey = DetailInfoDateModel.getKey(url);
        needShow = true;
        Uri uri = Uri.parse(result.iconUrl);
        rebateIcon.setImageURI(uri);

        mRebateType = result.mRebateItem.rebateType;
        detailPopUrl = result.h5InfoUrl;

        if (!TextUtils.isEmpty(result.rebateMsgExtra)) {
            rebateMsgEx.setText(result.rebateMsgExtra);
            rebateMsgEx.setVisibility(View.VISIBLE);
        }else {
            rebateMsgEx.setVisibility(View.GONE);
        }

        // The countdown restarts with fresh data only when requested; otherwise it is stopped, so
        // no hidden loop keeps ticking.
        if (!(result.mCountDownData == null) && result.mCountDownData.needCountDown){
            mDetailCountDownView.setVisibility(View.VISIBLE);
            mDetailCountDownView.notifyData(result.mCountDownData);
        }else{
            mDetailCountDownView.setVisibility(View.GONE);
            mDetailCountDownView.stopCountDown();
        }


        if(!TextUtils.isEmpty(result.viewDetail)){
            detailPopup.setText(result.viewDetail);
            // The whole bar is clickable only while detail text is shown; without it, the listener
            // is removed so clicks do nothing.
            detailView.setOnClickListener(this);
            detailPopup.setVisibility(View.VISIBLE);
        }else {
            detailPopup.setVisibility(View.GONE);
            detailView.setOnClickListener(null);
        }

        rebateMsg.setText(result.rebateMsg);
        rebateMsg.setVisibility(VISIBLE);
        // Uses 14sp when the countdown or the extra text is shown and 16sp when the message is
        // shown alone.
        if ((result.mCountDownData != null && result.mCountDownData.needCountDown) || !TextUtils.isEmpty(result.rebateMsgExtra)){
            rebateMsg.setTextSize(14);
        }else {
            rebateMsg.setTextSize(16);
        }
        // Resetting the default background on every call keeps a type-5 background from persisting
        // onto a later result of another type.
        detailView.setBackgroundResource(R.drawable.bg_title_header_gradient);

        if(5 == mRebateType){
            detailView.setBackgroundResource(R.drawable.bg_detail_bar_sheng);
        }

    }

    /*
    * 隐藏倒计时及附加文字
    * */
    public void setCountViewsInVisible(){
        // INVISIBLE keeps the views' layout space, unlike GONE, and the countdown loop is not
        // stopped here.
        mDetailCountDownView.setVisibility(INVISIBLE);
        rebateMsgEx.setVisibility(INVISIBLE);
    }

    /*
    *   销毁倒计时
    * */
    public void stopCountDown(){
        if (mDetailCountDownView != null){
            mDetailCountDownView.stopCountDown();
        }

    }

    /*
    *   返利信息异常时显示配置的提示文字
    * */
    public void setDetailError(String key){
        // The key and needShow are set before parsing, so if the "etao_tips" config is empty or
        // not valid JSON, the bar can still be shown with its previous content.
        mKey = key;
        needShow = true;
        String configTip = ConfigCenter.getInstance().getConfigResult("etao_tips");
        if (!TextUtils.isEmpty(configTip)){
            try {
                SafeJSONObject obj = new SafeJSONObject(configTip);
                rebateMsgEx.setVisibility(GONE);
                rebateMsg.setText(obj.optString("rebateinfo_query_error"));
                rebateMsg.setTextSize(16);
                detailPopup.setVisibility(GONE);
                mDetailCountDownView.setVisibility(GONE);
                detailView.setOnClickListener(null);
                rebateIcon.setImageURI(Uri.parse("res://com.taobao.prometheus/"+ R.drawable.detail_info_bar_image));
                detailView.setBackgroundResource(R.drawable.bg_title_header_gradient);
            }catch (JSONException e){

            }

        }

    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal because this view is the popup's dismiss listener. It undoes the
        // 0.7 dimming from initPopuptWindow and releases the popup WebView.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1;
        mActivity.getWindow().setAttributes(lp);
        mPopupWindow = null;
        if (popWebView != null) {
            popWebView.destroy();
            popWebView = null;
        }
    }

    public void dismissPopupWindow(){
        // Clearing the field lets the next click create a fresh popup instead of dismissing one.
        if (mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Acts as a toggle: if a popup exists it is dismissed, which nulls the field through
     * onDismiss; otherwise a new popup is built and shown.
     */
    private void getPopupWindow(int rebateType,String popUrl) {

        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }else {
            initPopuptWindow(rebateType,popUrl);
        }
    }

    /**
     * Builds a full-width popup whose height depends on rebate type: 200dp for type 2, 465dp for
     * type 5 and 450dp for any other type.
     */
    protected void initPopuptWindow(int rebateType,String popUrl) {

        LayoutInflater layoutInflater
                = mActivity
                .getLayoutInflater();
        View popWinView = layoutInflater.inflate(R.layout.detail_popup, null, false);
        // The back key and any ACTION_DOWN that reaches the popup's root view close it, through
        // onKey and onTouch.
        popWinView.setOnKeyListener(this);
        popWinView.setOnTouchListener(this);
        popWinView.setFocusable(true);

        popView = popWinView.findViewById(R.id.pop_view);
        PopupWindow popupWindow = null;

        if (2 == rebateType){
            popupWindow = new PopupWindow(popWinView, ViewGroup.LayoutParams.MATCH_PARENT
                    , LocalDisplay.dp2px(200), true);
        }else if(5 == rebateType){
            popupWindow = new PopupWindow(popWinView, ViewGroup.LayoutParams.MATCH_PARENT
                    , LocalDisplay.dp2px(465), true);
        }else {
            popupWindow = new PopupWindow(popWinView, ViewGroup.LayoutParams.MATCH_PARENT
                    , LocalDisplay.dp2px(450), true);
        }

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);


        // Anchors the popup to the first child of the activity's content view and shows it at the
        // bottom of the screen.
        ViewGroup parent = (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // popView was assigned above, so the show animation has a target.
        showAnimtor();

        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Dims the activity window while the popup is open; onDismiss restores alpha to 1.
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);

        // Stored only after showing, so a later getPopupWindow call dismisses this popup instead
        // of opening another one.
        mPopupWindow = popupWindow;

        LinearLayout closeView = (LinearLayout)popWinView.findViewById(R.id.detail_popupwin_close);
        closeView.setOnClickListener(this);
        popWebView = (WVWebView)popWinView.findViewById(R.id.detail_popup_webview);
        popWebView.setFocusable(false);
        ISWindWaneUtils.setWebViewSettings(popWebView);

        final ISViewContainer mISViewContainerPop = (ISViewContainer) popWinView.findViewById(R.id.popwindow_web_view_container);
        // The loading state remains until a page starts with the network available or finishes
        // without error.
        mISViewContainerPop.showLoading();

        WebViewController mWebViewContrPop = new WebViewController(popWebView);
        mWebViewContrPop.setWVWebViewClient(new WVWebViewClient(mActivity) {
            // Set by onReceivedError so that the onPageFinished that follows keeps the error
            // state. It is reset there so the next load reports success normally.
            private boolean mErrorOccurPop = false;
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Context context = webView.getContext();
                if (CommonUtils.isNetworkAvailable(context)) {
                    mISViewContainerPop.onDataLoaded();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mErrorOccurPop) {
                    mISViewContainerPop.onDataLoaded();
                } else {
                    mErrorOccurPop = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mISViewContainerPop.onDataLoadError(mActivity.getString(R.string.is_rebate_webview_load_failed_tip));
                mErrorOccurPop = true;
            }
        });

        popWebView.loadUrl(popUrl);
    }

    @Override
    public void onClick(View v) {
        // The popup flow runs only for clicks on the bar inside an ISWebViewActivity; any other
        // click, including the close button, falls through to dismissal.
        if(v == detailView && mActivity instanceof ISWebViewActivity){
               if (TextUtils.equals(detailPopUrl, LOGIN)) {
                ((ISWebViewActivity) mActivity).needRefreshDetailBar = true;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    }
                };

                if (UserDataModel.getInstance().hasSignedIn()) {
                    DetailBarRefreshEvent detailBarRefreshEvent = new DetailBarRefreshEvent();
                    EventCenter.getInstance().post(detailBarRefreshEvent);

                }else {
                    UserDataModel.getInstance().checkLogin(runnable);
                }
            }else {
            // Opens the popup or closes one already open, and records the tracking event.
            getPopupWindow(mRebateType,detailPopUrl);
            AutoUserTrack.PopupPage.triggerRebateDetail();
             }
       }else {
            dismissWithAnimtor();
            AutoUserTrack.PopupPage.triggerDetailClose();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissWithAnimtor();
            AutoUserTrack.PopupPage.triggerDetailClose();
        }
        // Returning false leaves the touch unconsumed, so it is still passed on after the
        // dismissal.
        return false;
    }


    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        // Only the back key's ACTION_DOWN is consumed; every other key event passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dismissWithAnimtor();
            AutoUserTrack.PopupPage.triggerDetailClose();
            result = true;
        }
        return result;
    }

    private void showAnimtor(){
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.detail_popup_window_show);
        popView.startAnimation(animation);
    }

    private void dismissWithAnimtor(){
        // No animation is played; this only delegates to dismissPopupWindow.
        dismissPopupWindow();
    }


    /**
     * fullShowSwitch bypasses the key check. Otherwise, a page whose key differs from mKey hides
     * the bar; for example, data set for page A followed by showBar on page B with the switch off
     * calls hideBar.
     */
    public void showBar(String url,boolean fullShowSwitch) {
        String key = DetailInfoDateModel.getKey(url);

        if ( fullShowSwitch || TextUtils.equals(mKey,key)){
            // The bar is revealed only after data has been set and only if it is not already
            // showing.
            if (!isBarShowing && needShow){
                detailView.setVisibility(VISIBLE);
                isBarShowing = true;
            }

        }else {
            hideBar();
        }
    }

    public void hideBar(){
        if (isBarShowing) {
            detailView.setVisibility(GONE);
            isBarShowing = false;
        }

    }

    public void onPause(){
        if (mDetailCountDownView != null) {
            // Stops the countdown's shared static handler, so no ticks run while paused.
            mDetailCountDownView.stopCountDown();
        }
    }

    public void onResume(){
        if(mDetailCountDownView != null){
            // Restarts ticking with the original baseline, so the time spent paused is already
            // counted down.
            mDetailCountDownView.onResume();
        }
    }
}
