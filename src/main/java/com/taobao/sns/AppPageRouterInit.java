/*
 * Gives the shared page router an AppLoginAction through one static init call.
 */
package com.taobao.sns;

import com.taobao.sns.router.AppLoginAction;
import com.taobao.sns.router.PageRouter;

/**
 * 页面路由相关初始化任务
 */
public class AppPageRouterInit {

    public static void init() {
        // 路由跳转检查是否登录的处理
        PageRouter.getInstance().init(new AppLoginAction());
    }

}
