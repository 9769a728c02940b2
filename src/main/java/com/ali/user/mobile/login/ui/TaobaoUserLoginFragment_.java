/*
 * Taobao login fragment that, once its view exists, binds the parent's view fields and then calls
 * afterViews. notifyChange and setRecentList are posted to a Handler, while deleteAccount and
 * readRecentHistory run through the AndroidAnnotations BackgroundExecutor. FragmentBuilder_
 * returns this subclass so that the binding and thread routing apply.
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


public final class TaobaoUserLoginFragment_
    extends TaobaoUserLoginFragment
{

    /**
     * Created with the constructing thread's Looper; the bodies posted from notifyChange and
     * setRecentList run there, after the call has returned.
     */
    private Handler handler_ = new Handler();
    /**
     * Remains null until onCreateView, and while it does, findViewById returns null and nothing
     * can be bound.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * afterViews runs only after all nine fields are set; any id absent from the layout leaves its
     * field null.
     */
    private void afterSetContentView_() {
        mViewContainers = findViewById(R.id.viewContainers);
        mLoginButton = ((Button) findViewById(R.id.loginButton));
        mPasswordInputBox = ((AUInputBox) findViewById(R.id.userPasswordInput));
        mLoginFindPwd = ((TextView) findViewById(R.id.loginFindPwd));
        mTitleBar = ((AUTitleBar) findViewById(R.id.titlebar));
        mRegistNewTV = ((TextView) findViewById(R.id.registNewUser));
        mSwitchUserLogin = ((TextView) findViewById(R.id.switchLogin));
        mLoginCheckCodeGetter = ((AUCheckCodeGetter) findViewById(R.id.checkCodeGetter));
        mAccountCompleteTextView = ((AUAutoCompleteTextView) findViewById(R.id.userAccountInput));
        afterViews();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it returns one; otherwise the Taobao layout is inflated
        // without attaching it, leaving attachment to the fragment system.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.taobaouser_login_fragment, container, false);
        }
        return contentView_;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, with contentView_ already holding the root view,
        // so the lookups resolve.
        afterSetContentView_();
    }

    /**
     * Searches only this fragment's root view and returns null before onCreateView instead of
     * failing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public static TaobaoUserLoginFragment_ .FragmentBuilder_ builder() {
        return new TaobaoUserLoginFragment_ .FragmentBuilder_();
    }

    public void notifyChange(final LoginHistory loginHistory) {
        handler_.post(new Runnable() {


            public void run() {
                TaobaoUserLoginFragment_.super.notifyChange(loginHistory);
            }

        }
        );
    }

    public void setRecentList() {
        handler_.post(new Runnable() {


            public void run() {
                TaobaoUserLoginFragment_.super.setRecentList();
            }

        }
        );
    }

    /**
     * Asynchronous: the parent's deletion runs later on a background thread, so the history may be
     * unchanged when this returns.
     */
    public void deleteAccount(final LoginHistory loginHistory) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                TaobaoUserLoginFragment_.super.deleteAccount(loginHistory);
            }

        }
        );
    }

    public void readRecentHistory() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                TaobaoUserLoginFragment_.super.readRecentHistory();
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
         * Arguments are an empty Bundle, as the builder has no methods to fill it.
         */
        public TaobaoUserLoginFragment build() {
            TaobaoUserLoginFragment_ fragment_ = new TaobaoUserLoginFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
