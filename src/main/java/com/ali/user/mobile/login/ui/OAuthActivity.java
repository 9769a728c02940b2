/*
 * An activity that only runs the base creation step and reads its launch intent without using the
 * result; it sets no layout.
 */
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.os.Bundle;

public class OAuthActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceInstanceState){
        super.onCreate(savedInstanceInstanceState);
        getIntent();
    }
}
