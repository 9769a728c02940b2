/*
 * Lays out category labels as a vertical stack of rows, three labels per row. A caller passes the
 * list to notifyDataCome, which builds rows and cells. Each cell's tag holds its list index, and a
 * tap posts that index through EventCenter as a SuperRebateChooseEvent.
 */
package com.taobao.sns.app.superrebate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.sns.app.superrebate.event.SuperRebateChooseEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.LocalDisplay;

import java.util.List;

public class SuperRebateCateChooseView extends LinearLayout {
    private final int mColSize = 3;
    public SuperRebateCateChooseView(Context context, AttributeSet attr) {
        super(context, attr);

        initView();
    }

    public SuperRebateCateChooseView(Context context) {
        this(context, null);
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * A null list is ignored and an empty list adds nothing; each call appends new rows after any
     * rows already present.
     */
    public void notifyDataCome(List<String> cates) {
        if (null == cates) {
            return ;
        }

        final int pad = LocalDisplay.dp2px(30f);
        // Ceiling division: 7 categories give 7/3 = 2 plus 1 for the remainder, so 3 rows.
        int rows = cates.size() / mColSize + (cates.size() % mColSize == 0 ? 0 : 1);
        LinearLayout row = null;
        for (int i = 0; i < cates.size(); i ++) {
            if (i % mColSize == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // Every row gets top padding, and only the last row also gets bottom padding; with
                // 7 items, the row started at i = 6 (6/3 = 2 = rows-1) is padded at both ends.
                row.setPadding(0, pad, 0, ((i/mColSize == rows-1) ? pad : 0));
                LayoutParams rowParams =
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(row, rowParams);
            }

            String itemString = cates.get(i);
            TextView childView = new TextView(getContext());
            // The tag holds the list index, which mClickListener unboxes as the event position.
            childView.setTag(i);
            childView.setText(itemString);
            childView.setGravity(Gravity.CENTER);
            childView.setTextSize(15f);
            childView.setTextColor(0xff333333);
            childView.setOnClickListener(mClickListener);
            LayoutParams params =
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1 splits a row equally among its cells, so a short last row,
            // such as one item out of seven, widens its cells to fill the row.
            params.weight = 1.0f;
            row.addView(childView, params);
        }
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int)v.getTag();

            SuperRebateChooseEvent evt = new SuperRebateChooseEvent();

            evt.mPos = index;
            EventCenter.getInstance().post(evt);
        }
    };
}
