/*
 * Registers seven URL overriders on the instance returned by UrlOverrider.getInstance, in call
 * order. ISSchemeUrlDefaultOverrider comes first, then the wanke site and wanke detail ones,
 * ISDetailUrlOverrider, and then the common, cart and super-save ones.
 */
package com.taobao.sns.web;

import com.taobao.sns.web.cart.ISCartUrlOverrider;
import com.taobao.sns.web.common.ISCommonUrlOverrider;
import com.taobao.sns.web.supersave.ISSuperSaveUrlOverrider;
import com.taobao.sns.web.wanke.ISWankeDetailUrlOverrider;
import com.taobao.sns.web.wanke.ISWankeSiteUrlOverrider;

public class AppWebInit {
    public static void init() {
        UrlOverrider overrider = UrlOverrider.getInstance();
        overrider.addUrlOverrider(new ISSchemeUrlDefaultOverrider());
        overrider.addUrlOverrider(new ISWankeSiteUrlOverrider());
        overrider.addUrlOverrider(new ISWankeDetailUrlOverrider());
        overrider.addUrlOverrider(new ISDetailUrlOverrider());
        overrider.addUrlOverrider(new ISCommonUrlOverrider());
        overrider.addUrlOverrider(new ISCartUrlOverrider());
        overrider.addUrlOverrider(new ISSuperSaveUrlOverrider());
    }
}
