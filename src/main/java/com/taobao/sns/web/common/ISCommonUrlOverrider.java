/*
 * Intercepts URLs loaded in a WebView and, for certain URLs, opens a native page through
 * PageRouter instead. processUrl tries four rules in order: a callup URL, one exact URL, the
 * prefix list in RebateActivity, and then the static prefix-to-route table. A true result means a
 * rule matched and a page was opened. A false result means no rule matched.
 */
package com.taobao.sns.web.common;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.sns.app.rebate.RebateActivity;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.web.IUrlOverrider;
import com.xs.meteor.collection.Maps;

import java.util.Map;

/**
 * 通用的URL处理
 */
public class ISCommonUrlOverrider implements IUrlOverrider{

    /**
     * Maps a URL prefix to an app route. The static block fills it once. Entries are scanned in
     * HashMap iteration order, so the order is not guaranteed when more than one prefix could
     * match.
     */
    private static Map<String,String> sHandle = Maps.newHashMap();

    static {
        // The route is the page path with the app's own scheme in front of it.
        sHandle.put("http://m.etao.com/free99/index.php", "etao://"+AppPageInfo.PAGE_NINE_REBATE.getPath());
    }

    @Override
    public boolean processUrl(WebView view, String url) {
            boolean bol = true;
            // Uses contains, not equals, so the callup address still matches when it carries a
            // query string or sits inside a longer URL.
            if (url.contains("http://www.etao.com/go/rgn/callup.php")) {
                PageRouter.getInstance().gotoPage("ws-home");
            } else {
                // Matches only the exact string. A query or fragment makes this fail. The full URL
                // goes to the rebate page in its bundle.
                if(TextUtils.equals("http://awp.m.etao.com/h5/m-super/index.html", url) ){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_REBATE,bundle);
                } else {
                    // The first prefix that matches wins. The method returns at once, so later
                    // entries and the table below are never checked.
                    int nSpecialUrlSize = RebateActivity.S_SPECIALURLS.length;
                    for (int i = 0; i < nSpecialUrlSize; i++) {
                        String tempUrl = RebateActivity.S_SPECIALURLS[i];
                        if (url.startsWith(tempUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_REBATE,bundle);
                            return bol;
                        }
                    }
                    // An empty URL matches nothing and returns false.
                    if(!TextUtils.isEmpty(url)){
                        for(Map.Entry<String,String> entry: sHandle.entrySet()){
                            String prefixUrl = entry.getKey();
                            String jump = entry.getValue();
                            if(url.startsWith(prefixUrl)){
                                Uri uri = Uri.parse(url);
                                // For example, a URL that starts with a table key and ends in
                                // "?a=1" routes to "<route>?a=1". The query stays encoded as it
                                // was.
                                String query = uri.getEncodedQuery();
                                if(!TextUtils.isEmpty(query)){
                                    jump += "?" + query;
                                }
                                PageRouter.getInstance().gotoPage(jump);
                                return bol;
                            }
                        }
                       return false;
                    }
                    return false;
                }
            }
            // Only the callup and exact-match branches reach this line.
            return bol;
    }
}
