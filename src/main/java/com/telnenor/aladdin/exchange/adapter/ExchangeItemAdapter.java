/*
 * Binds a list of Product objects to rows inflated from exchange_item, each showing the product
 * image, name, point cost and a description that can be collapsed. getView reuses recycled rows
 * through a holder kept in the row's tag, then rewrites every field and the expand state from the
 * Product, so a reused row never shows the previous item's state. Each bind attaches a new click
 * listener holding the current Product and its description view. Clicking the arrow flips the flag
 * stored on the Product and updates the row in place, so the choice survives scrolling.
 */
package com.telnenor.aladdin.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.exchange.model.Product;

import java.util.List;

/**
 * 产品兑换界面BaseAdapter
 *
 */
public class ExchangeItemAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<Product> itemList;
	/**
	 * Reassigned on every getView call, so it only points at the holder of the row bound last;
	 * each row keeps its own holder in its tag.
	 */
	private ExchangeItemViewHolder viewHolder;
	
	public ExchangeItemAdapter(Context context, List<Product> items) {
		this.mContext = context;
		inflater= LayoutInflater.from(context);
		// The list is kept by reference, so changes the caller makes to it are what getCount and
		// getItem later read.
		this.itemList = items;
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Product getItem(int position) {		
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the position, so an id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product item = getItem(position);
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.exchange_item, null);
            
            viewHolder = new ExchangeItemViewHolder();            
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.item_img);
            viewHolder.itemExpandFlag = (ImageButton) convertView.findViewById(R.id.item_expand_flag);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.itemScore = (TextView) convertView.findViewById(R.id.item_score);
            viewHolder.itemDesc = (TextView) convertView.findViewById(R.id.item_desc);
            
            // Storing the holder in the tag lets later reuse of this row skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ExchangeItemViewHolder) convertView.getTag();
        }
        
        ImageLoaderUtil.displayImage(item.getPicUrl(), viewHolder.itemImg, R.drawable.pic_default, R.drawable.pic_default, null);
        viewHolder.itemTitle.setText(item.getName());
        viewHolder.itemScore.setText(String.valueOf(item.getCostPoint()));
        viewHolder.itemDesc.setText(item.getDescription());
        // Both branches are needed because a recycled row may still show the opposite state from
        // the item it shows before.
        if(item.isExpanded()) {
        	viewHolder.itemExpandFlag.setImageResource(R.drawable.arrow_up);
        	viewHolder.itemDesc.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.itemExpandFlag.setImageResource(R.drawable.arrow_down);
        	viewHolder.itemDesc.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the arrow acts on this position's Product, not on
        // the one the recycled row showed before.
        viewHolder.itemExpandFlag.setOnClickListener(new ExchangeItemClickListener(item, viewHolder.itemDesc));
		return convertView;
	}

	/**
	 * 产品兑换界面ListView ViewHolder
	 * 
	 */
	static class ExchangeItemViewHolder {
		public ImageView itemImg;
		public ImageButton itemExpandFlag;
		public TextView itemTitle;
		public TextView itemScore;
		public TextView itemDesc;
	}
	
	/**
     * 详情点击监听事件
     */
    private class ExchangeItemClickListener implements View.OnClickListener {
    	private Product product;
    	private TextView descTextView;
    	
        public ExchangeItemClickListener(Product prod, TextView descTextView) {
        	this.product = prod;
        	this.descTextView = descTextView;
        }
        
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the expand arrow's id is handled; any other view id reaches default and does
			// nothing.
			case R.id.item_expand_flag: {
				// The flag on the Product is changed together with the views, so the next getView
				// for this position draws the same state.
				if(product.isExpanded()) {
					product.setExpanded(false);
					((ImageView) v).setImageResource(R.drawable.arrow_down);
					descTextView.setVisibility(View.GONE);
				} else {
					product.setExpanded(true);
					((ImageView) v).setImageResource(R.drawable.arrow_up);
					descTextView.setVisibility(View.VISIBLE);
				}
				break;
			}				
			default:
				break;
			}
		}
    }
}
