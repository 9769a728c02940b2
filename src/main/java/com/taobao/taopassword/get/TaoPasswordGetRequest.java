/*
 * Sends the password text and type to the mtop share-password API through RemoteBusiness. It then
 * turns the response's key/value map into a TPResult subtype chosen by its templateId. request()
 * stores the listener and RequestContent that later callbacks read. parseTPResult copies the
 * request's text, type and isSelf into results built from a non-empty map, so request() must run
 * before any callback. Success, error and system-error callbacks each end in onRequestFinish when
 * a listener is set.
 */
package com.taobao.taopassword.get;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopassword.data.TPCommonResult;
import com.taobao.taopassword.data.TPCouponResult;
import com.taobao.taopassword.data.TPItemResult;
import com.taobao.taopassword.data.TPResult;
import com.taobao.taopassword.data.TPShopResult;
import com.taobao.taopassword.init.TaoPasswordInit;
import com.taobao.taopassword.listener.TPListener;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.taobao.taopassword.request.MtopTaobaoWirelessSharePasswordGetRequest;
import com.taobao.taopassword.request.TaoPasswordRequest;
import com.taobao.taopassword.response.MtopTaobaoWirelessSharePasswordGetResponse;
import com.taobao.taopassword.type.TemplateId;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class TaoPasswordGetRequest implements IRemoteBaseListener,TaoPasswordRequest {
    /**
     * Kept so cancel() can abort the call in flight.
     */
    private RemoteBusiness remoteBusiness;
    private static final int GET_TAOPASSWORD = 110;
    private TaoPasswordLifeCircleListener tplistener;
    /**
     * Parameters of the current call, read by parseTPResult while the callbacks are being handled.
     */
    private RequestContent requestContent;
    private static final String TAG = "TaoPasswordGetRequest";

    /**
     * Passed as the Object content of request(): text is the password, type is the checker's
     * tpType, and isSelf comes from the check.
     */
    public static class RequestContent{
        public String text;
        public String type;
        public boolean isSelf;

        public RequestContent(String text, String type, boolean isSelf) {
            this.text = text;
            this.type = type;
            this.isSelf = isSelf;
        }

        public RequestContent() {
        }
    }

    /**
     * A null listener or null content does nothing and fires no callbacks. Otherwise, the listener
     * must be a TaoPasswordLifeCircleListener and the content a RequestContent, or the casts throw
     * ClassCastException.
     */
    @Override
    public void request(Context context, Object content, TPListener listener){
        if(listener != null && content != null) {
            tplistener = (TaoPasswordLifeCircleListener) listener;
            requestContent = (RequestContent) content;
            tplistener.onRequestStart();
            MtopTaobaoWirelessSharePasswordGetRequest request = new MtopTaobaoWirelessSharePasswordGetRequest();
            request.setPasswordText(requestContent.text);
            request.setPasswordType(requestContent.type);
            // Registering this object routes the mtop callbacks to onSuccess, onError and
            // onSystemError; the ttid comes from the global store.
            remoteBusiness = RemoteBusiness.build(context, request, TaoPasswordInit.getTTid()).registeListener(this);
            remoteBusiness.setBizId(67);
            remoteBusiness.startRequest(GET_TAOPASSWORD, MtopTaobaoWirelessSharePasswordGetResponse.class);
        }
    }

    /**
     * onRequestCancel fires whenever a listener was set, even if no call is running or cancel()
     * was already called.
     */
    @Override
    public void cancel(){
        if(remoteBusiness != null){
            remoteBusiness.cancelRequest();
            remoteBusiness = null;
        }
        if(tplistener != null){
            tplistener.onRequestCancel();
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        dealError(mtopResponse);
    }

    /**
     * The response data is read as a map; a null errorCode marks success, while errorMsg still
     * carries retMsg.
     */
    @Override
    public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        if(tplistener != null){
            Map<String,String> content = (Map<String, String>) baseOutDo.getData();
            TPResult result = parseData(content);
            result.errorCode = null;
            result.errorMsg = response.getRetMsg();
            tplistener.onRequestFinish(result);
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dealError(mtopResponse);
    }

    /**
     * Round-trips the map through fastjson into JSON text and binds it to SelfClass. On any
     * exception it falls back to a plain TPResult filled by parseTPResult, cast to T.
     */
    private <T> T parseData(Class<T> SelfClass,Map<String,String> content){
        T object = null;
        try {
            JSON json = JSONObject.parseObject(JSON.toJSONString(content));
            object = JSON.parseObject(json.toJSONString(),SelfClass);
        } catch (Exception e) {
            Log.e(TAG, "解析失败，返回默认数据结构 "+e.toString());
            TPResult result = new TPResult();
            parseTPResult(result, content);
            object = (T) result;
        }
        return object;
    }

    /**
     * Dispatches on templateId to the built-in ITEM, SHOP, COUPON or COMMON types, then to a
     * registered custom class, and otherwise to a plain TPResult. A null or empty map gives a bare
     * TPResult with no password, type or extendsParams.
     */
    private TPResult parseData(Map<String,String> content){
        TPResult result = null;
        if(content == null || content.isEmpty()){
            result = new TPResult();
        } else {
            Log.i(TAG, content.toString());
            String templateId = content.get("templateId");
            // For example, an ITEM map {templateId, content:"x", price:"9.9"} yields text "x" and
            // itemPrice "9.9", and leaves extendsParams empty once every key is claimed.
            if(TemplateId.ITEM.equals(templateId)){
                result = new TPItemResult();
                parseCommonResult((TPCommonResult) result,content);
                ((TPItemResult)result).itemPrice = ((TPItemResult)result).extendsParams.remove("price");
            }else if(TemplateId.SHOP.equals(templateId)){
                result = new TPShopResult();
                parseCommonResult(((TPCommonResult) result),content);
                ((TPShopResult)result).rankPic = ((TPShopResult)result).extendsParams.remove("rankPic");
                ((TPShopResult)result).rankNum = ((TPShopResult)result).extendsParams.remove("rankNum");
            }else if(TemplateId.COUPON.equals(templateId)){
                // The coupon path calls parseTPResult directly and claims its own keys, including
                // the price parts and the button texts.
                result = new TPCouponResult();
                parseTPResult(result,content);
                ((TPCouponResult)result).text = ((TPCouponResult)result).extendsParams.remove("content");
                ((TPCouponResult)result).title = ((TPCouponResult)result).extendsParams.remove("title");
                ((TPCouponResult)result).subTitle = ((TPCouponResult)result).extendsParams.remove("subTitle");
                ((TPCouponResult)result).prefixPrice = ((TPCouponResult)result).extendsParams.remove("prefixPrice");
                ((TPCouponResult)result).price = ((TPCouponResult)result).extendsParams.remove("price");
                ((TPCouponResult)result).suffixPrice = ((TPCouponResult)result).extendsParams.remove("suffixPrice");
                ((TPCouponResult)result).description = ((TPCouponResult)result).extendsParams.remove("description");
                ((TPCouponResult)result).leftButtonText = ((TPCouponResult)result).extendsParams.remove("leftButtonText");
                ((TPCouponResult)result).rightButtonText = ((TPCouponResult)result).extendsParams.remove("rightButtonText");
                ((TPCouponResult)result).picUrl = ((TPCouponResult)result).extendsParams.remove("picUrl");
            }else if(TemplateId.COMMON.equals(templateId)){
                result = new TPCommonResult();
                parseCommonResult(((TPCommonResult) result),content);
            }else if(TextUtils.isEmpty(templateId) || TaoPasswordInit.getTemplateClass() == null || !TaoPasswordInit.getTemplateClass().containsKey(templateId)){
                result = new TPResult();
                parseTPResult(result,content);
            }else {
                // a registered custom template class is used when it is a TPResult type
                try {
                    Class cls = TaoPasswordInit.getTemplateClass().get(templateId);
                    // A registered class that is not a TPResult subtype is ignored. One that is
                    // gets only what JSON binding fills, not the request's text, type and isSelf.
                    if(TPResult.class.isAssignableFrom(cls)) {
                        return (TPResult) parseData(cls, content);
                    } else {
                        result = new TPResult();
                        parseTPResult(result,content);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析失败，返回默认数据结构 "+e.toString());
                    result = new TPResult();
                    parseTPResult(result, content);
                }
            }
        }
        return result;
    }

    /**
     * Each key is removed once it is read, so extendsParams keeps only the keys no field claimed;
     * a missing key leaves its field null.
     */
    private void parseCommonResult(TPCommonResult result, Map<String, String> content) {
        parseTPResult(result, content);
        result.text = result.extendsParams.remove("content");
        result.title = result.extendsParams.remove("title");
        result.picUrl = result.extendsParams.remove("picUrl");
        result.leftBtnText = result.extendsParams.remove("leftButtonText");
        result.rightBtnText = result.extendsParams.remove("rightButtonText");
    }

    /**
     * Copies the content into a fresh HashMap, so the removals that follow never touch the
     * caller's map.
     */
    private void parseTPResult(TPResult result, Map<String, String> content) {
        result.password = requestContent.text;
        result.isSelf = requestContent.isSelf;
        result.tpType = requestContent.type;
        result.extendsParams = new HashMap<String, String>();
        result.extendsParams.putAll(content);
        result.bizId = result.extendsParams.remove("bizId");
        result.templateId = result.extendsParams.remove("templateId");
        result.url = result.extendsParams.remove("url");
    }

    /**
     * The first matching check wins; for example, a response that is both session-invalid and a
     * network error maps to TPShareError_SessionExpired. Any other case uses the server's retCode.
     */
    private String getErrorCode(MtopResponse response) {
        String errorCode;
        if (response == null) {
            errorCode = "TPShareError_Others";
        } else if (response.isIllegelSign()) {
            errorCode = "TPShareError_IllegelSign";
        } else if (response.isSessionInvalid()) {
            errorCode = "TPShareError_SessionExpired";
        } else if (response.isNetworkError()) {
            errorCode = "TPShareError_NetworkTimeout";
        } else if (response.isMtopSdkError() || response.isExpiredRequest() || response.isSystemError()) {
            errorCode = "TPError_NetworkSysError";
        } else if (response.is41XResult() || response.isApiLockedResult()) {
            errorCode = "TPShareError_NetworkLimit";
        } else {
            errorCode = response.getRetCode();
        }
        return errorCode;
    }

    /**
     * Three paths: with no response, only errorCode is set. With a data object, the data is parsed
     * as on success but with the raw retCode and retMsg. Otherwise, an empty TPResult gets retMsg
     * and the code from getErrorCode.
     */
    private void dealError(MtopResponse response) {
        if(tplistener != null) {
            if (response == null) {
                TPResult content = new TPResult();
                content.errorCode = "TPShareError_Others";
                tplistener.onRequestFinish(content);
            } else if(response.getDataJsonObject() != null){
                String source = response.getDataJsonObject().toString();
                Map<String,String> content = JSON.parseObject(source, HashMap.class);
                TPResult result = parseData(content);
                result.errorCode = response.getRetCode();
                result.errorMsg = response.getRetMsg();
                tplistener.onRequestFinish(result);
            }else {
                TPResult result = new TPResult();
                result.errorMsg = response.getRetMsg();
                result.errorCode = getErrorCode(response);
                tplistener.onRequestFinish(result);
            }
        }
    }
}
