/*
 * A title bar whose left area acts as back: a tap asks the attached WebViewController to go back
 * and finishes the hosting Activity when it cannot. SuperSaveActivity attaches the controller
 * through setWebViewController.
 */
package com.taobao.sns.app.supersave;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.etao.app.base.R;
import com.taobao.sns.web.WebViewController;

public class SuperSaveHeadView extends RelativeLayout implements View.OnClickListener {
    private View mTopView;
    private View mLeftLayout;
    private WebViewController mWebViewController;

    public SuperSaveHeadView(Context ctx) {
        this(ctx, null);
    }

    public SuperSaveHeadView(Context ctx, AttributeSet attr) {
        super(ctx, attr);

        initView();
    }

    private void initView() {
        mTopView = inflate(getContext(), R.layout.super_save_head_view_layout, this);
        mLeftLayout = mTopView.findViewById(R.id.super_save_left_layout);
        // The whole left area, not just an icon, receives the tap.
        mLeftLayout.setOnClickListener(this);
    }

    public void setWebViewController(WebViewController ctrl) {
        mWebViewController = ctrl;
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftLayout) {
            // With no controller attached a tap does nothing; otherwise the Activity finishes only
            // when processBack returns false and the context is an Activity.
            if (null != mWebViewController && !mWebViewController.processBack() &&
                    (getContext() instanceof Activity)) {
                Activity ac = (Activity)getContext();
                ac.finish();
            }
        }
    }
}
