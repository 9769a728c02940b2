/*
 * Runnable for a successful login. It first sends the login-callback request, then sends a user
 * request carrying the current Login user id with user_type "taobao".
 */
package com.taobao.sns.init.login;

import com.taobao.login4android.Login;
import com.taobao.sns.app.user.UserLoginCallBackDataModel;
import com.taobao.sns.app.user.WankeUserDataModel;

public class LoginSuccess implements Runnable {
    @Override
    public void run() {
        //请求淘宝登录成功之后的回调
        UserLoginCallBackDataModel.getInstance().sendRequest();

        //请求登录成功之后的接口
        WankeUserDataModel dataModel = new WankeUserDataModel();
        dataModel.addParam("id", Login.getUserId());
        dataModel.addParam("user_type", "taobao");
        dataModel.sendRequest();

    }
}
