/*
 * Setting row showing a title, an optional left description and, unless hidden, a right arrow icon
 * with optional right text. The factories set either the description or the right text after
 * construction, and setHideRight can be chained on before rendering. renderItem inflates a fresh
 * view on each call and reads these fields only then, so changes made after rendering show up only
 * when the list is rendered again.
 */
package com.taobao.sns.app.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.util.UiUtils;

public class BasicItem extends SettingItem {

    private String mRightEdit, mLeftDes;
    private boolean mHideRight = false;
    /**
     * Holds the icon view from the most recent renderItem call; it is null until the first render.
     */
    private View mRightIconView;

    public BasicItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    public BasicItem(String title, ClickHandler clickHandler) {
        super(title, clickHandler);
    }

    public static BasicItem create(int titleId, ClickHandler clickHandler) {
        return create(titleId, null, clickHandler);
    }

    public static BasicItem create(int titleId, String leftDes, ClickHandler clickHandler) {
        BasicItem item = new BasicItem(titleId, clickHandler);
        item.mLeftDes = leftDes;
        return item;
    }

    public static BasicItem createRightEdit(int titleId, String right, ClickHandler clickHandler) {
        BasicItem item = new BasicItem(titleId, clickHandler);
        item.mRightEdit = right;
        return item;
    }

    /**
     * Returns this so the call can be chained onto a factory call.
     */
    public BasicItem setHideRight(boolean hideRight) {
        mHideRight = hideRight;
        return this;
    }

    @Override
    public View renderItem(LayoutInflater layoutInflater) {

        View itemView = layoutInflater.inflate(R.layout.is_views_setting_item_basic, null);
        TextView titleTextView = (TextView)itemView.findViewById(R.id.setting_item_title_text);
        TextView desTextView = (TextView)itemView.findViewById(R.id.setting_item_des_text);
        mRightIconView = itemView.findViewById(R.id.setting_item_right_icon);
        TextView rightText = (TextView)itemView.findViewById(R.id.setting_item_right_text);

        titleTextView.setText(mTitle);
        UiUtils.display(desTextView, mLeftDes);
        if (mHideRight) {
            mRightIconView.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else {
            mRightIconView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            // The right text colour is reset to the main text colour on every render.
            rightText.setTextColor(itemView.getResources().getColor(R.color.is_text_main));
            // mRightEdit stays null for items built through create, so the right text shows empty
            // next to the arrow.
            rightText.setText(mRightEdit);
        }

        return itemView;
    }
}
