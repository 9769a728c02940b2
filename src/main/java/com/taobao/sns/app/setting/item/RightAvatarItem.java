/*
 * Setting row with a title, a description and a right-side avatar image loaded from a URL string.
 * The create factory fills the description and URL, and renderItem inflates a new view on each
 * call. When no click handler was given, the arrow icon is made INVISIBLE rather than GONE, so the
 * row keeps its layout.
 */
package com.taobao.sns.app.setting.item;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

public class RightAvatarItem extends SettingItem {

    private String mDes;
    private String mUrl;

    public RightAvatarItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    public static RightAvatarItem create(int titleId, String des, String url, ClickHandler clickHandler) {
        RightAvatarItem item = new RightAvatarItem(titleId, clickHandler);
        item.mDes = des;
        item.mUrl = url;
        return item;
    }

    @Override
    public View renderItem(LayoutInflater layoutInflater) {

        View itemView = layoutInflater.inflate(R.layout.is_views_setting_item_avatar, null);
        TextView titleTextView = (TextView)itemView.findViewById(R.id.setting_item_title_text);
        titleTextView.setText(mTitle);
        TextView textView = (TextView)itemView.findViewById(R.id.setting_item_des_text);
        UiUtils.display(textView, mDes);
        EtaoDraweeView etaoDraweeView = (EtaoDraweeView)itemView.findViewById(R.id.setting_item_right_avatar);
        // mUrl must be non-null here, because Uri.parse rejects null; set it through create.
        Uri uri = Uri.parse(mUrl);
        etaoDraweeView.setImageURI(uri);
        View rightIcon = itemView.findViewById(R.id.setting_item_right_icon);
        if (mClickHandler == null) {
            rightIcon.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }
}
