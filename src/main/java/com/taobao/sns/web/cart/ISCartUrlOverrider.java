package com.taobao.sns.web.cart;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.taobao.android.trade.cart.business.CartRebateInfoManager;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.web.IUrlOverrider;
import com.xs.meteor.collection.Maps;

import java.util.Iterator;
import java.util.Map;

public class ISCartUrlOverrider implements IUrlOverrider {

    /**
     * Every value is the same cart link, so HashMap iteration order does not change the result
     * even when several prefixes match one URL.
     */
    private static Map<String, String> sHandle = Maps.newHashMap();

    //H5 购物车地址跳转到 App 购物车页
    static {
        sHandle.put("https://h5.m.taobao.com/mlapp/cart.html", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://h5.m.taobao.com/awp/base/cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://h5.m.taobao.com/awp/base/bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://cart.taobao.com/my_cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://cart.m.tmall.com/cart/myCart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://d.m.taobao.com/my_bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());

        sHandle.put("https://h5.waptest.taobao.com/awp/base/bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("https://h5.waptest.taobao.com/awp/base/cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());

        // 将https替换成http
        sHandle.put("http://h5.m.taobao.com/mlapp/cart.html", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://h5.m.taobao.com/awp/base/cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://h5.m.taobao.com/awp/base/bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://cart.taobao.com/my_cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://cart.m.tmall.com/cart/myCart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://d.m.taobao.com/my_bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());

        sHandle.put("http://h5.waptest.taobao.com/awp/base/bag.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
        sHandle.put("http://h5.waptest.taobao.com/awp/base/cart.htm", "etao://" + AppPageInfo.PAGE_SHOP_CART.getPath());
    }


    @Override
    public boolean processUrl(WebView view, String url) {
        // An empty URL or the degrade flag returns false, leaving the URL to other handlers.
        if (!TextUtils.isEmpty(url) && !CartRebateInfoManager.isDegradeToH5()) {
            Iterator<Map.Entry<String, String>> itH5 = sHandle.entrySet().iterator();

            while (itH5.hasNext()) {
                Map.Entry<String, String> entry = itH5.next();
                String prefix = entry.getKey();
                String target = entry.getValue();
                // This is a prefix match, so a query string, fragment or longer path after a key
                // still matches.
                if (url.startsWith(prefix)) {
                    String querys = null;
                    Uri uri = Uri.parse(url);
                    // getEncodedQuery keeps percent-escapes, so the query is copied over
                    // unchanged.
                    querys = uri.getEncodedQuery();
                    if (!TextUtils.isEmpty(querys)) {
                        // Example: a matched URL with query a=1&b=2 becomes the cart link plus
                        // "?a=1&b=2&cartfrom=detail", and the next line appends "&needlogin=1".
                        target = target + "?" + querys + "&cartfrom=detail";
                    } else {
                        target = target + "?cartfrom=detail";
                    }
                    // Both branches leave a "?" in target, so joining with "&" always gives a
                    // well-formed query.
                    String realUrl = target + "&" + "needlogin=1";
                    PageRouter.getInstance().gotoPage(realUrl);
                    return true;
                }
            }
        }

        return false;
    }


}
