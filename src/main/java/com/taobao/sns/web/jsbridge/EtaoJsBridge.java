/*
 * Exposes native actions to web pages as a WindVane JS bridge plugin. execute maps each action
 * name to a handler. Each handler parses the page's JSON parameters and acts on one of two
 * targets: the activity PageRouter reports as current, or the application context. Some handlers
 * reply through the callback, and others only report through the boolean they return. Pages can
 * call it only after register has run, which ISJsBridge.register does.
 */
package com.taobao.sns.web.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.etao.app.base.R;
import com.taobao.prometheus.SdkInit;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.feedback.FeedbackActivity;
import com.taobao.sns.app.feedback.FeedbackDataHandle;
import com.taobao.sns.app.leadzan.LeadZanDialog;
import com.taobao.sns.app.rebate.RebateActivity;
import com.taobao.sns.app.topic.dao.SimpleRequestDataModel;
import com.taobao.sns.app.trace.TraceDataModel;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.share.ShareProxy;
import com.taobao.sns.share.ShareRequestDO;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.NetworkStatusManager;
import com.taobao.sns.util.UiUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.ut.device.UTDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EtaoJsBridge extends WVApiPlugin{

    /**
     * Keys for the JSON replies. CODE_NAME and VALUE_NAME build the
     * {"ret":"SUCCESS","value":{...}} shape that isEtaoApp and getEtaoAppEnv return. Only
     * sendFeedBack uses SUCCESS_KEY.
     */
    private static final String SUCCESS_KEY = "success";
    private static final String SUCCESS_VALUE = "SUCCESS";
    private static final String CODE_NAME = "ret";
    private static final String VALUE_NAME = "value";


    /**
     * Pages must call this name to reach the actions below.
     */
    public static void register() {
        WVPluginManager.registerPlugin("EtaoJsbridgeUtil", EtaoJsBridge.class);
    }

    @Override
    public boolean execute(final String action, final String params,
                           final WVCallBackContext wvCallBackContext) {
        // Void handlers leave bol true, so those actions count as handled even if they fail
        // inside. Handlers that return a boolean pass along their false result when their params
        // fail to parse. Any action name not listed returns false.
        boolean bol = true;
        if ("isEtaoApp".equals(action)) {
            isEtaoApp(wvCallBackContext, params);
        } else if("openBrowser".equals(action)){
            bol = openBrowser(wvCallBackContext,params);
        } else if("share".equals(action)){
            bol = share(wvCallBackContext,params);
        } else if("changetitle".equals(action)){
            bol = changetitle(wvCallBackContext,params);
        } else if("getWuaTT".equals(action)){
            bol = getWuaTT(wvCallBackContext,params);
        } else if("sendFeedBack".equals(action)){
            sendFeedBack(wvCallBackContext,params);
        } else if("getEtaoAppEnv".equals(action)){
            getEtaoAppEnv(wvCallBackContext,params);
        } else if("openWindow".equals(action)){
            bol = openWindow(wvCallBackContext,params);
        } else if("pop".equals(action)){
            bol = pop(wvCallBackContext,params);
        } else if("launchApp".equals(action)){
            launchApp(wvCallBackContext,params);
        } else if("isInstalled".equals(action)){
            isInstalled(wvCallBackContext,params);
        } else if("getRebateItemInfo".equals(action)){
            getRebateItemInfo(wvCallBackContext,params);
        } else if("appScore".equals(action)){
            appScore(wvCallBackContext,params);
        }
        else if("pageInfo".equals(action)){
            // pageInfo and showDialog share one path. The action name goes along as bridgeName so
            // that the activity can tell them apart.
            bol = onReceivePageInfo(wvCallBackContext,params,"pageInfo");
        } else if("showDialog".equals(action)){
            bol = onShowDialog(wvCallBackContext,params,"showDialog");
        } else if("signAlipay".equals(action)){
            signAlipay(wvCallBackContext,params);
        }
        else {// 默认的情况下
            bol = false;
        }
        return bol;
    }

    @WindVaneInterface
    public void isEtaoApp(final WVCallBackContext callBackContext, final String params) {

        // The reply is sent even if building the JSON fails, so the page may get a partly filled
        // object. A normal reply looks like {"ret":"SUCCESS","value":{"ttid":...}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject tempObj = null;
        try {
            tempObj = new JSONObject();
            tempObj.put("ttid", ConfigDataModel.getInstance().getTtid());
            jsonObject.put(CODE_NAME, SUCCESS_VALUE);
            jsonObject.put(VALUE_NAME, tempObj);
        } catch (JSONException e) {
            Log.e("Etao Jsbridge", "生成返回结果失败", e);
        }
        callBackContext.success(jsonObject.toString());
    }

    /**
     * H5打开浏览器
     *
     * @param callBackContext WVCallBackContext
     * @param data            参数 格式 {url:xxx}
     * @return
     */
    @WindVaneInterface
    public boolean openBrowser(final WVCallBackContext callBackContext, final String data){
        // Never calls the callback. The method returns false in three cases: params are not JSON,
        // there is no current activity, or startActivity throws, for example when no app can
        // handle the URL.
        boolean bol = false;
        try {
            JSONObject tmp = new JSONObject(data);
            String url = tmp.optString("url");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PageRouter.getInstance().getCurrentActivity().startActivity(intent);
            bol = true;
        }catch (Exception e){

        }
        return bol;
    }

    /**
     * H5分享
     *
     * @param callBackContext WVCallBackContext
     * @param data            参数 格式 {
     *                        url:"xxx",
     *                        title:"xxx",
     *                        content:"xxx",
     *                        images:"xxx",
     *                        isOpenWeixin:true
     *                        }
     * @return
     */
    @WindVaneInterface
    public boolean share(final WVCallBackContext callBackContext, final String data){
        boolean bol = false;
        try {
            JSONObject tmp = new JSONObject(data);
            // Missing fields become "" and false through the opt getters, so the share still goes
            // out with empty text.
            boolean isOpenWeixin = tmp.optBoolean("isOpenWeixin");
            String shareTitle = tmp.optString("title");
            String shareDesc = tmp.optString("content");
            String shareUrl = tmp.optString("url");
            String shareIcon = tmp.optString("images");
            Activity currentActivity = PageRouter.getInstance().getCurrentActivity();
            int AppIconRedId = R.drawable.ic_launcher;
            // The page's fields are passed on together with the launcher icon resource and the
            // current ttid.
            ShareRequestDO request = new ShareRequestDO(5,shareTitle, shareDesc, shareUrl, shareIcon, AppIconRedId, ConfigDataModel.getInstance().getTtid());
            request.setIsEnableWeixin(isOpenWeixin);
            if(currentActivity != null){
                ShareProxy.getInstance().sendShare(request, currentActivity);
            }
            // Reports true even when there is no current activity and nothing was shared. Only a
            // JSON parse failure returns false.
            bol = true;
        }catch (Exception e){

        }
        return bol;
    }

    @WindVaneInterface
    public boolean onReceivePageInfo(final WVCallBackContext callBackContext, final String data,String bridgeName){
        // Only an ISWebViewActivity receives the parsed object. Any other current activity is
        // skipped, but the call still returns true.
        boolean bol = false;
        try {
            JSONObject tmp = new JSONObject(data);
            FragmentActivity currentActivity = PageRouter.getInstance().getCurrentActivity();
            if(currentActivity instanceof ISWebViewActivity){
                ISWebViewActivity taqWebViewActivity = (ISWebViewActivity) currentActivity;
                taqWebViewActivity.setPageInfo(tmp,bridgeName);
            }
            bol = true;
        }catch (Exception e){
        }
        return bol;
    }


    @WindVaneInterface
    public boolean onShowDialog(final WVCallBackContext callBackContext, final String data, String bridgeName){
        // Routes dialog requests through the page-info handler, so the activity gets the data
        // tagged with the "showDialog" name.
        return onReceivePageInfo(callBackContext, data, bridgeName);
    }


    /**
     * H5修改标题
     *
     * @param callBackContext WVCallBackContext
     * @param data            参数 格式 {title:"xxx"}
     * @return
     */
    @WindVaneInterface
    public boolean changetitle(final WVCallBackContext callBackContext, final String data) {
        boolean bol = false;
        try {
            JSONObject tmp = new JSONObject(data);
            String title = tmp.optString("title");
            FragmentActivity currentActivity = PageRouter.getInstance().getCurrentActivity();
            // Only a RebateActivity has its title changed. Other activities are ignored, but the
            // call still returns true.
            if(currentActivity instanceof  RebateActivity){
                RebateActivity taqWebViewActivity = (RebateActivity) currentActivity;
                taqWebViewActivity.setTitle(title);
            }
            bol = true;
        }catch (Exception e){

        }
        return bol;
    }

    /**
     * 返回wua、时间戳与utdid
     */
    @WindVaneInterface
    public boolean getWuaTT(final WVCallBackContext wvCallBackContext, final String data){

        boolean bol = false;
        JSONObject jsonObject = new JSONObject();
        try{
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ISBaseApplication.context);
            // tt is whole seconds since the epoch as a string; for example, 1700000000123 ms
            // becomes "1700000000". The same tt is the input to getSecurityBodyData, so the page
            // receives tt and wua as a matched pair.
            String tt = System.currentTimeMillis() / 1000 + "";
            ISecurityBodyComponent mSecurityBodyComp = securityGuardManager.getSecurityBodyComp();
            // The component is initialised with the app key on every call, before its data is
            // read.
            mSecurityBodyComp.initSecurityBody(SdkInit.getAppKey());
            String wua = mSecurityBodyComp.getSecurityBodyData(tt);
            jsonObject.put("tt", tt);
            jsonObject.put("wua", wua);
            jsonObject.put("utdid", UTDevice.getUtdid(ISBaseApplication.context));
            // Success is sent only after all three fields are in place. If the JSON fails to
            // build, the error is logged, no callback is sent, and the method returns false.
            wvCallBackContext.success(jsonObject.toString());
            bol = true;
        }catch (JSONException e){
            Log.e("Etao Jsbridge","生成返回结果失败",e);
        }
        return bol;
    }

    /**
     * 打开新窗口
     * @param wvCallBackContext wvCallBackContext
     * @param params 参数  格式 {url:"xxx", popBeforeOpen:false}
     * @return
     */
    @WindVaneInterface
    public boolean openWindow(final WVCallBackContext wvCallBackContext, final String params){
        boolean bol = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            // popBeforeOpen defaults to false when it is absent.
            final boolean popBeforeOpen = jsonObject.optBoolean("popBeforeOpen");
            // When two or more web activities are already on the back stack, nothing opens and the
            // method returns false.
            if(!isTooManyActivity()){
                PageRouter.getInstance().gotoPage(url);
                // The activity is read after gotoPage. Which activity gets finished therefore
                // depends on when PageRouter updates its current activity.
                FragmentActivity currentWebViewActivity = PageRouter.getInstance().getCurrentActivity();
                if(popBeforeOpen){
                    if(currentWebViewActivity instanceof ISWebViewActivity){
                        currentWebViewActivity.finish();
                    }
                }
                bol = true;
            }
        }catch (Exception e){

        }
        return bol;
    }

    /**
     * 关闭当前窗口
     * @param wvCallBackContext wvCallBackContext
     * @param params 参数
     * @return
     */
    @WindVaneInterface
    public boolean pop(final WVCallBackContext wvCallBackContext, final String params){
        boolean bol = false;
        try{
            FragmentActivity currentActivity = PageRouter.getInstance().getCurrentActivity();
            if(currentActivity instanceof ISWebViewActivity){
                ISWebViewActivity webViewActivity = (ISWebViewActivity) currentActivity;
                // Closes the page through the activity's own back handling rather than a direct
                // finish. Non-web activities are left alone, but the call still returns true.
                webViewActivity.processBackPressed();
            }
            bol = true;
        }catch (Exception e){
        }
        return bol;
    }
    /**
     * 提交反馈
     * @param callBackContext WVCallBackContext
     * @param params 参数 格式 {content:"xxx", attachment:"xxx"}
     */
    @WindVaneInterface
    public void sendFeedBack(final WVCallBackContext callBackContext, final String params) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Params that are not JSON leave data as an empty object. Content and attachment then
            // become empty strings, and the request is still sent.
            jsonObject.put(SUCCESS_KEY, "false");
             data = new JSONObject(params);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // 生成MTOP OneAPI请求参数
        ApiInfo oneAPIInfo = ApiInfo.factory("com.etao.auv.feedback.add", "3.0", true, true);

        // Only content and attachment come from the page. The other fields are fixed or built by
        // FeedbackActivity.
        Map<String,String> dataMap = new HashMap<String,String>();
        dataMap.put("content", data.optString("content"));
        dataMap.put("attachment", data.optString("attachment"));
        dataMap.put("appType","etao_android");
        dataMap.put("appInfo", FeedbackActivity.buildAppInfo());
        dataMap.put("channel", "etaomobile");

        SimpleRequestDataModel requestDataModel = SimpleRequestDataModel.getInstance();
        // FeedbackDataHandle receives the callback, so the reply to the page comes from it after
        // the request finishes, not from this method.
        requestDataModel
                .mtopInfo(oneAPIInfo, new FeedbackDataHandle(callBackContext))
                .setParams(dataMap).sendRequest();
    }

    /**
     * js调native的接口,空实现
     */
    @WindVaneInterface
    public void setImageUrlList(final Object jsContext,final String params){

    }

    /**
     * H5需要使用到的一些关于APP环境的数据
     * 返回数据格式
     * {"ret":"SUCCESS",
     * "value":{
     *      "screenWidth":720,
     *      "networkType":1, //1:wifi 0:非wifi
     *      "imageQuality": 1 // 图片质量
     *  }
     * }
     *
     * @param callBackContext WVCallBackContext
     * @param params          参数 格式 {}
     */
    @WindVaneInterface
    public void getEtaoAppEnv(final WVCallBackContext callBackContext, final String params) {
        JSONObject jsonObject = new JSONObject();
        JSONObject tempObj = null;
        try {
            tempObj = new JSONObject();
            // networkType is 1 on wifi and 0 otherwise. imageQuality is always 1.
            tempObj.put("screenWidth", LocalDisplay.SCREEN_WIDTH_PIXELS);
            tempObj.put("networkType", NetworkStatusManager.checkIsWifi(ISBaseApplication.context) ? 1 : 0);
            tempObj.put("imageQuality", 1);
            jsonObject.put(CODE_NAME, SUCCESS_VALUE);
            jsonObject.put(VALUE_NAME, tempObj);
        } catch (JSONException e) {
            Log.e("Etao Jsbridge", "生成返回结果失败", e);
        }
        callBackContext.success(jsonObject.toString());
    }

    /**
     * 应用评级功能
     * @param callBackContext WVCallBackContext
     * @param contentTitle          参数 格式 {title:"xxx"}
     */
    @WindVaneInterface
    public void appScore(final WVCallBackContext callBackContext, final String contentTitle) {
        // The context comes from the WebView that made the call. No reply is ever sent, and a
        // params parse failure shows no dialog.
        Context context = callBackContext.getWebview().getContext();
        if(context!=null) {
            try {
                SafeJSONObject params = new SafeJSONObject(contentTitle);
                LeadZanDialog leadZanDialog = new LeadZanDialog(context);
                leadZanDialog.show(params.optString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Counts the ISWebViewActivity entries that are still alive. References that have been cleared
     * return null and are not counted. For example, a stack holding a main activity and two web
     * activities gives 2, which returns true. A null back stack returns false.
     */
    private boolean isTooManyActivity(){
        boolean bol = false;
        // 判断堆栈的长度，如果太深，则不入栈
        ArrayList<WeakReference<Activity>> backStack = PageRouter.getInstance().getBackStack();
        if(backStack != null){
            int cul = 0;
            int size = backStack.size();
            for(int i=0;i<size;i++){
                WeakReference<Activity> activityWeakReference = backStack.get(i);
                Activity a = activityWeakReference.get();
                if(a instanceof ISWebViewActivity){
                    cul = cul + 1;
                }
            }
            if(cul >= 2){
                bol = true;
            }
        }
        return bol;
    }

    /**
     * 检查应用是否已安装
     * @param callBackContext
     * @param params
     *  参数 {
     *  "app" : "com.taobao.taobao.dev"
     *  }
     */
    @WindVaneInterface
    public void isInstalled(final WVCallBackContext callBackContext,final String params){
        JSONObject jsonObject = new JSONObject();
        try{
            // Replies {"isInstall":true} or {"isInstall":false}. If params cannot be parsed, the
            // reply is {}.
            SafeJSONObject safeJSONObject = new SafeJSONObject(params);
            String app = safeJSONObject.optString("app");
            boolean isInstall = isInstalledApp(app);
            jsonObject.put("isInstall",isInstall);
        }catch (JSONException e){
            e.printStackTrace();
        }
        callBackContext.success(jsonObject.toString());
    }

    /**
     * 启动其他应用
     * @param callBackContext
     * @param params
     *  参数 {
     *  "app" : "com.taobao.taobao.dev"
     *  }
     */
    @WindVaneInterface
    public void launchApp(final WVCallBackContext callBackContext, final String params){
        JSONObject jsonObject = new JSONObject();
        try{
            SafeJSONObject safeJSONObject = new SafeJSONObject(params);
            String app = safeJSONObject.optString("app");
            // The success flag shows only whether the package is installed. The launch is tried
            // either way.
            boolean isInstall = isInstalledApp(app);
            jsonObject.put("success",isInstall);
            Intent LaunchIntent = ISBaseApplication.context.getPackageManager().getLaunchIntentForPackage(app);
            // getLaunchIntentForPackage returns null for a package that cannot be launched.
            // Whatever then fails is caught, and the same JSON is still sent, so the page always
            // gets a reply.
            ISBaseApplication.context.startActivity(LaunchIntent);
            callBackContext.success(jsonObject.toString());
        }catch (Exception e){
            callBackContext.success(jsonObject.toString());
        }
    }

    /**
     * 记录返现金商品的itemId与sellId
     */
    @WindVaneInterface
    public void getRebateItemInfo(final WVCallBackContext callBackContext, final String params){
        try {
            SafeJSONObject safeJSONObject = new SafeJSONObject(params);
            String itemId = safeJSONObject.optString("itemId");
            String sellId = safeJSONObject.optString("sellId");
            // Records the pair for later use by TraceDataModel. Missing ids are stored as empty
            // strings.
            TraceDataModel.addItemInfo(itemId,sellId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Success is sent even when params could not be parsed.
        callBackContext.success();
    }

    /**
     * 调起支付宝签约
     * @param callBackContext
     * @param params
     *  参数 {
     *  "url" : "alipays://..."
     *  }
     */
    @WindVaneInterface
    public void signAlipay(final WVCallBackContext callBackContext, final String params){
        try{
            // Checks for a fixed package before it reads params. If the package is missing, the
            // user sees a toast and the URL is ignored. No branch replies through the callback.
            boolean isInstalled = isInstalledApp("com.eg.android.AlipayGphone");
            if(isInstalled){
                SafeJSONObject safeJSONObject = new SafeJSONObject(params);
                String url = safeJSONObject.optString("url");
                if(!TextUtils.isEmpty(url)){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    // The flag is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ISBaseApplication.context.startActivity(intent);
                }
            } else {
                UiUtils.showToast("请安装支付宝");
            }
        } catch (Exception e){

        }
    }

    /**
     * Scans every installed package on each call and compares names without regard to case. A null
     * or empty name matches nothing and returns false.
     */
    private boolean isInstalledApp(String app){
        PackageManager packageManager = ISBaseApplication.context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++){
            if (pinfo.get(i).packageName.equalsIgnoreCase(app)){
                return true;
            }
        }
        return false;
    }
}
