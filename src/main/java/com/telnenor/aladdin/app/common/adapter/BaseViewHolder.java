package com.telnenor.aladdin.app.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder for list items: the children of a recycled item view are looked up once and kept
 * by id in a SparseArray stored as the item view's tag.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
