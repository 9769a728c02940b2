/*
 * Display-only setting row with a title and a right-side image from a URL, built by create without
 * a click handler. renderItem inflates a new view and keeps the title and image views in fields,
 * which are overwritten on each render.
 */
package com.taobao.sns.app.setting.item;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.EtaoDraweeView;

public class RightOnlyDisplayAvatarItem extends SettingItem {
    TextView mTitleTextView;
    EtaoDraweeView mLogoImage;
    private String mUrl;

    public RightOnlyDisplayAvatarItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    /**
     * A null handler means taps on this row reach the base onClick and do nothing.
     */
    public static RightOnlyDisplayAvatarItem create(int titleId, String url) {
        RightOnlyDisplayAvatarItem item = new RightOnlyDisplayAvatarItem(titleId, null);
        item.mUrl = url;
        return item;
    }

    @Override
    public View renderItem(LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.is_views_setting_item_avatar_only_display, null);
        mTitleTextView = (TextView)itemView.findViewById(R.id.setting_item_title_text);
        mLogoImage = (EtaoDraweeView)itemView.findViewById(R.id.setting_item_right_avatar);
        mTitleTextView.setText(mTitle);
        Uri uri = Uri.parse(mUrl);
        mLogoImage.setAnyImageURI(uri);
        return itemView;
    }
}
