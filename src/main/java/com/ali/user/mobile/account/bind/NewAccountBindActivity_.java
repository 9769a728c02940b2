/*
 * Extends the web-view bind screen so that it inflates its layout and binds the container and
 * title bar. onCreate runs an empty init_, then the superclass onCreate, then sets the web-view
 * layout. Each setContentView variant binds both views and then calls init and initBackButton in
 * that order. IntentBuilder_ builds Intents that launch this subclass.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;

@SuppressWarnings("unused")
public final class NewAccountBindActivity_ extends NewAccountBindActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The override below binds views and runs the setup methods as part of this call.
        setContentView(R.layout.aliuser_webview);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        mAPRelativeLayout = ((RelativeLayout) findViewById(R.id.relativeLayout_webview));
        mAPTitleBar = ((AUTitleBar) findViewById(R.id.titleBar));
        // Both setup calls come after the lookups so they see bound fields, and init runs before
        // initBackButton.
        init();
        initBackButton();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView variant again repeats the lookups and both setup calls.
        afterSetContentView_();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    public static NewAccountBindActivity_.IntentBuilder_ intent(final Context context) {
        return new NewAccountBindActivity_.IntentBuilder_(context);
    }


    public static class IntentBuilder_ {
        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(final Context context) {
            context_ = context;
            // The Intent targets this subclass, so its layout and binding logic run on launch.
            intent_ = new Intent(context, NewAccountBindActivity_.class);
        }


        public Intent get() {
            return intent_;
        }

        public NewAccountBindActivity_.IntentBuilder_ flags(final int flags) {
            // Flags passed here overwrite any flags already on the Intent.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(final int requestCode) {
            // Results come back only to an Activity; for other contexts the Intent is started
            // normally.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }
}
