/*
 * Base class for turning an mtop request into a network Request, leaving the conversion itself to
 * subclasses through convert. Parameter readers become Param lists, which become either a
 * URL-encoded query string appended to a URL or POST bytes in a given charset. Header maps become
 * Header lists, and the unit-version header is added when the global user unit is of type UNIT.
 * When the global unit switch is on and the API is listed, the URL host gets the unit prefix.
 * Further helpers choose the SSL callback, tell whether caching applies and supply the gzip
 * threshold.
 */
package mtopsdk.mtop.transform.converter;

import anetwork.channel.Param;
import anetwork.channel.Request;


import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.network.DefaultStringParam;
import mtopsdk.mtop.network.ssl.SslConfig;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SdkPropertyParamReader;
import mtopsdk.mtop.unit.ApiInfo;
import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public abstract class NetworkConverter {
    
    /**
     * TAG information for use in the print log
     */
    private static final String TAG="mtopsdk.NetworkConverter";
    
    /**
     * Default gzip threshold
     */
    private static final int DEFAULT_GZIP_THRESHOLD = 1024;
    
    /**
     * @param mtopProxy
     * @param params
     * @return
     * @category network converter
     */
    public abstract Request convert(MtopProxy mtopProxy,Map<String, ParamReader> params);
   
    /**
     * 
     * @param params
     * @return
     * @category param to List<Param>
     * 
     */
    public static List<Param> createRequestParams(Map<String, ParamReader> params) {
        // The result is null, not an empty list, for a null or empty map. Each reader's key and
        // value are copied into a string parameter, in the map's iteration order.
        List<Param> result = null;
        if (params != null && params.size() >= 1) {
            result = new ArrayList<Param>();
            for (ParamReader param : params.values()) {
                Param p = new DefaultStringParam(param.getKey(), param.getValue());
                result.add(p);
            }
        }
        return result;
    }

    public List<Header> createRequestHeaders(Map<String, String> headers) {
        // A null or empty map gives null. A map whose keys are all blank gives an empty list.
        List<Header> result =null;
        if (headers != null && headers.size() >= 1) {
            result = new ArrayList<Header>();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a blank key are dropped because a header needs a name. Blank values
                // are kept.
                if(header == null || StringUtils.isBlank(header.getKey())){
                    continue;
                }
                
                Header h = new BasicHeader(header.getKey(), header.getValue());
                result.add(h);
            }
        }
        return result;
    }
    
    /**
     * 
     * @param headers
     */
    protected void addApiUnitVersionHeader(Map<String, String> headers) {
        if(headers != null){
            SDKConfig sdkConfig = SDKConfig.getInstance();
            UserUnit userUnit = sdkConfig.getGlobalUserUnit();
            // The header is added only when the global user unit's type matches UNIT, ignoring
            // case, and the API unit has a non-blank version.
            if (userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())) {
                ApiUnit apiUnit = sdkConfig.getGlobalApiUnit();
                if (apiUnit != null && StringUtils.isNotBlank(apiUnit.version)) {
                    headers.put("x-m-unitapi-v", apiUnit.version);
                }
            }
        }
    }

    /**
     * 
     * @param params
     * @param charset
     * @return
     * @category 根据参数集合创建请求参数
     * 
     */
    public static String createParamQueryStr(List<Param> params, String charset) {
        // A null list gives null, while an empty list gives an empty string. Callers such as
        // initUrl use that difference to decide whether to append anything.
        String queryStr = null;
        if (params != null) {
            if (StringUtils.isBlank(charset)) {
                charset = "utf-8";
            }
            StringBuilder sb = new StringBuilder();
            Iterator<Param> iter = params.iterator();
            while (iter.hasNext()) {
                Param p = iter.next();
                try {
                    String pKey = URLEncoder.encode(p.getKey(), charset);
                    // Concatenating with an empty string turns any value into text before it is
                    // encoded.
                    String pValue = URLEncoder.encode("" + p.getValue(), charset);
                    sb.append(pKey);
                    sb.append("=");
                    sb.append(pValue);
                    // The separator is added only when another parameter follows, so a, b becomes
                    // a=1&b=2 with no trailing ampersand.
                    if (iter.hasNext()) {
                        sb.append("&");
                    }
                } catch (Throwable e) {
                    // A parameter that fails to encode is logged and left out, and the rest of the
                    // string is still built.
                    TBSdkLog.e(TAG, "getQueryStr error ---"+e.toString());
                }
            }
            queryStr = sb.toString();
        }
        return queryStr;
    }
    
    /**
     * 
     * @category 根据传入的API接口参数列表，生成request请求信息
     * @param baseUrl    request baseUrl
     * @param params     api params list
     * @return URL
     * 
     */
    public static URL initUrl(String baseUrl,List<Param> params){
        URL url = null;
        // A blank base URL returns null at once. A malformed result also ends as null, because the
        // exception is logged and url keeps its initial value.
        if(StringUtils.isBlank(baseUrl)){
            TBSdkLog.e(TAG, "[initUrl]  baseUrl is blank,initUrl error");
            return null;
        }else{
            try {
                StringBuilder sb = new StringBuilder(baseUrl);
                if(params != null){
                    String queryStr = NetworkConverter.createParamQueryStr(params,"utf-8");
                    //queryStr为空串的情况
                    if(StringUtils.isNotBlank(queryStr)){
                        //url中没有param，才加"?"
                        if(baseUrl.indexOf("?") == -1){
                            sb.append("?").append(queryStr);
                        }else{
                            sb.append("&").append(queryStr);
                        }
                    }
                }
                url = new URL(sb.toString());
            } catch (Exception e) {
                TBSdkLog.e(TAG, "initUrl new URL error",e);
            }
        }
        return url;
    }
    
    /**
     *
     * @param url             original url
     * @param apiName         API
     * @param apiVesion       API version
     * @return                url after replaced
     */
    protected static URL replaceApiUnitUrl(URL url, String apiName, String apiVesion) {
        // The URL is returned unchanged unless the global unit switch is on, the URL is present,
        // and both the API name and version are non-blank.
        if (SwitchConfig.getInstance().isGlobalUnitSwitchOpen() && url != null && !StringUtils.isBlank(apiName) && !StringUtils.isBlank(apiVesion)) {
            SDKConfig sdkConfig = SDKConfig.getInstance();
            UserUnit userUnit = sdkConfig.getGlobalUserUnit();
            if (userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())
                    && StringUtils.isNotBlank(userUnit.unitPrefix)) {
                ApiUnit apiUnit = sdkConfig.getGlobalApiUnit();
                // Only API name and version pairs found in the global API unit list are rerouted.
                // The match relies on ApiInfo equality.
                if (apiUnit != null && apiUnit.apilist != null && apiUnit.apilist.contains(new ApiInfo(apiName, apiVesion))) {
                    try {
                        StringBuilder link = new StringBuilder(userUnit.unitPrefix);
                        // Only the host changes, and protocol, port and path with query are kept.
                        // Prefix u1 and host api.h.net give u1.api.h.net.
                        link.append(".").append(url.getHost());
                        url = new URL(url.getProtocol(), link.toString(), url.getPort(), url.getFile());
                    }
                    catch (Exception e) {
                        // If building the new URL fails, the original URL is returned.
                        TBSdkLog.e(TAG, "[replaceApiUnitUri]replace original uri to unit uri errir ---"+e.toString());
                    }
                }
            }
        }
        
        return url;
    }
    
    /**
     * append default 'mtopsdk' property whose start with key 'mtopsdk.'
     * 
     * @param params
     * 
     */    
    public void appendMtopSdkProperty(Map<String, ParamReader> params) {
        // Does nothing unless the mtopsdk property switch is on and the map exists.
        if (SwitchConfig.getInstance().isMtopsdkPropertySwitchOpen() && params != null) {
            for (Map.Entry entry : SDKUtils.getMtopSdkProperties().entrySet()) {
                try {
                    String key = (String) entry.getKey();
                    // Only keys starting with mtopsdk. are used, and that prefix is removed. For
                    // example, mtopsdk.abc becomes parameter abc.
                    if (StringUtils.isNotBlank(key) && key.startsWith("mtopsdk.")) {
                        SdkPropertyParamReader paramReader = new SdkPropertyParamReader(key.substring("mtopsdk.".length()), (String) entry.getValue());
                        // put replaces any existing parameter with the same stripped key, so SDK
                        // properties take precedence over request parameters.
                        params.put(paramReader.getKey(), paramReader);
                    }
                }
                catch (Exception e) {
                    // A key or value that is not a String fails the cast. That entry is logged and
                    // skipped.
                    TBSdkLog.e(TAG,"get mtopsdk properties error,key="+entry.getKey()+",value="+entry.getValue());
                }
            }
        }
    }    
    
    public byte[] createParamPostData(List<Param> params, String charset){
        byte[] bytes = null;
        // Null parameters give null bytes. An empty list gives a zero-length array, since the
        // query string is then empty.
        if(params == null){
            return null;
        }
        if (StringUtils.isBlank(charset)) {
            charset = "utf-8";
        }
        String queryStr = null;
        queryStr = NetworkConverter.createParamQueryStr(params,charset);
        if(queryStr != null){
            try {
                // The same charset is used for URL-encoding and for converting to bytes, so the
                // server can decode them consistently.
                bytes = queryStr.getBytes(charset);
            } catch (Exception e2) {
                TBSdkLog.e(TAG,"getPostData error");
            }
        }
        return bytes;
    }

    /**
     * if use spdy and use ssl
     * @param request
     * @param mtopRequestProxy
     */
    protected static void decideSpdySSL(Request request, MtopProxy mtopRequestProxy){
        String seqNo = mtopRequestProxy.getMtopRequest().getKey();
        // The SSL callback is attached when the request asks for the secure protocol, or when the
        // switch enables SSL over SPDY for this request's key.
        if(ProtocolEnum.HTTPSECURE == mtopRequestProxy.getProperty().getProtocol() || SwitchConfig.getInstance().isSpdyUseSsl(seqNo)){
            request.setSslCallback(SslConfig.instance().getSslCallback(SDKConfig.getInstance().getGlobalContext()));
            TBSdkLog.d(TAG, "[NetworkConverter] setSslCallback - " + seqNo);
        }
    }
    

    /**
     * 
     * @param mtopProxy
     * @return
     * @category 判断是否走缓存
     * 
     */
    protected boolean isUseCache(MtopProxy mtopProxy){
        MtopNetworkProp prop = mtopProxy.getProperty();
        MtopListener mtopListener = mtopProxy.getCallback();
        // A cache-aware listener forces caching even when the network property leaves useCache
        // off.
        boolean useCacheFlag = (mtopListener instanceof MtopCallback.MtopCacheListener || mtopListener instanceof CacheResponseSplitListener);
        return useCacheFlag || (prop != null && prop.useCache);
    }
    
    /**
     * get gzip threshold from 'openGzipThresholdSwitch' tair config item
     * @return
     */
    protected int getGzipThreshold() {
        int threshold=SwitchConfig.getInstance().getGlobalGzipThresholdSwitch();
        // A configured value of zero or below falls back to 1024. A value of 2048 is used as is.
        return threshold<=0?DEFAULT_GZIP_THRESHOLD:threshold;
    }

}
