/*
 * Shows a coming-soon rebate notice: a description line and a countdown view fed with the item's
 * start time and server time.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeRebateCommingSoonItem;
import com.taobao.etao.app.home.view.HomeSavingCountDownView;

public class HomeRebateCommingSoonHolder implements HomeBaseViewHolder<HomeRebateCommingSoonItem> {
    private TextView mInfoTextView;
    private HomeSavingCountDownView mHomeRebateCountDownView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_rebate_comming_soon, parent, false);
        mInfoTextView = (TextView) view.findViewById(R.id.home_rebate_count_down_info_view);
        mHomeRebateCountDownView = (HomeSavingCountDownView) view.findViewById(R.id.home_rebate_count_down_view);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, HomeRebateCommingSoonItem item) {
        mInfoTextView.setText(item.desc);
        // Both times arrive as strings and are parsed with Long.valueOf, which throws
        // NumberFormatException for empty or non-numeric text.
        mHomeRebateCountDownView.notifyData(Long.valueOf(item.startTime), Long.valueOf(item.serverTime));
    }
}
