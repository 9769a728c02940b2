/*
 * Shortens long item URLs into short links and expands short links back, either offline by
 * matching rules loaded from a bundled XML config, or online through a remote service, wrapping
 * the outcome in a CodeResult that keeps both the source URL and the result. The public entry
 * points first start a one-time background parse of the config (isXmlInit, then xmlInit) and then
 * dispatch on decodeType. Offline work goes through MEContainer match entities and URLHandler,
 * online work goes through HttpHelper and a JSON reply, and auto mode runs offline first and calls
 * online only when isLocalParseSuccess sees no change. The timeout variant runs the online request
 * in HttpAsyncTask and falls back to offline matching on timeout or error.
 */
package com.taobao.wireless.tbShortUrl.util;

import android.util.Log;

import com.taobao.wireless.tbShortUrl.entity.CodeResult;
import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;
import com.taobao.wireless.tbShortUrl.helper.HttpAsyncTask;
import com.taobao.wireless.tbShortUrl.helper.HttpHelper;
import com.taobao.wireless.tbShortUrl.helper.URLHandler;
import com.taobao.wireless.tbShortUrl.helper.XmlParseTask;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *手淘 短地址 功能 工具类
 */
public class ShortUrlUtil {

	private static final String DEFAULT_FMT_FILE = "shortURL.xml";
	                        //设定默认的shortUrl匹配规则参数文件（xml）
	private static final Long LOCL_SYM = 1111L; // 对象锁，以保持工具类内部处理的同步性

	/**
	 * Mode codes are compared with equals in the dispatchers, so any other value, for example 3,
	 * matches no branch and the result keeps the source URL.
	 */
	public static final Integer OFF_LINE_PARSE= 0; //离线解析
	public static final Integer ON_LINE_PARSE= 1; //在线解析
	public static final Integer AUTO_PARSE= 2; //自动解析（先离线，解析失败时在进行在线解析）

	/**
	 * Set once the parse thread has been started, not when parsing ends; completion is tracked
	 * separately by XmlParseTask.isParseOver.
	 */
	public static AtomicBoolean  isXmlParse = new AtomicBoolean(false); //默认xml文件解析任务是否已启动

	/**
	 * 配置文件参数初始化，只启动一次默认xml文件的解析任务
	 */
	public static void xmlInit(){
		// The flag is checked again under the lock so that concurrent first callers start only one
		// parse thread.
		synchronized (LOCL_SYM) {
			if(!isXmlParse.get()){
				init();
				isXmlParse = new AtomicBoolean(true);
			}
		}
	}

    private static void init(){
		try{
	    	String fileName= "/config/"+ DEFAULT_FMT_FILE;
			XmlParseTask xmlPTask= new XmlParseTask(fileName);
			// Parsing runs on its own thread, so xmlInit returns before the rules are loaded, and
			// an auto-mode call made right away may find no match entity.
			new Thread(xmlPTask).start();
	    }catch(Exception e){
			// init swallows the error, so xmlInit still sets the flag afterwards and later calls
			// do not retry.
			Log.e("xml-parse:", "default xml parse error,detail:", e);
	    }

	}

	/**
	 * Unsynchronized fast path; only callers that see the flag unset take the lock.
	 */
	private static void isXmlInit(){
		if(!isXmlParse.get()){ //默认参数文件是否初始化，如果没有，则进行初始化
			xmlInit();
		}
	}


	/**
	 * 根据规则对URL进行压缩，同时进行参数添加操作
	 * @param str
	 * @param parseOffline 是否进行离线解析，不解析时返回null
	 * @return 返回解析后的地址，匹配或解析失败时返回str
	 */
	@Deprecated
	public static String encodeShortUrl(String str,final boolean parseOffline){

		if(str==null || str=="") return str;

		// Stays null when parseOffline is false, and that null is what the method returns.
		String result= null;
		if(parseOffline){
			//返回处理过的字符串
			EncodeEntity matchEntry= MEContainer.getInstance().getEncodeMatchEntity(str);
			if(matchEntry==null) return str;

			result= URLHandler.encodeURL(matchEntry, str);
			if(result==null || result=="") return str;

			// Uses getAppendParamURL, whereas the newer parseOffline uses getAllParamURL.
			String param= URLHandler.getAppendParamURL(matchEntry, str);
			 if(param==null || param== "")
				return result;
			 result= result.concat("?").concat(param);
		}

		return result;
	}


