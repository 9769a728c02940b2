/*
 * Setting row with a title and a toggle switch, whose state is mirrored in mChecked. The item
 * reacts to taps on the whole row through onClick and to the switch's own check callback through
 * onCheck. Both routes update mChecked from the switch and then run the base click handling, so
 * the ClickHandler can read isChecked. renderItem must run before either route, since both use the
 * switch view it stores.
 */
package com.taobao.sns.app.setting.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.base.ISSwitchView;

public class RightSwitchItem extends SettingItem implements ISSwitchView.CheckHandler {
    private boolean mChecked;
    private ISSwitchView mSwitchView;

    public RightSwitchItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    public RightSwitchItem(int titleId, ClickHandler clickHandler, boolean needLogin) {
        super(titleId, clickHandler, needLogin);
    }


    public static RightSwitchItem create(int titleId, ClickHandler clickHandler, boolean checked) {
        RightSwitchItem settingItemBase = new RightSwitchItem(titleId, clickHandler);
        settingItemBase.mChecked = checked;
        return settingItemBase;
    }

    public static RightSwitchItem create(int titleId, ClickHandler clickHandler, boolean checked, boolean needLogin) {
        RightSwitchItem settingItemBase = new RightSwitchItem(titleId, clickHandler, needLogin);
        settingItemBase.mChecked = checked;
        return settingItemBase;
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onClick(View view) {
        // A row tap flips the switch by hand: it reads the current state, inverts it and writes it
        // back before notifying.
        mChecked = mSwitchView.isSelected();
        mChecked = !mChecked;
        mSwitchView.setSelected(mChecked);
        super.onClick(view);
    }

    @Override
    public View renderItem(LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.is_views_setting_item_switch, null);
        TextView titleTextView = (TextView)itemView.findViewById(R.id.setting_item_title_text);
        titleTextView.setText(mTitle);
        mSwitchView = (ISSwitchView)itemView.findViewById(R.id.setting_item_right_switch);
        mSwitchView.setCheckHandler(this);
        // Copies the stored state into the newly inflated switch, so a re-render keeps the toggle
        // position.
        mSwitchView.setSelected(mChecked);
        return itemView;
    }

    @Override
    public void onCheck(ISSwitchView switchView) {
        // Unlike onClick, this reads the switch state without inverting it before notifying the
        // handler.
        mChecked = mSwitchView.isSelected();
        super.onClick(switchView);
    }
}
