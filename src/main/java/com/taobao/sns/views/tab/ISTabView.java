/*
 * create inflates the bar and fills it through setTabs from ISTabInfoItem.getTabInfoItems, so each
 * new bar follows the tab list as it stands then. setTabs rebuilds every cell, colouring the one
 * at selectedIndex with is_main and the rest with is_text_light_more. Each cell's listener
 * compares its own index with mSelectedIndex to decide whether a tap leaves the page.
 */
package com.taobao.sns.views.tab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.text.ISIconFontTextView;
import com.taobao.sns.views.text.IconFontData;

import java.util.List;

/**
 * The bottom tab bar: one cell per ISTabInfoItem, an icon glyph above the title, the current tab
 * in the main colour. A tap on another tab opens its page.
 */
public class ISTabView extends LinearLayout {

    /**
     * Index of the current page's tab; an index outside the list highlights no cell and lets every
     * tap open its page.
     */
    private int mSelectedIndex;

    public ISTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ISTabView create(Activity activity, int selectedIndex) {
        ISTabView tabView = (ISTabView) View.inflate(activity, R.layout.is_views_tab_view, null);
        tabView.setTabs(ISTabInfoItem.getTabInfoItems(), selectedIndex);
        return tabView;
    }

    private void setTabs(final List<ISTabInfoItem> items, int selectedIndex) {
        mSelectedIndex = selectedIndex;
        // Clears old cells, so calling setTabs again replaces the row rather than adding a second
        // one.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ISTabInfoItem item = items.get(i);
            final int index = i;
            boolean selected = i == selectedIndex;
            int color = getResources().getColor(selected ? R.color.is_main : R.color.is_text_light_more);

            View cell = View.inflate(getContext(), R.layout.is_views_tab_item, null);
            ISIconFontTextView iconView = (ISIconFontTextView) cell.findViewById(R.id.is_views_tab_item_icon);
            TextView titleView = (TextView) cell.findViewById(R.id.is_views_tab_item_title);
            // An icon name missing from IconFontData.sMap gives null here, which the next line
            // turns into an empty icon.
            String glyph = IconFontData.sMap.get(selected ? item.selectedIcon : item.icon);
            iconView.setText(glyph == null ? "" : glyph);
            iconView.setTextColor(color);
            titleView.setText(item.title);
            titleView.setTextColor(color);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current tab neither tracks nor navigates.
                    if (index != mSelectedIndex) {
                        // Tracking goes first, under the tab's utName, which the parsed config
                        // fills with the title when no ut is given.
                        AutoUserTrack.TemplatePage.triggerTabByName(item.utName);
                        PageRouter.getInstance().gotoPage(item.url);
                    }
                }
            });
            // Width 0 with weight 1 gives each cell an equal share of the row: three tabs take a
            // third each.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