	/**
	 * 对短地址进行解析，解析失败则返回原始地址
	 * @param str
	 * @return 返回str 解析后或者原始地址
	 */
	@Deprecated
	public static String decodeSrcUrl(String str){

		if(str==null || str=="") return str;

		DecodeEntity entry= MEContainer.getInstance().getDecodeMatchEntity(str);
		if(entry!=null){
			String res= URLHandler.decodeURL(entry, str);
			return res;
		}else
			return str;

	}


	/**
	 * 根据规则对URL进行压缩 同时进行指定前缀及参数添加操作
	 * @param src 待解析地址
	 * @param decodeType 解析类型：离线，在线，自动
	 * @return CodeResult对象，其中包含了解析前的地址和解析出来的地址（注意：如果解析出来的地址非正常短地址时，该地址实质仍然时商品地址）
	 */
	public static CodeResult encodeShortUrl(String src,Integer decodeType){

		isXmlInit();//参数文件初始化

		// Built with src as both the source URL and the result URL, so every early return hands
		// back the input unchanged.
		CodeResult codeRes= new CodeResult(src, decodeType, src);

		if(src==null || src=="" || decodeType==null)
			return codeRes;

		if(decodeType.equals(OFF_LINE_PARSE)){ //离线解析，如果默认参数文件未解析完成，则直接返回原地址
			if(XmlParseTask.isParseOver()){
				codeRes= parseOffline(codeRes, src);
			}else{
				Log.e("xml-parse:", "xml parse not done,return input param");
				return codeRes;
			}
		} else if(decodeType.equals(ON_LINE_PARSE)){ //在线解析
			codeRes= parseOnline(codeRes, src);
		} else if(decodeType.equals(AUTO_PARSE)){ //自动解析

			//离线解析
			codeRes= parseOffline(codeRes, src);

			//如果解析失败 在进行在线解析
			if(!isLocalParseSuccess(codeRes)){
				// parseOnline overwrites the item URL with either the remote result or src.
				codeRes= parseOnline(codeRes, src);
			}
		}

		return codeRes;
	}


	//离线解析
	private static CodeResult parseOffline(CodeResult codeRes,String src){

		//获取匹配的规则实体，为空则直接返回原地址
		EncodeEntity matchEntry= MEContainer.getInstance().getEncodeMatchEntity(src);

		if(matchEntry==null){
			Log.e("match-action:", "not found match entity");
			return codeRes;
		}


		//根据匹配规则进行地址解析，失败则返回原地址
		String tempStr= URLHandler.encodeURL(matchEntry, src);
		if(tempStr==null || tempStr.isEmpty()){
			Log.e("http-action:", "URLHandler.encodeURL result is null!");
			return codeRes;
		}
		// encodeURL yields a path that gets the short-link host only when it differs from src; for
		// example "/abc" becomes host plus "/abc". An unchanged result gets no prefix and later
		// counts as a failure.
		if(!tempStr.equalsIgnoreCase(src)){
			tempStr= "http://tb.cn".concat(tempStr);
		}

		// Set before the parameters are built, so if they fail the short link without parameters
		// is kept.
		codeRes.setItemUrl(tempStr);
		//判断是否需要对地址添加参数，如果参数构建失败，则返回未进行参数添加的地址
		String param= URLHandler.getAllParamURL(matchEntry, src);
		if(param==null || param== ""){
			return codeRes;
		}
		// For example, with param "k=v" the link "/abc" on the short host becomes that link
		// followed by "?k=v".
		tempStr= tempStr.concat("?").concat(param);
		codeRes.setItemUrl(tempStr);

		return codeRes;

	}


