/*
 * Shows a login form with account and password fields, checks that both are filled in, and opens a
 * shared web page screen for password recovery and for sign-up. onCreate stores the context and
 * builds the views, so the field references that login reads exist only after it has run. The
 * button handlers each receive the clicked View and do not use it.
 */
package com.telnenor.aladdin.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnenor.aladdin.app.ui.WebPageActivity;
import com.telnenor.aladdin.app.utils.AppUtils;

public class LoginAccountActivity extends Activity {
    /**
     * Set to the activity itself in onCreate; login passes it to the toast helper.
     */
    private Context mContext;
    private Dialog dialog;
    private EditText loginAccountEtext;
    private EditText loginPasswordEtext;

    /**
     * 后退
     */
    public void back(View view) {
        finish();
    }

    /**
     * Must run before login, because login reads both EditText fields assigned here.
     */
    public void initViews() {
        setContentView(R.layout.login_account);
        loginAccountEtext = (EditText)findViewById(R.id.login_account_etext);
        loginPasswordEtext = (EditText)findViewById(R.id.login_pwd_etext);
    }

    /**
     * 登录
     */
    public void login(View view) {
        String username = loginAccountEtext.getText().toString();
        String pwd = loginPasswordEtext.getText().toString();
        // Only the first empty field is reported: with both fields empty, only the account hint
        // appears. When both are filled, nothing further happens.
        if (TextUtils.isEmpty(username)) {
            AppUtils.showToast(mContext, getResources().getString(R.string.login_account_hint), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(pwd)) {
            AppUtils.showToast(mContext, getResources().getString(R.string.login_pwd_hint), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 忘记密码
     */
    public void toForgetPassword(View view) {
        // The "web_page_title" and "web_page_url" extras carry the page heading and the address
        // to load into WebPageActivity; a page type other than 0 makes it load that address.
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("web_page_type", 1);
        intent.putExtra("web_page_title", getString(R.string.forget_pwd));
        intent.putExtra("web_page_url", "https://u.m.taobao.com/reg/retrieve_pwd_index.htm");
        startActivity(intent);
    }

    /**
     * 注册
     */
    public void toRegister(View view) {
        Intent intent = new Intent(this, WebPageActivity.class);
        // Uses the same extras as the password-recovery screen; only the title and the address
        // differ.
        intent.putExtra("web_page_type", 1);
        intent.putExtra("web_page_title", getString(R.string.register));
        intent.putExtra("web_page_url", "http://u.m.taobao.com/reg/new_user.htm");
        startActivity(intent);
    }

}
