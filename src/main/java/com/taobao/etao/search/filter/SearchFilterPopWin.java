/*
 * Builds a popup of selectable tags and price fields over a cloned filter, and keeps each choice
 * on the clone's tag objects rather than in the views. Each tag view carries its SearchFilterTag
 * as its view tag. A click changes the tag's selected flag, and refresh then repaints the whole
 * section from those flags. Confirm turns the flags and the price text into a parameter map
 * through buildFilterMap and putTags.
 */
package com.taobao.etao.search.filter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.etao.search.R;
import com.taobao.etao.search.SearchResultDataModel.SearchFilter;
import com.taobao.etao.search.SearchResultDataModel.SearchFilterTag;
import com.taobao.sns.event.EventCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter panel under the search result's sort bar: service tags (any number), category tags
 * (one) and a price range, from the last result's filter. Its tags start as the server marked them,
 * or as the last confirmed panel chose. Confirm closes it and posts a SearchFilterEvent for a new search with
 * the chosen parameters (a tag's type is the parameter, its id the value; several ids of one type
 * are joined by ","; the prices go as filledMinPrice / filledMaxPrice, the names the result echoes
 * them under); reset clears the choice.
 */
public class SearchFilterPopWin {

    private static final int TAGS_PER_ROW = 3;

    private final SearchFilter mFilter;
    private final PopupWindow mPopupWindow;
    private final EditText mMinPrice;
    private final EditText mMaxPrice;

    public SearchFilterPopWin(Activity activity, SearchFilter filter, SearchFilterEvent lastEvent) {
        // A copy, so the choice made here leaves the result's filter as it was.
        mFilter = (SearchFilter) filter.clone();
        // With no earlier event, the tags keep the selected flags the clone came with, and the
        // prices fall back to the filter's own range.
        Map<String, String> last = lastEvent != null ? lastEvent.filterMap : null;
        if (last != null) {
            markSelected(mFilter.mServiceList, last);
            markSelected(mFilter.mCategoryList, last);
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.search_filter_pop_win, null);
        // Service tags pass single = false and allow many picks; category tags pass true, so
        // picking one clears the rest.
        addTags((LinearLayout) view.findViewById(R.id.search_filter_service_container), mFilter.mServiceList, false);
        addTags((LinearLayout) view.findViewById(R.id.search_filter_category_container), mFilter.mCategoryList, true);
        mMinPrice = (EditText) view.findViewById(R.id.search_filter_min_price);
        mMaxPrice = (EditText) view.findViewById(R.id.search_filter_max_price);
        // buildFilterMap leaves out a blank price, so a field confirmed empty is refilled here
        // with the filter's own price rather than staying blank.
        mMinPrice.setText(last != null && last.containsKey("filledMinPrice") ? last.get("filledMinPrice") : mFilter.mPriceFrom);
        mMaxPrice.setText(last != null && last.containsKey("filledMaxPrice") ? last.get("filledMaxPrice") : mFilter.mPriceTo);

        view.findViewById(R.id.search_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear(mFilter.mServiceList);
                clear(mFilter.mCategoryList);
                mMinPrice.setText("");
                mMaxPrice.setText("");
            }
        });
        view.findViewById(R.id.search_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFilterEvent event = new SearchFilterEvent();
                event.filterMap = buildFilterMap();
                event.searchRequest = true;
                mPopupWindow.dismiss();
                EventCenter.getInstance().post(event);
            }
        });

        // The popup is created last; the click listeners above use mPopupWindow only when tapped,
        // after construction ends. Focusable true lets the price EditTexts take keyboard input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private static void markSelected(List<SearchFilterTag> tags, Map<String, String> chosen) {
        for (SearchFilterTag tag : tags) {
            String ids = chosen.get(tag.type);
            // Wrapping both sides in commas matches whole ids only. For example, with ids "12,3",
            // tag id "1" looks for ",1," in ",12,3," and is not selected, while tag id "3" finds
            // ",3," and is.
            tag.selected = ids != null && ("," + ids + ",").contains("," + tag.id + ",") ? 1 : 0;
        }
    }

    private static void clear(List<SearchFilterTag> tags) {
        for (SearchFilterTag tag : tags) {
            tag.selected = 0;
        }
    }

    private void addTags(LinearLayout container, final List<SearchFilterTag> tags, final boolean single) {
        LinearLayout row = null;
        for (int i = 0; i < tags.size(); i++) {
            // A new horizontal row starts every TAGS_PER_ROW tags: with 7 tags, the rows hold
            // indices 0-2, 3-5 and 6.
            if (i % TAGS_PER_ROW == 0) {
                row = new LinearLayout(container.getContext());
                container.addView(row);
            }
            final SearchFilterTag tag = tags.get(i);
            // Inflated against the row with attachToRoot false, so it gets the row's layout
            // params; row.addView below attaches it.
            final TextView tagView = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.search_filter_tag, row, false);
            tagView.setText(tag.name);
            tagView.setSelected(tag.selected == 1);
            tagView.setTag(tag);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = tag.selected != 1;
                    // In single mode, selecting first clears every tag in the list, so at most one
                    // stays chosen; deselecting clears only this one.
                    if (single && select) {
                        clear(tags);
                    }
                    tag.selected = select ? 1 : 0;
                    // The view's parent is its row and the row's parent is the section container,
                    // so refresh repaints this whole section. A single-mode clear needs this,
                    // because it changes other tags' flags.
                    refresh((ViewGroup) v.getParent().getParent());
                }
            });
            row.addView(tagView);
        }
    }

    private static void refresh(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) container.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View tagView = row.getChildAt(j);
                tagView.setSelected(((SearchFilterTag) tagView.getTag()).selected == 1);
            }
        }
    }

    private Map<String, String> buildFilterMap() {
        Map<String, String> map = new HashMap<>();
        putTags(map, mFilter.mServiceList);
        putTags(map, mFilter.mCategoryList);
        // Prices are trimmed and sent only when non-empty; they are passed as typed, with no
        // numeric check.
        String min = mMinPrice.getText().toString().trim();
        String max = mMaxPrice.getText().toString().trim();
        if (min.length() > 0) {
            map.put("filledMinPrice", min);
        }
        if (max.length() > 0) {
            map.put("filledMaxPrice", max);
        }
        return map;
    }

    private static void putTags(Map<String, String> map, List<SearchFilterTag> tags) {
        for (SearchFilterTag tag : tags) {
            if (tag.selected == 1) {
                String ids = map.get(tag.type);
                // Selected tags that share a type are joined in list order: ids 1 and 2 of one
                // type give "1,2". Service and category tags of the same type also merge into one
                // entry, because both lists write into the same map.
                map.put(tag.type, ids == null ? tag.id : ids + "," + tag.id);
            }
        }
    }

    public void showPopWin(View anchor) {
        mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.NO_GRAVITY);
    }

    public boolean isPopWinShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismissPopWin() {
        mPopupWindow.dismiss();
    }
}
