/*
 * Builds a GET URL for a remote call, fetches the body and hands it to a response object to parse.
 * A subclass fills two maps through assembleParams. generateUrl then adds shared device
 * parameters, stores the second map as a JSON string under the key data, and appends every pair as
 * a query parameter to the HTTP or HTTPS base URL from Utils. doRequest opens the connection (for
 * HTTPS, over a TLS context and an optional proxy tunnel), reads the whole body, unzips it when
 * the server says gzip, and passes the bytes to the response's parse method.
 */
package com.taobao.android.ssologinwrapper.remote;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.ssologinwrapper.remote.httpscer.SSLTunnelSocketFactory;
import com.taobao.android.ssologinwrapper.remote.httpscer.X509TrustManagerStrategy;
import com.taobao.android.ssologinwrapper.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.json.JSONObject;

public abstract class SsoRemoteRequest{
	
	private final String UA = "anclient";
	/**
	 * Sent to the tunnel factory only when a proxy is configured.
	 */
	private String userAgent = UA;
	private Context appContext;
	
	public SsoRemoteRequest(Context context) {
		appContext = context;
	}
	
	/**
	 * protocolParams become query parameters one to one, while httpParams are serialized to JSON
	 * and sent as the single query value named data.
	 */
	protected abstract void assembleParams(HashMap<String, String> protocolParams,HashMap<String, String> httpParams,ISsoRemoteRequestParam param);
	
	protected String generateUrl(ISsoRemoteRequestParam param,boolean isHttps) {
		
		String url = "";
		// A null param yields an empty string, which doRequest then hands to new URL.
		if (param == null) {
			return url;
		}
		HashMap<String,String> protocolParams = new HashMap<String, String>();
		HashMap<String, String> httpParams = new HashMap<String, String>();
		assembleParams(protocolParams,httpParams,param);
		// Runs after the subclass fills the map, so shared keys such as ttid or appKey overwrite
		// any value the subclass put under the same key.
		assemblePublicParam(protocolParams,param);
		String mBaseUrl;
		if(isHttps){
			mBaseUrl = Utils.BASE_API_URL_HTTPS;
		}else{
			mBaseUrl = Utils.BASE_API_URL_HTTP;
		}
		JSONObject jso = new JSONObject(httpParams);
		String jsoStr = jso.toString();
		// Likewise replaces any data entry the subclass set in protocolParams.
		protocolParams.put("data", jsoStr);
		if (mBaseUrl != null && mBaseUrl.length() > 0) {
			Uri base = Uri.parse(mBaseUrl);
			Uri.Builder urlBuilder = base.buildUpon();
			String path = base.getPath();
			if (path == null || path.length() == 0) {
				urlBuilder.appendPath("");
			}
			// HashMap iteration order is unspecified, so the query parameter order can vary;
			// appendQueryParameter encodes each key and value.
			Object[] arrayParams = protocolParams.entrySet().toArray();
			for (int i = 0; i < arrayParams.length; ++i)
				urlBuilder = urlBuilder.appendQueryParameter((String) ((Map.Entry) arrayParams[i]).getKey(),
							(String) ((Map.Entry) arrayParams[i]).getValue());
			url = urlBuilder.toString();
		}
		return url;
	}
	
	private void assemblePublicParam(HashMap<String,String> protocolParams,ISsoRemoteRequestParam param){
		protocolParams.put("ttid", param.getTtid());
		protocolParams.put("imei", param.getImei());
        protocolParams.put("imsi", param.getImsi());
        // Uses the caller's server time when one is given, else the device clock in milliseconds.
        protocolParams.put("t", TextUtils.isEmpty(param.getServerTime()) ? String.valueOf(System.currentTimeMillis()) : param.getServerTime());
        // Both device_id and deviceId are sent with the same value, and only when the device id is
        // non-empty.
        if(!TextUtils.isEmpty(param.getDeviceId())){
            protocolParams.put("device_id", param.getDeviceId());
        }
        if(!TextUtils.isEmpty(param.getDeviceId())){
            protocolParams.put("deviceId", param.getDeviceId());
        }
        protocolParams.put("appKey", param.getAppKey());
	}
	
