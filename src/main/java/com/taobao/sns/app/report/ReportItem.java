/*
 * Holds one row of the report list: it inflates the row layout, sets the title, and tags the view
 * with this object so a click handler can recover it. The public selected and index fields are set
 * by the owner, which then calls updateIcon to redraw the select icon to match.
 */
package com.taobao.sns.app.report;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

public class ReportItem {
    private View mView;
    private TextView mIconTextView;
    public boolean selected;
    public int index;

    public ReportItem(LayoutInflater layoutInflater, String title, int position) {
        index = position;

        mView = layoutInflater.inflate(R.layout.is_report_item, null);
        // The tag links the row view back to this item; ReportActivity's click listener depends on
        // it.
        mView.setTag(this);

        TextView titleTextView = (TextView) mView.findViewById(R.id.is_report_item_title);
        titleTextView.setText(title);

        mIconTextView = (TextView) mView.findViewById(R.id.is_report_item_icon);
        updateIcon();
    }

    /**
     * Shows the filled icon in the highlight colour when selected, otherwise the outline icon in
     * grey; the row starts unselected.
     */
    public void updateIcon(){
        if (selected){
            mIconTextView.setText(R.string.icon_font_selectfill);
            mIconTextView.setTextColor(0xfff20044);
        }else {
            mIconTextView.setText(R.string.icon_font_select);
            mIconTextView.setTextColor(0xff999999);
        }
    }

    public View getView() {
        return mView;
    }
}
