/*
 * Binds a list of share targets to a grid, one cell per list entry. getView fills a single text
 * view with the entry's name and puts its picture above the text, reusing an old cell view when
 * the grid supplies one. The adapter keeps the list it was given, so its count and items follow
 * that list.
 */
package com.telnenor.aladdin.app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;

import java.util.List;

/** @ShareGridAdapter分享GridView适配器类
 *
 */
public class ShareGridAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<ShareGridItem> gridItems;
    private Context mContext;

    /**
     * The context is kept for loading drawables and is also used to get the inflater, so both come
     * from the same context.
     */
    public ShareGridAdapter(Context context, List<ShareGridItem> gridItems){
        inflater = LayoutInflater.from(context);
        this.gridItems = gridItems;
        mContext = context;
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
        // The id is just the position, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled view. A recycled view is refilled below, so every
        // field it shows is overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.share_grid_item, null);

        TextView name = (TextView)convertView.findViewById(R.id.item_text);
        name.setText(getItem(position).getName());
        // getImg is a drawable resource id. An id that does not name a drawable makes this lookup
        // throw.
        Drawable drawable = mContext.getResources().getDrawable(getItem(position).getImg());
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // its minimum size. Otherwise the picture would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the second (top) slot is filled, so the icon sits above the label.
        name.setCompoundDrawables(null,
                drawable, null, null);
        return convertView;
    }
}
