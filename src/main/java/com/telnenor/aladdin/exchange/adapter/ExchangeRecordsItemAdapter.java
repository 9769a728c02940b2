/*
 * Shows a list of ConsummerLog records, one row each from exchange_records_item, with the product
 * image, product name, formatted creation time and points. Rows are reused through a holder stored
 * in the view tag, and every field is rewritten on each bind. Rows only display data and attach no
 * listeners.
 */
package com.telnenor.aladdin.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.utils.TimeTool;
import com.telnenor.aladdin.exchange.model.ConsummerLog;

import java.util.List;

/**
 * 兑换记录BaseAdapter
 * 
 */
public class ExchangeRecordsItemAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<ConsummerLog> itemList;
	/**
	 * Holds only the holder of the row bound last; each row's own holder stays in its tag.
	 */
	private ExchangeRecordsItemViewHolder viewHolder;
	
	public ExchangeRecordsItemAdapter(Context context, List<ConsummerLog> items) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.itemList = items;
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public ConsummerLog getItem(int position) {		
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsummerLog item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange_records_item, null);
            
            viewHolder = new ExchangeRecordsItemViewHolder();            
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.itemScore = (TextView) convertView.findViewById(R.id.item_score);
            
            // The tag carries the holder so a recycled row is refilled without new view lookups.
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ExchangeRecordsItemViewHolder) convertView.getTag();
        }
        
        ImageLoaderUtil.displayImage(item.getProductPicUrl(), viewHolder.itemImg, R.drawable.pic_default, R.drawable.pic_default, null);
        viewHolder.itemTitle.setText(item.getProductName());
        // The raw createTime string is turned into a timestamp by TimeTool.getTimestamp, and that
        // value is then formatted for the list by TimeTool.getListTime.
        viewHolder.itemTime.setText(TimeTool.getListTime(TimeTool.getTimestamp(item.getCreateTime())));
        // String.valueOf is used because setText with an int would look the number up as a string
        // resource id.
        viewHolder.itemScore.setText(String.valueOf(item.getPoint()));
		return convertView;
	}
	
	static class ExchangeRecordsItemViewHolder {
		public ImageView itemImg;
		public TextView itemTitle;
		public TextView itemTime;
		public TextView itemScore;
	}
}
