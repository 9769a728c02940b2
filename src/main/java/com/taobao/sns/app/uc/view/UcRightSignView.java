/*
 * Horizontal row pairing a remote image with a text label; the layout is inflated into the view
 * itself on construction, and notifyData fills both parts in one call.
 */
package com.taobao.sns.app.uc.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.EtaoDraweeView;

public class UcRightSignView extends LinearLayout {
    private View mTopView;
    private EtaoDraweeView mImageView;
    private TextView mContent;

    public UcRightSignView(Context context) {
        this(context, null);
    }

    public UcRightSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as root attaches the layout's children here, and inflate then returns this
        // view, so mTopView is the view itself.
        mTopView = inflate(getContext(), R.layout.uc_right_sign_view_layout, this);
        mImageView = (EtaoDraweeView) mTopView.findViewById(R.id.uc_right_view_img);
        mContent = (TextView) mTopView.findViewById(R.id.uc_right_view_content);
    }

    public void notifyData(String fansImgUrl, String fansContent) {
        // The URL is parsed as given, with no emptiness check.
        Uri fansUri = Uri.parse(fansImgUrl);
        mImageView.setAnyImageURI(fansUri);
        mContent.setText(fansContent);
    }
}
