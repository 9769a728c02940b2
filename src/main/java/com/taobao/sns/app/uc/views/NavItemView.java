/*
 * Holder for one middle-navigation cell: the constructor inflates the layout and caches its name
 * and icon views, getView exposes the root for the caller to add, and render copies an item's name
 * and image into it.
 */
package com.taobao.sns.app.uc.views;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.uc.data.items.UCMidNavItem;
import com.taobao.sns.views.EtaoDraweeView;

public class NavItemView {

    private View mView;

    TextView mNameTextView;
    EtaoDraweeView mIconDraweeVie;

    public NavItemView(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.is_views_uc_nav_item, null);
        mNameTextView = (TextView) mView.findViewById(R.id.views_uc_nav_item_name);
        mIconDraweeVie = (EtaoDraweeView) mView.findViewById(R.id.views_uc_nav_item_icon);
    }

    public View getView() {
        return mView;
    }

    public void render(UCMidNavItem data) {
        // Null data or a missing child view leaves the cell unchanged; an empty image string keeps
        // whatever icon was shown before.
        if (data != null && mNameTextView != null && mIconDraweeVie != null) {
            mNameTextView.setText(data.mName);
            if (!TextUtils.isEmpty(data.mImage)) {
                Uri uri = Uri.parse(data.mImage);
                mIconDraweeVie.setAnyImageURI(uri);
            }
        }
    }
}
