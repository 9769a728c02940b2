/*
 * Binds IconItemData entries to IconGridItemView cells in a grid, creating a new cell with the
 * shared image loader only when no recycled view is passed in. The adapter is empty (count 0)
 * until setDataList supplies a list. The last cell bound is kept in itemView, and onResume,
 * onPause and onDestory forward to that one cell.
 */
package com.telnenor.aladdin.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnenor.aladdin.app.model.IconItemData;
import com.telnenor.aladdin.app.ui.view.IconGridItemView;

import in.srain.cube.image.ImageLoader;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader iconItemImageLoader;
    private List<IconItemData> dataList;
    private IconGridItemView itemView;

    public IconGridAdapter(Context context, ImageLoader iconItemImageLoader) {
        this.context = context;
        this.iconItemImageLoader = iconItemImageLoader;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int i) {
        return dataList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The list is stored as given and no change notification is sent here; the caller has to
     * refresh the grid.
     */
    public void setDataList(List<IconItemData> dataList) {
        this.dataList = dataList;
    }

    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        // A recycled convertView is bound again to the item at pos.
        if(convertView == null) {
            itemView = new IconGridItemView(context,iconItemImageLoader);
        } else {
            itemView = (IconGridItemView) convertView;
        }
        // Each field is applied only when present, so an empty title leaves the cell's current
        // title text in place.
        IconItemData item = dataList.get(pos);
        if (!TextUtils.isEmpty(item.title)) {
            itemView.setTitle(item.title);
        }

        // A network URL takes priority over a local resource; an imgId of 0 counts as no local
        // image, so with both absent the icon is not set.
        if (!TextUtils.isEmpty(item.imgUrl)) {// 网络图片
            itemView.setIcon(item.imgUrl);
        } else if (item.imgId != 0) {// 本地图片
            itemView.setIcon(item.imgId);
        }
        if (!TextUtils.isEmpty(item.url)) {
            itemView.setIconLink(item.url);
        }
        // The tag is set whenever url is non-null, even when it is empty, while the link above
        // needs non-empty text: url "" gives tag "" but no link.
        if (item.url != null) {
            itemView.setTag(item.url);
        }
        return itemView;
    }

    public void onResume(){
        if(itemView !=null)
        itemView.onResume();
    }
    public void onPause(){

        if(itemView !=null)
            itemView.onPause();

    }
    public void onDestory(){

        if(itemView !=null)
            itemView.onDestory();

    }
    
}
