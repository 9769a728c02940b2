/*
 * Extends the user-bind screen so that it inflates its layout and binds views without manual
 * lookups. onCreate runs an empty init_, then the superclass onCreate, then sets the layout. Each
 * setContentView variant binds the account input, password input and confirm button and then calls
 * afterViews. IntentBuilder_ creates Intents that target this subclass.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;

@SuppressWarnings("unused")
public final class AlipayUserBindActivity_ extends AlipayUserBindActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Setting the layout here goes through the override, which fills the view fields before
        // afterViews runs.
        setContentView(R.layout.alipay_account_bind);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
        mAlipayAccountInput = ((AUInputBox) findViewById(R.id.alipayAccountInput));
        mConfirmBindBtn = ((Button) findViewById(R.id.bindConfirm));
        mAlipayPasswordInput = ((AUInputBox) findViewById(R.id.alipayPasswordInput));
        // afterViews runs only after all three lookups, so it can rely on the fields; an id
        // missing from the layout leaves its field null.
        afterViews();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView call binds the fields and runs afterViews again.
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

    public static AlipayUserBindActivity_.IntentBuilder_ intent(final Context context) {
        return new AlipayUserBindActivity_.IntentBuilder_(context);
    }


    public static class IntentBuilder_ {
        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(final Context context) {
            context_ = context;
            // Starting this subclass rather than its parent is what makes the binding steps take
            // effect.
            intent_ = new Intent(context, AlipayUserBindActivity_.class);
        }


        public Intent get() {
            return intent_;
        }

        public AlipayUserBindActivity_.IntentBuilder_ flags(final int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(final int requestCode) {
            // A non-Activity context cannot deliver a result, so the Intent is started plainly and
            // requestCode is ignored.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }
}
