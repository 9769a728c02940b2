/*
 * Runs app startup in a fixed sequence: core initialisation with the Application first, then home,
 * search, page routing, tab and web setup, each through its own static init.
 */
package com.taobao.sns.init;

import android.app.Application;

import com.taobao.sns.AppCoreInit;
import com.taobao.sns.AppPageRouterInit;
import com.taobao.sns.init.Tab.AppTabInit;
import com.taobao.sns.init.home.HomeInitAction;
import com.taobao.sns.init.search.SearchInitAction;
import com.taobao.sns.web.AppWebInit;

public class EtaoAppInitAction {

    public static void init(Application application){

        AppCoreInit.init(application);
        HomeInitAction.init();
        SearchInitAction.init();
        AppPageRouterInit.init();
        AppTabInit.init();
        AppWebInit.init();
    }

}
