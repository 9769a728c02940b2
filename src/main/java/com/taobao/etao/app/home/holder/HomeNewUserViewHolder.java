/*
 * Home list row listing new-user offers side by side. Each bind clears the container and creates a
 * fresh HomeNewUserView for each entry, passing its position and data. It adds each view with zero
 * width and equal weight, so the row is split evenly.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeNewUserItem;
import com.taobao.etao.app.home.view.HomeNewUserView;

import java.util.List;

public class HomeNewUserViewHolder implements HomeBaseViewHolder<HomeNewUserItem> {

    private LinearLayout mNewUserLayout;

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View topView = layoutInflater.inflate(R.layout.home_item_for_newuser, null);
        mNewUserLayout = (LinearLayout) topView.findViewById(R.id.home_newuser_layout);
        return topView;
    }

    @Override
    public void onBindViewHolder(int position, HomeNewUserItem homeItem) {
        List<HomeNewUserItem.NewUserInfo> userInfoLists = homeItem.userInfoLists;
        // Old children are dropped every bind, so no view is reused between positions.
        mNewUserLayout.removeAllViews();
        int total = userInfoLists.size();
        for (int pos = 0; pos < total; pos++) {
            HomeNewUserView item = new HomeNewUserView(mNewUserLayout.getContext());
            item.notifyData(pos, userInfoLists.get(pos));

            // Width 0 with weight 1 gives each of N entries 1/N of the row width.
            LinearLayout.LayoutParams items_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            items_lp.weight = 1;
            mNewUserLayout.addView(item, items_lp);
        }
    }
}
