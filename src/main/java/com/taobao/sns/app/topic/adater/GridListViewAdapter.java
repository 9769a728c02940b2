/*
 * Adapts a flat data list to rows of mColumn cells. getCount packs the items into rows. getView
 * either binds one holder per row (single column) or builds a horizontal LinearLayout of
 * equal-weight cells, each with its own holder, and binds the items that fall into that row.
 * Callers change the list through getData and then notify the adapter.
 */
package com.taobao.sns.app.topic.adater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.xs.meteor.collection.Lists;

import java.util.List;

/**
 * List adapter that puts `column` items side by side in each row. Each cell gets its own holder
 * (ViewHolder.newInstance), kept as the cell view's tag; the given holder is only the prototype.
 */
public class GridListViewAdapter<T> extends BaseAdapter {

    private int mColumn;
    private ViewHolder<T> mHolder;
    private List<T> mData = Lists.newArrayList();

    public GridListViewAdapter(int column, ViewHolder holder) {
        // Zero or negative columns fall back to one, which also keeps the divisions below from
        // dividing by zero.
        mColumn = column < 1 ? 1 : column;
        mHolder = holder;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // The row count is the item count divided by the column count, rounded up. For example, 7
        // items in 3 columns give (7+2)/3 = 3 rows, the last with one item.
        return (mData.size() + mColumn - 1) / mColumn;
    }

    @Override
    public Object getItem(int position) {
        // Returns the first item of the row, not all of the row's items.
        return mData.get(position * mColumn);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With one column the row is the holder's own view, so position is also the data index.
        if (mColumn == 1) {
            ViewHolder<T> holder;
            if (convertView == null) {
                holder = mHolder.newInstance();
                convertView = holder.createView(position, inflater);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder<T>) convertView.getTag();
            }
            holder.showData(position, mData.get(position));
            return convertView;
        }
        // A recycled row is reused as it is; its cells and holders were built for mColumn, which
        // does not change after construction.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mColumn; i++) {
                ViewHolder<T> holder = mHolder.newInstance();
                // createView gets the index the cell had when it was first built; later binds
                // reuse the cell for other indexes.
                View cell = holder.createView(position * mColumn + i, inflater);
                cell.setTag(holder);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < mColumn; i++) {
            View cell = row.getChildAt(i);
            // Cell i of row p shows item p*mColumn+i. With 7 items in 3 columns, row 2 shows item
            // 6 and hides cells 1 and 2.
            int index = position * mColumn + i;
            if (index < mData.size()) {
                cell.setVisibility(View.VISIBLE);
                ((ViewHolder<T>) cell.getTag()).showData(index, mData.get(index));
            } else {
                // INVISIBLE rather than GONE keeps the empty cells' width, so the last row's items
                // line up with the rows above.
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }

    public static abstract class ViewHolder<T> {

        public abstract ViewHolder newInstance();

        public abstract View createView(int index, LayoutInflater inflater);

        public abstract void showData(int index, T data);
    }
}
