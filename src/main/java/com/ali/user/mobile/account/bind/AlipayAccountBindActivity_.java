/*
 * Extends the account-bind screen with view binding, thread hand-off and an intent builder.
 * onCreate runs an empty init_, then the superclass onCreate, then sets the layout. Every
 * setContentView variant binds the confirm button and the two input boxes and then calls
 * afterViews. bindAccountInBackground runs the superclass work on BackgroundExecutor, and
 * afterBindAccount posts the superclass handling to handler_. IntentBuilder_ builds an Intent
 * aimed at this subclass, so the binding steps run when the screen starts.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.alipay.aliusergw.biz.shared.processer.bind.AccountBindRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;

@SuppressWarnings("unused")
public final class AlipayAccountBindActivity_ extends AlipayAccountBindActivity {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, and
     * afterBindAccount delivers results on that thread.
     */
    private Handler handler_ = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This call goes through the override below, so the view fields are bound as a side effect
        // of setting the layout.
        setContentView(R.layout.alipay_account_bind);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        // If the layout lacks one of these ids, findViewById returns null and afterViews sees a
        // null field.
        mConfirmBindBtn = ((Button) findViewById(R.id.bindConfirm));
        mUserAccountInput = ((AUInputBox) findViewById(R.id.alipayAccountInput));
        mUserPasswordInput = ((AUInputBox) findViewById(R.id.alipayPasswordInput));
        afterViews();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call rebinds the fields and runs afterViews again.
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

    public static AlipayAccountBindActivity_.IntentBuilder_ intent(final Context context) {
        return new AlipayAccountBindActivity_.IntentBuilder_(context);
    }

    @Override
    public void afterBindAccount(final AccountBindRes bindResult) {
        // The call returns at once, and the superclass method runs later on the handler's thread,
        // whichever thread the result arrives on.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // The qualified super call runs the parent implementation; calling
                // afterBindAccount on this would post again and never stop.
                AlipayAccountBindActivity_.super.afterBindAccount(bindResult);
            }

        });
    }

    @Override
    public void bindAccountInBackground() {
        // The caller is not blocked, because the superclass binding work runs on an executor
        // thread.
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                AlipayAccountBindActivity_.super.bindAccountInBackground();
            }

        });
    }


    public static class IntentBuilder_ {
        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(final Context context) {
            context_ = context;
            // The Intent names this subclass, not the parent, so the generated wiring above is
            // what starts.
            intent_ = new Intent(context, AlipayAccountBindActivity_.class);
        }


        public Intent get() {
            return intent_;
        }

        public AlipayAccountBindActivity_.IntentBuilder_ flags(final int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(final int requestCode) {
            // Only an Activity can receive a result; other contexts fall back to a plain start and
            // the requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }
}
