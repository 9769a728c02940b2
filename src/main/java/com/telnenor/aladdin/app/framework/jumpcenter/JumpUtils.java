/*
 * Routes a URL to an activity and rebuilds URLs with merged query parameters. jump resolves an
 * ACTION_VIEW intent for the URL and picks this app's own handler when one matches. It starts that
 * activity unless the target's metadata asks for login and AccountManager reports no login, in
 * which case it requests login instead. The two addParamToUrl variants rebuild scheme, host, port
 * and path, merge the URL's existing query (read through parseWithOutDecode and parse) with the
 * given parameters, and re-append any fragment. parse decodes parameter names but keeps values as
 * raw text, so values are written back unchanged.
 */
package com.telnenor.aladdin.app.framework.jumpcenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnenor.aladdin.app.manager.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JumpUtils {
	
	/**
	 * Nothing happens when from is null or no activity matches the intent under
	 * MATCH_DEFAULT_ONLY; any bundle extras travel on the intent.
	 */
	public static void jump(Activity from, String url, Bundle bundle) {
        if (from != null) {
            PackageManager packageManager = from.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (bundle != null) {
            	intent.putExtras(bundle);
            }
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (matches.size() > 0) {
                ResolveInfo targetResolveInfo = getTargetResolveInfo(from,matches);
                // Setting the class name makes the intent explicit, so startActivity goes straight
                // to the chosen target instead of offering a choice.
                intent.setClassName(targetResolveInfo.activityInfo.packageName, targetResolveInfo.activityInfo.name);
                // The metadata lookup uses the target's package and class name. If no such
                // activity exists, the NameNotFoundException below is caught and nothing
                // starts.
                ComponentName componentName = new ComponentName(targetResolveInfo.activityInfo.packageName,targetResolveInfo.activityInfo.name);
                try {
                	ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,PackageManager.GET_META_DATA);
					if (activityInfo != null) {
						if (activityInfo.metaData != null) {
							// getBoolean returns false for a missing key, so only activities that
							// declare needLogin as true are gated.
							boolean needLogin = activityInfo.metaData.getBoolean("needLogin");
							if (needLogin) {
								// When login is needed and absent, login is requested and this
								// intent is dropped, so the user must jump again after logging in.
								if (!AccountManager.isLogin()) {
									AccountManager.login(null);
								} else {
									from.startActivity(intent);
								}
							} else {
								from.startActivity(intent);
							}
						} else {
							from.startActivity(intent);
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
            }
        }
    }

    public static void jump(Activity from, String url) {
    	jump(from, url, null);
    }

    // Prefers an activity from this app, otherwise the first match
    private static ResolveInfo getTargetResolveInfo(Context ctx, List<ResolveInfo> resolveInfoList) {
        // The null branch is not reached from jump, which calls this only with a nonempty list.
        if(resolveInfoList.size() > 0) {
            Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
            while(iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                // An exception on one entry is printed and the loop moves on, so a bad entry does
                // not stop the fallback to the first match.
                try {
                    if(resolveInfo.activityInfo.packageName.equals(ctx.getPackageName())) {
                        return resolveInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return resolveInfoList.get(0);
        } else {
            return null;
        }
    }
    
    public static String addParamToUrl(String url,Map<String,String> params){
        Uri uri = Uri.parse(url); 
        String returnUrl="";
        if (uri.isHierarchical()) {
            String authority = uri.getHost();
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append("://");
            sb.append(authority);
            if(uri.getPort() != -1){
            	sb.append(":" + uri.getPort());
            }
            if(!TextUtils.isEmpty(uri.getPath())){
            	sb.append(uri.getPath());
            }
            // If the merged map is empty, this '?' ends up last and the deleteCharAt below removes
            // it, leaving no query at all.
            sb.append("?");     
            List<NameValuePair> nvps = parseWithOutDecode(URI.create(url), "UTF-8");
            Map<String,String> merged = new LinkedHashMap<String, String>(params);
            for(NameValuePair n : nvps){
            	merged.put(n.getName(), n.getValue());
            }
            Set<Map.Entry<String,String>> entrys=merged.entrySet();
            Iterator<Map.Entry<String, String>> ite = entrys.iterator();
            while(ite.hasNext()){
            	Map.Entry<String,String> e=ite.next();
            	// A null value, which comes from a bare name such as "a", is written as just the
            	// name.
            	sb.append(e.getKey()+(e.getValue()==null?"":"="+e.getValue())+"&");
            }
            sb.deleteCharAt(sb.length()-1);
            if(!TextUtils.isEmpty(uri.getFragment())){
            	sb.append("#"+uri.getFragment());
            }
            returnUrl=sb.toString();
        }else{
        	// Non-hierarchical URIs such as mailto:x give an empty string.
        	returnUrl="";
        }
        return returnUrl;
    }

    public static String addParamToUrl(String url,String params){
    	Uri uri = Uri.parse(url); 
        String returnUrl="";
        if (uri.isHierarchical()) {
            String authority = uri.getHost();
            StringBuilder sb = new StringBuilder();
            sb.append(uri.getScheme());
            sb.append("://");
            sb.append(authority);
            if(uri.getPort() != -1){
            	sb.append(":" + uri.getPort());
            }
            if(!TextUtils.isEmpty(uri.getPath())){
            	sb.append(uri.getPath());
            }
            sb.append("?");     
            // A HashMap, so the order of parameters in the output is not fixed.
            Map<String,String> paramsMap=new HashMap<String, String>();
            List<NameValuePair> nvps = parseWithOutDecode(URI.create(url), "UTF-8");
            for(NameValuePair n : nvps){
            	paramsMap.put(n.getName(), n.getValue());
            }
            if(!TextUtils.isEmpty(params)){
                String[] ps=params.split("&");
                if(ps!=null&&ps.length>0){
                    for(String p:ps){
                        String[] pv=p.split("=");
                        if(pv!=null&&pv.length==2){
                            paramsMap.put(pv[0],pv[1]);
                        }
                    }
                }
            }
            Set<Map.Entry<String,String>> entrys=paramsMap.entrySet();
            Iterator<Map.Entry<String, String>> ite = entrys.iterator();
            while(ite.hasNext()){
            	Map.Entry<String,String> e=ite.next();
            	sb.append(e.getKey()+(e.getValue()==null?"":"="+e.getValue())+"&");
            }
            sb.deleteCharAt(sb.length()-1);
            if(!TextUtils.isEmpty(uri.getFragment())){
            	sb.append("#"+uri.getFragment());
            }
            returnUrl=sb.toString();
        }else{
        	returnUrl="";
        }
        return returnUrl;
    }
    
    /**
     * Reads the raw query, so percent escapes are kept. When there is no query it returns an
     * immutable empty list, so callers should only iterate the result.
     */
    public static List<NameValuePair> parseWithOutDecode(final URI uri, final String encoding) {
        List<NameValuePair> result = Collections.emptyList();
        final String query = uri.getRawQuery();
        if (query != null && query.length() > 0) {
            result = new ArrayList<NameValuePair>();
            parse(result, new Scanner(query), encoding);
        }
        return result;
    }
    
    // Names are decoded, values are kept raw
    public static void parse(final List<NameValuePair> parameters, final Scanner scanner, final String encoding) {
        scanner.useDelimiter("&");
        while (scanner.hasNext()) {
            // Splits at the first '='; "a" gives a null value. Example: "a%20b=%41" gives ("a
            // b", "%41").
            final String[] nameValue = scanner.next().split("=", 2);
            if (nameValue.length == 0 || nameValue.length > 2) throw new IllegalArgumentException("bad parameter");

            final String name = decode(nameValue[0], encoding);
            String value = null;
            if (nameValue.length == 2) value = nameValue[1];
            parameters.add(new BasicNameValuePair(name, value));
        }
    }
    
    /**
     * A null encoding falls back to ISO-8859-1. An unsupported encoding, or a malformed % escape
     * in a name, surfaces as IllegalArgumentException.
     */
    private static String decode(final String content, final String encoding) {
        try {
            return URLDecoder.decode(content,
                    encoding != null ? encoding : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
}
