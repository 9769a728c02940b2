/*
 * Login fragment that binds the parent fragment's view fields once its view exists, then runs
 * afterViews. Some parent methods are routed to other threads: setRecentList and notifyChange are
 * posted to a Handler, while deleteAccount and readRecentHistory go to the AndroidAnnotations
 * BackgroundExecutor. FragmentBuilder_ creates this subclass rather than the parent, so that this
 * wiring is in place.
 */
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.login.history.LoginHistory;
import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUAutoCompleteTextView;
import com.ali.user.mobile.ui.widget.AUCheckCodeGetter;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.googlecode.androidannotations.api.BackgroundExecutor;


public final class AlipayUserLoginFragment_
    extends AlipayUserLoginFragment
{

    /**
     * Tied to the Looper of the thread that constructs the fragment, so the posted setRecentList
     * and notifyChange bodies run on that thread, not on the caller's.
     */
    private Handler handler_ = new Handler();
    /**
     * Set in onCreateView; until then findViewById returns null, so binding views depends on
     * onCreateView having run first.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Every field is assigned before afterViews is called, so afterViews can use all of them; a
     * missing id leaves its field null.
     */
    private void afterSetContentView_() {
        mSwitchUserLogin = ((TextView) findViewById(R.id.switchLogin));
        mRegistNewTV = ((TextView) findViewById(R.id.registNewUser));
        mViewContainers = findViewById(R.id.viewContainers);
        mLoginCheckCodeGetter = ((AUCheckCodeGetter) findViewById(R.id.checkCodeGetter));
        mLoginButton = ((Button) findViewById(R.id.loginButton));
        mAccountCompleteTextView = ((AUAutoCompleteTextView) findViewById(R.id.userAccountInput));
        mTitleBar = ((AUTitleBar) findViewById(R.id.titlebar));
        mPasswordInputBox = ((AUInputBox) findViewById(R.id.userPasswordInput));
        mLoginFindPwd = ((TextView) findViewById(R.id.loginFindPwd));
        afterViews();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only when the
        // parent returns null, and it is not attached because the fragment system adds it to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.alipayuser_login_fragment, container, false);
        }
        return contentView_;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, when contentView_ is already set by onCreateView, so
        // the lookups find the inflated views.
        afterSetContentView_();
    }

    /**
     * Looks views up only inside this fragment's own root view and returns null instead of failing
     * if there is no root view yet.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static AlipayUserLoginFragment_ .FragmentBuilder_ builder() {
        return new AlipayUserLoginFragment_ .FragmentBuilder_();
    }

    public void setRecentList() {
        handler_.post(new Runnable() {


            public void run() {
                AlipayUserLoginFragment_.super.setRecentList();
            }

        }
        );
    }

    public void notifyChange(final LoginHistory loginHistory) {
        handler_.post(new Runnable() {


            public void run() {
                AlipayUserLoginFragment_.super.notifyChange(loginHistory);
            }

        }
        );
    }

    /**
     * Returns before the deletion runs; callers cannot assume the history has changed when this
     * returns.
     */
    public void deleteAccount(final LoginHistory loginHistory) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                AlipayUserLoginFragment_.super.deleteAccount(loginHistory);
            }

        }
        );
    }

    public void readRecentHistory() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                AlipayUserLoginFragment_.super.readRecentHistory();
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Arguments are an empty Bundle because the builder offers no setters.
         */
        public AlipayUserLoginFragment build() {
            AlipayUserLoginFragment_ fragment_ = new AlipayUserLoginFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
