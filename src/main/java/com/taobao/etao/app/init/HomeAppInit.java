/*
 * Registers `HomeActivity` as the router's home page, then triggers `HomeAppinfo` setup.
 */
package com.taobao.etao.app.init;

import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.router.PageRouter;

public class HomeAppInit {
    public static void init() {
        PageRouter.getInstance().setHomeActivity(HomeActivity.class);
        HomeAppinfo.init();
    }
}
