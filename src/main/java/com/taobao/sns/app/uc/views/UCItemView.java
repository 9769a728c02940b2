/*
 * Holder for one bottom menu row: the constructor inflates the row and caches its child views, and
 * render fills them from a menu item. Items not marked async always update every part; async items
 * update a part only when its matching mHas flag is set, so a partial refresh leaves the other
 * parts as they were. The description goes either into the sign view beside a right icon or into
 * the plain text view.
 */
package com.taobao.sns.app.uc.views;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.uc.data.items.UCBottomMenuItem;
import com.taobao.sns.app.uc.view.UcRightSignView;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

public class UCItemView {
    private View mView;

    TextView mNameTextView;
    UcRightSignView mSignView;
    TextView mDesTextView;
    EtaoDraweeView mLogoImageView;
    LinearLayout mIconContainer;

    /**
     * Icon width and height in pixels, 15dp converted once when the class loads.
     */
    private static final int SIZE = LocalDisplay.dp2px(15);

    public UCItemView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.is_views_uc_menu_item, null);
        mNameTextView = (TextView) mView.findViewById(R.id.views_uc_item_name);
        mSignView = (UcRightSignView) mView.findViewById(R.id.views_uc_item_sign);
        mDesTextView = (TextView) mView.findViewById(R.id.views_uc_item_des);
        mLogoImageView = (EtaoDraweeView) mView.findViewById(R.id.views_uc_item_logo);
        mIconContainer = (LinearLayout) mView.findViewById(R.id.views_uc_item_icons);
    }

    public View getView() {
        return mView;
    }

    public void render(UCBottomMenuItem data) {
        if (data != null) {

            // Same as !isAsync || mHasName; the logo and icon checks below follow the same
            // pattern.
            if (!data.isAsync || (data.isAsync && data.mHasName)) {
                mNameTextView.setText(data.mName);
            }

            if (!data.isAsync || (data.isAsync && data.mHasLogo)) {
                Uri uri = Uri.parse(data.mLogo);
                mLogoImageView.setAnyImageURI(uri);
            }

            if (!data.isAsync || (data.isAsync && data.mHasIcons)) {
                int margin = LocalDisplay.dp2px(4);
                //Remove all child when refreshing views
                if (mIconContainer != null && mIconContainer.getChildCount() > 0) {
                    mIconContainer.removeAllViews();
                }
                // Each icon URL adds one 15dp square image with a 4dp right gap, in array order;
                // for three icons the row takes 3 × (15 + 4) = 57dp.
                for (int i = 0; i < data.mIcons.length; i++) {
                    String attr = data.mIcons[i];
                    if (mView == null) {
                        break;
                    }
                    EtaoDraweeView child = new EtaoDraweeView(mView.getContext());
                    LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(SIZE, SIZE);
                    lyp.setMargins(0, 0, margin, 0);
                    child.setLayoutParams(lyp);

                    Uri iconUri = Uri.parse(attr);
                    child.setAnyImageURI(iconUri);
                    mIconContainer.addView(child);
                }
            }

            // A non-empty right icon shows the sign view with icon and description; otherwise the
            // sign view is hidden and the description goes to the text view, which for async items
            // happens only when mHasDes is set.
            if (!data.isAsync) {
                if (!TextUtils.isEmpty(data.mRightIcon)) {
                    mSignView.setVisibility(View.VISIBLE);
                    mSignView.notifyData(data.mRightIcon, data.mDes);
                } else {
                    UiUtils.display(mDesTextView, data.mDes);
                    mSignView.setVisibility(View.GONE);
                }

            } else {
                if (!TextUtils.isEmpty(data.mRightIcon)) {
                    mSignView.setVisibility(View.VISIBLE);
                    mSignView.notifyData(data.mRightIcon, data.mDes);
                } else {
                    mSignView.setVisibility(View.GONE);
                    if (data.mHasDes) {
                        UiUtils.display(mDesTextView, data.mDes);
                    }
                }
            }
        }
    }

}
