/*
 * Binds IconItemData entries to iconItemView cells for a grid. Each cell prefers an item's text
 * title and image URL and falls back to the resource ids when these are empty. getCount is 0 until
 * setDataList supplies a list, and setDataList itself does not notify observers. The last bound
 * view is kept so onResume can forward to it.
 */
package com.telnenor.aladdin.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnenor.aladdin.app.model.IconItemData;
import com.telnenor.aladdin.app.view.iconItemView;

import in.srain.cube.image.ImageLoader;

import java.util.List;

public class IconGridAdapter extends BaseAdapter
{
	private ImageLoader iconItemImageLoader;
	private Context context;
	private List<IconItemData> dataList;
	/**
	 * Overwritten on every getView call, so it holds only the most recently bound cell.
	 */
	private iconItemView itemView;
	
	public IconGridAdapter(Context context , ImageLoader iconItemImageLoader) {
		this.context = context;
		this.iconItemImageLoader = iconItemImageLoader;
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int item) {
		return dataList.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	public void setDataList(List<IconItemData> dataList){
		this.dataList = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
	    // A recycled convertView is bound again to the item at position.
	    if(convertView == null)
	    {
	    	itemView = new iconItemView(context , iconItemImageLoader);
		}
	    else
		{
	    	itemView = (iconItemView)convertView;
		}
	    IconItemData item = dataList.get(position);
	    // An item with title "" and a titleId set shows the titleId text.
	    if (!TextUtils.isEmpty((item.title))) {
	    		itemView.setTitle(item.title);
		} else {
			itemView.setTitle(item.titleId);
		}
	    
	    if (!TextUtils.isEmpty((item.imgUrl))) {
	    		itemView.setIcon(item.imgUrl);
		} else {
			itemView.setIcon(item.imgId);
		}
	    
	    // setIconLink runs only for a non-empty url, but the tag below is set for any non-null
	    // url, including "". A recycled cell whose new item has a null url keeps its earlier tag.
	    if (!TextUtils.isEmpty((item.url))) {
	    		itemView.setIconLink(item.url);
		}
	    if(item.url != null)
	    	itemView.setTag(item.url);
		
		return itemView;
	}
	
	/**
	 * Only the last bound cell receives onResume, not every visible cell.
	 */
	public void onResume(){
		if (itemView != null) {
			itemView.onResume();
		}
	}

}