	//在线解析
	private static CodeResult parseOnline(CodeResult codeRes,String src){

		//在线解析短地址
		String httpResult= HttpHelper.encodeByRemoteServer(src);
		// getHttpResultDetail returns null on any failure, which resets the item URL to src.
		String tempStr= getHttpResultDetail(httpResult);
		if(tempStr==null || tempStr==""){
			codeRes.setItemUrl(src);
		}else
			codeRes.setItemUrl(tempStr);

		return codeRes;
	}


	/**
	 * 对短地址进行解析，解析失败则返回原始地址
	 * @param src 待解析地址
	 * @param decodeType 解析类型：离线，在线，自动
	 * @return CodeResult对象，其中包含了解析前的地址和解析出来的地址（注意：如果解析出来的地址非正常地址时，该地址实质仍然时原地址）
	 */
	public static CodeResult decodeSrcUrl(String src,Integer decodeType){

		isXmlInit();//参数文件初始化

		CodeResult codeRes= new CodeResult(src, decodeType, src);

		if(src==null || src=="" || decodeType==null)
			return codeRes;

		if(decodeType.equals(OFF_LINE_PARSE)){ //离线解析，如果默认参数文件未解析完成，则直接返回原地址
			if(XmlParseTask.isParseOver()){
				codeRes= deParseOffline(codeRes, src);
			}else{
				return codeRes;
			}
		} else if(decodeType.equals(ON_LINE_PARSE)){ //在线解析
			codeRes= deParseOnline(codeRes, src);
		} else if(decodeType.equals(AUTO_PARSE)){ //自动解析

			//离线解析
			codeRes= deParseOffline(codeRes, src);

			//如果解析失败 在进行在线解析
			if(!isLocalParseSuccess(codeRes)){
				codeRes= deParseOnline(codeRes, src);
			}
		}

		return codeRes;
	}

	//离线解析
	private static CodeResult deParseOffline(CodeResult codeRes,String src){

		//离线解析
		DecodeEntity entry= MEContainer.getInstance().getDecodeMatchEntity(src);
		if(entry!=null){
			// Stored even when decodeURL returns null; isLocalParseSuccess then reports failure,
			// so auto mode falls back to online.
			String res= URLHandler.decodeURL(entry, src);
			codeRes.setItemUrl(res);
		}

		return codeRes;

	}

	//在线
	private static CodeResult deParseOnline(CodeResult codeRes,String src){

		//在线解析短地址
		String tempStr= HttpHelper.decodeByRemoteServer(src);
		String result= getHttpResultDetail(tempStr);
		if(result==null || result==""){
			codeRes.setItemUrl(src);
		}else
			codeRes.setItemUrl(result);

		return codeRes;
	}


	//根据http请求的返回值，对结果进行解析，失败则打印LOG并返回null对象
	private static String getHttpResultDetail(String httpResult){
		String result= null;
		//在线解析失败则显示失败消息
		 if( httpResult==null || httpResult== ""){
				return result;
		 }

		// The reply counts as a success when "code" is below 1: code 0 takes "url", while code 1
		// logs "msg". A missing field throws JSONException, which is logged here.
		try {
			JSONObject  jobj = new JSONObject(httpResult);
			Integer code=jobj.getInt("code");
			if(code!=null && code<1){
				String url= jobj.getString("url");
				if(url != null && !url.isEmpty()){
					result= url;
				}else{
					Log.e("http-action:", "http encode or decode result is null!");
				}
			}else{
				Log.e("http-action:", "http encode or decode action fail,detail:"+jobj.getString("msg"));
			}
		} catch (JSONException e) {
			Log.e("http-action:", "http encode or decode result to json error,result:"+httpResult);
			e.printStackTrace();
		}

		return result;
	}


	//判断是否解析成功
    private static boolean isLocalParseSuccess(CodeResult codeRes){
    	// Success requires a non-empty item URL that differs from the source ignoring case, so an
    	// unchanged URL counts as failure.
    	return (codeRes.getItemUrl() != null
    			&& !codeRes.getItemUrl().isEmpty()
    			&& !codeRes.getItemUrl().equalsIgnoreCase(codeRes.getSrcUrl()));
    }



