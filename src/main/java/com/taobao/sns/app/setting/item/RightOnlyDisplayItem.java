/*
 * Setting row showing a title and fixed right-side text, built by the create factories without a
 * click handler. A colour resource id may be supplied; a value of -1 in mRightTextColor keeps the
 * layout's default text colour.
 */
package com.taobao.sns.app.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

public class RightOnlyDisplayItem extends SettingItem {
    private String mRightText;
    /**
     * -1 is the no-colour marker; a real colour resource id replaces it.
     */
    private int mRightTextColor = -1;

    public RightOnlyDisplayItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    /**
     * The url argument is ignored; only the title is stored.
     */
    RightOnlyDisplayItem(String title, String url) {
        super(title, null);
    }

    public static SettingItem create(String title, String rightText) {
        RightOnlyDisplayItem item = new RightOnlyDisplayItem(title, null);
        item.mRightText = rightText;
        return item;
    }

    public static SettingItem create(int titleId, String rightText, int rightTextColor) {
        RightOnlyDisplayItem item = new RightOnlyDisplayItem(titleId, null);
        item.mRightText = rightText;
        item.mRightTextColor = rightTextColor;
        return item;
    }

    @Override
    public View renderItem(LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.is_views_setting_item_right_only_display, null);
        TextView titleTextView = (TextView)itemView.findViewById(R.id.setting_item_title_text);
        titleTextView.setText(mTitle);
        TextView rightText = (TextView)itemView.findViewById(R.id.setting_item_right_text);
        // For example, create(titleId, text, R.color.is_text_main) stores that id, and getColor
        // resolves it here; the String create leaves -1 and skips this step.
        if (mRightTextColor != -1) {
            rightText.setTextColor(itemView.getResources().getColor(mRightTextColor));
        }
        rightText.setText(mRightText);
        return itemView;
    }


}
