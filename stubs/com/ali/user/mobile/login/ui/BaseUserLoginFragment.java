/*
 * Stand-in for what the sign-in SDK's two account login fragments share: the appearance the app
 * asks for (AliUserLogin), the account history of this login type (kept in SharedPreferences), and
 * the login itself, which goes to the sign-in stand-in (Login.loginByAccount). An empty account is
 * refused here; the password is not checked.
 */
package com.ali.user.mobile.login.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.register.ui.AliUserRegisterSMSActivity_;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.webview.WebViewActivity_;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUserLoginFragment extends Fragment {

    private static final String HISTORY_PREFS = "aliuser_login_history";

    protected TextView mSwitchUserLogin;
    protected TextView mRegistNewTV;
    protected TextView mLoginFindPwd;
    protected View mViewContainers;
    protected AUCheckCodeGetter mLoginCheckCodeGetter;
    protected Button mLoginButton;
    protected AUAutoCompleteTextView mAccountCompleteTextView;
    protected AUTitleBar mTitleBar;
    protected AUInputBox mPasswordInputBox;

    private final List<LoginHistory> mHistory = new ArrayList<LoginHistory>();

    /** The LoginHistory type of the accounts this fragment logs in. */
    protected abstract String getLoginType();

    /** The fragment of the other account type. */
    protected abstract Fragment buildSwitchFragment();

    protected void afterViews() {
        LoginApprearanceExtensions appearance = AliUserLogin.getLoginAppreanceExtions();
        if (appearance != null) {
            mTitleBar.setTitleText(appearance.getLoginPageTitle());
            mTitleBar.setVisibility(appearance.needLoginTitle() ? View.VISIBLE : View.GONE);
            mTitleBar.getBackButton().setVisibility(appearance.needLoginBackButton() ? View.VISIBLE : View.GONE);
            mAccountCompleteTextView.setHint(appearance.getUserNameInputHint());
            mPasswordInputBox.setHint(appearance.getPasswordInputHint());
            mRegistNewTV.setVisibility(appearance.needRegister() ? View.VISIBLE : View.GONE);
            mLoginFindPwd.setVisibility(appearance.needFindPwd() ? View.VISIBLE : View.GONE);
        }
        mTitleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mRegistNewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliUserRegisterSMSActivity_.intent(getActivity()).start();
            }
        });
        mLoginFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity_.intent(getActivity()).start();
            }
        });
        mSwitchUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.aliuser_login_container, buildSwitchFragment()).commit();
            }
        });
        readRecentHistory();
    }

    private void login() {
        String account = mAccountCompleteTextView.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(getActivity(), R.string.aliuser_account_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Login.loginByAccount(account)) {
            Toast.makeText(getActivity(), R.string.aliuser_login_refused, Toast.LENGTH_SHORT).show();
            return;
        }
        notifyChange(new LoginHistory(account, System.currentTimeMillis(), getLoginType()));
        getActivity().finish();
    }

    /** Shows the stored accounts under the account field. */
    protected void setRecentList() {
        List<String> accounts = new ArrayList<String>();
        synchronized (mHistory) {
            for (LoginHistory history : mHistory) {
                accounts.add(history.loginAccount);
            }
        }
        mAccountCompleteTextView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, accounts));
    }

    /** Puts the account that logged in first in the history. */
    protected void notifyChange(LoginHistory loginHistory) {
        synchronized (mHistory) {
            mHistory.remove(loginHistory);
            mHistory.add(0, loginHistory);
            saveHistory();
        }
    }

    protected void deleteAccount(LoginHistory loginHistory) {
        synchronized (mHistory) {
            mHistory.remove(loginHistory);
            saveHistory();
        }
        setRecentList();
    }

    protected void readRecentHistory() {
        String stored = Login.getContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE)
                .getString(getLoginType(), null);
        synchronized (mHistory) {
            mHistory.clear();
            if (stored != null) {
                mHistory.addAll(JSON.parseArray(stored, LoginHistory.class));
            }
        }
        setRecentList();
    }

    private void saveHistory() {
        Login.getContext().getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit()
                .putString(getLoginType(), JSON.toJSONString(mHistory)).apply();
    }
}
