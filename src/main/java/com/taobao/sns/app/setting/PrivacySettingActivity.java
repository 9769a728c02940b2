/*
 * Builds the privacy settings page with one group holding a single location switch that starts
 * off, and renders it into the page's list container with no dynamic items.
 */
package com.taobao.sns.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.setting.item.RightSwitchItem;
import com.taobao.sns.app.setting.item.SettingItem;
import com.taobao.sns.moreAction.MoreActionItemFactory;

import java.util.ArrayList;

public class PrivacySettingActivity extends ISTitleBaseActivity {

    private LinearLayout mMenuListContainer;

    @Override
    public MoreActionItemFactory getMoreActionItemFactory() {
        return null;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {

        setHeaderTitle(R.string.is_title_privacy_setting);

        View rootView = getLayoutInflater().inflate(R.layout.activity_privacy_setting, null);
        // The inflated layout must provide setting_privacy_list; the items are rendered into that
        // container.
        mMenuListContainer = (LinearLayout) rootView.findViewById(R.id.setting_privacy_list);
        ArrayList<SettingItem[]> mMenuList = new ArrayList<SettingItem[]>();

        SettingItem[] item1 = {
                RightSwitchItem.create(R.string.is_setting_privacy_location, new SettingItem.ClickHandler() {
                    @Override
                    public void onClick(SettingItem view) {

                    }
                }, false)
        };

        mMenuList.clear();
        mMenuList.add(item1);

        // Null is passed for the dynamic list, so only the static group is shown.
        SettingItem.renderList(this, mMenuListContainer, mMenuList, null);

        return rootView;

    }
}