    /**
     * 根据规则对URL进行压缩 同时进行指定前缀及参数添加操作，指定超时时间，超时或请求异常时进行离线解析
     * @param src 待解析地址
     * @param time 指定超时时间，不大于0时直接进行离线解析
     * @param decodeType 短地址解析类型
     * @return CodeResult对象，其中包含了解析前的地址和解析出来的地址（注意：如果解析出来的地址非正常短地址时，该地址实质仍然时商品地址）
     */
    public static CodeResult encodeShortUrlByTimeOut(String src,Long time,Integer decodeType){
    	CodeResult codeRes= new CodeResult(src, decodeType, src);
    	if(src==null || src=="" || decodeType==null)
    		return codeRes;
    	isXmlInit();

    	// A non-positive time skips the network and matches offline only.
    	if(time<=0){
    		codeRes= parseOffline(codeRes, src);
    	}else{
    		HttpAsyncTask ht= new HttpAsyncTask(src,decodeType,time);
    		Object temp= new Object();
    		try {
    			// The caller blocks on get for at most 2000 ms waiting for the task's CodeResult.
    			codeRes= (CodeResult) ht.execute(temp).get(2000, TimeUnit.MILLISECONDS) ;
			} catch (TimeoutException e) {
				Log.e("http-action:", "request to ori server url timeout!");
				// The fallback starts from codeRes, which still holds src, so offline misses
				// return the input.
				codeRes= parseOffline(codeRes, src);
				Log.e("match-action:", codeRes.toString());
			}catch (Exception e) {
				Log.e("http-action:", "request to ori server url exception:"+e.getMessage());
				codeRes= parseOffline(codeRes, src);
			}
    	}

    	return codeRes;
    }

    /**
     * 请求原始的服务器，获取最原始的短地址返回
     * @param src 待解析地址
     * @param time 未使用
     * @param decodeType 短地址解析类型
     * @return CodeResult对象，其中包含了解析前的地址和解析出来的地址（注意：如果解析出来的地址非正常短地址时，该地址实质仍然时商品地址）
     */
    public static CodeResult encodeShortUrlByTimeOutAction(String src,Long time,Integer decodeType){
    	CodeResult codeRes= new CodeResult(src, decodeType, src);

    	//在线解析短地址
		String httpResult= HttpHelper.encodeByOriRemoteServer(src);
		// Unlike getHttpResultDetail, a null result here leaves src as the item URL.
		String tempStr= getOriHttpResultDetail(httpResult);
		if(tempStr==null || tempStr==""){
			codeRes.setItemUrl(src);
		}else
			codeRes.setItemUrl(tempStr);

		return codeRes;
    }


    //根据http（ori server）请求的返回值，对结果进行解析，失败则打印LOG并返回null对象
  	private static String getOriHttpResultDetail(String httpResult){
  		String result= null;
  		//在线解析失败则显示失败消息
  		 if( httpResult==null || httpResult== ""){
  				return result;
  		 }

  		try {
  			JSONObject  jobj = new JSONObject(httpResult);
  			Integer code=jobj.getInt("code");
  			// The original server uses the opposite convention: "code" of 1 or more means success,
  			// and the link is in "shortUrl".
  			if(code!=null && code>=1){
  				String url= jobj.getString("shortUrl");
  				if(url != null && !url.isEmpty()){
  					// replaceAll reads its first argument as a regex and rewrites the original
  					// server's host into the same short-link host that parseOffline prepends.
  					result= url.replaceAll("http://to.taobao.com", "http://tb.cn");
  				}else{
  					Log.e("http-action:", "ori http encode or decode result is null!");
  				}
  			}else{
  				Log.e("http-action:", "ori http encode or decode action fail,detail:"+jobj.getString("msg"));
  			}
  		} catch (JSONException e) {
  			Log.e("http-action:", "ori http encode or decode result to json error,result:"+httpResult);
  			e.printStackTrace();
  		}

  		return result;
  	}

}
