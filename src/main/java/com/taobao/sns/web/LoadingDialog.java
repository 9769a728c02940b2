/*
 * A loading dialog sized to wrap its content and centred on screen, using the common dialog style
 * and the base module's loading layout.
 */
package com.taobao.sns.web;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.sns.views.dialog.ISDialog;

public class LoadingDialog extends ISDialog {

    TextView mTextView;

    Context mContext;

    public LoadingDialog(Context context) {
        // The style comes from com.taobao.etao.app.R, while the layout in onCreate comes from the
        // base module's R, so both resource sets must be packaged.
        super(context, R.style.common_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.taobao.etao.app.base.R.layout.is_views_loading_dialog_layout);
        Window mWindow = getWindow();
        mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setGravity(Gravity.CENTER);
    }

}