	public Object doRequest(ISsoRemoteRequestParam param, SsoRemoteResponse response,boolean isHttps) throws IOException {
        String url = generateUrl(param,isHttps);
        // Logs the full URL, query values included, at verbose level.
        Log.v("sso request", "url:" + url);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		URL ourl = new URL(url);
		HttpURLConnection conn;
		if(isHttps){
			conn = getHttpsApiConnector(ourl);
		}else{
			conn = getHttpApiConnector(ourl);
		}
		conn.setRequestProperty("Accept-Encoding", "gzip");
		conn.connect();
		// The status is stored on the response before reading, so it is set even when
		// getInputStream throws for an error status and parse is never reached.
		int responeCode = conn.getResponseCode();
		response.httpCode = responeCode;
		InputStream tmp = null;
		GZIPInputStream gzipIs = null;
		DataInputStream dis = null;
		try {
		tmp = conn.getInputStream();
		// Exact, case-sensitive match on gzip; any other encoding is read as raw bytes.
		if(conn.getContentEncoding()!=null && "gzip".compareTo(conn.getContentEncoding())==0){
			 gzipIs = new GZIPInputStream(tmp);
			 dis = new DataInputStream(gzipIs);
		}else{
			 dis = new DataInputStream(tmp);
		}
		 byte buffer[] = new byte[2048];
	     int bytesRead;
	     // Copies in 2048-byte chunks until read returns -1, so the whole body is buffered in
	     // memory.
	     while ((bytesRead = dis.read(buffer,0,2048)) != -1){
	    	 baos.write(buffer,0,bytesRead);
	     }
		} finally {
			// Closing the outermost wrapper closes the streams beneath it; disconnect runs in the
			// inner finally even if close throws.
			try {
				if (dis != null) {
					dis.close();
				} else if (tmp != null) {
					tmp.close();
				}
			} finally {
				conn.disconnect();
			}
		}
		// parse sees the complete body only after the connection is closed.
		return response.parse(baos.toByteArray());
	}
	
	private HttpURLConnection getHttpApiConnector(URL ourl) throws IOException{
		HttpURLConnection conn = (HttpURLConnection)ourl.openConnection();
		return conn;
	}
	
	private HttpsURLConnection getHttpsApiConnector(URL ourl) throws IOException{
		SSLSocketFactory defaultfactory = null;
		try {
			// The strategy's trust manager is used only above FROYO (API 8) and only when it is
			// non-null; otherwise the platform default applies.
			boolean isOSSupport = Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
			// null means the platform's default trust managers
			TrustManager[] trustManagers = null;
			if(isOSSupport && X509TrustManagerStrategy.getX509TrustManager()!=null){
				trustManagers = new TrustManager[]{X509TrustManagerStrategy.getX509TrustManager()};
			}else{
				Log.v("https" , "use the default trust :" + isOSSupport + ",v=" + Build.VERSION.SDK_INT);
			}
			SSLContext sc = SSLContext.getInstance("TLS");
			// No key managers are passed, so no client certificate is offered; any failure here is
			// only printed and leaves defaultfactory null.
			sc.init(null, trustManagers, new SecureRandom());
			defaultfactory = sc.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//proxy
		SSLTunnelSocketFactory tunnelFactory = null;
		// When a proxy is set, the tunnel factory wraps the TLS factory with the proxy host, port
		// and the anclient user agent.
		final HttpHost proxy = Utils.getHttpsProxyInfo(appContext);
		if(proxy != null){
			Log.d("https connector", "https:proxy:"+proxy.getHostName()+":"+proxy.getPort());
			tunnelFactory = new SSLTunnelSocketFactory(proxy.getHostName(),proxy.getPort(),defaultfactory,userAgent);
		}else{
			Log.d("https connector", "https:proxy: none");
		}
		HttpsURLConnection httpsConn = (HttpsURLConnection)ourl.openConnection();
		if(tunnelFactory!=null){
			httpsConn.setSSLSocketFactory(tunnelFactory);
		}else{
			httpsConn.setSSLSocketFactory(defaultfactory);
		}
		httpsConn.setRequestProperty("Connection", "Keep-Alive");
		return httpsConn;
	}
	
	
}
