/*
 * Feeds the share panel's grid from a list of items, which the adapter keeps by reference rather
 * than copying. Each cell shows the icon and name of the item at its position, and a recycled cell
 * is refilled rather than inflated again.
 */
package com.taobao.sns.share.taotoken.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.sns.share.R;
import com.taobao.sns.share.taotoken.dao.ShareGridItem;

import java.util.List;

/**
 * The share panel's grid: each cell shows the platform's icon above its name.
 */
public class ShareGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ShareGridItem> gridItems;

    public ShareGridAdapter(Context context, List<ShareGridItem> gridItems) {
        inflater = LayoutInflater.from(context);
        this.gridItems = gridItems;
    }

    @Override
    public int getCount() {
        return gridItems.size();
    }

    @Override
    public ShareGridItem getItem(int position) {
        return gridItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Only when none is given is a new one inflated, left
        // unattached (false) so the grid attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.is_lib_view_taotoken_share_grid_item, parent, false);
        }
        ShareGridItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.view_share_item_image)).setImageResource(item.getImg());
        ((TextView) convertView.findViewById(R.id.view_share_item_name)).setText(item.getName());
        return convertView;
    }
}
