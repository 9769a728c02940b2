// Stand-in for the sign-in SDK's base screen (com.ali.user.mobile.base.BaseFragmentActivity):
// a FragmentActivity with the toast and progress-dialog hooks that its subclasses override.
package com.ali.user.mobile.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseFragmentActivity extends FragmentActivity {

    public void toast(String msg, int period) {
        Toast.makeText(this, msg, period).show();
    }

    public void dismissProgressDialog() {
    }
}
