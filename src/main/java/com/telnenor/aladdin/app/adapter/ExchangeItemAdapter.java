/*
 * Feeds a list of Product entries into a list view, one row per product showing its image, name,
 * point cost and a description that can be folded open or shut. getView inflates a row once,
 * caches its child views in a holder kept in the row's tag, then refills that row for whichever
 * product the position maps to. The expanded state lives on each Product, not on the row, so a
 * recycled row always draws the state of the product it is now bound to. A listener attached on
 * every bind flips that state and updates the arrow and description together.
 */
package com.telnenor.aladdin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.Product;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;

import java.util.List;

public class ExchangeItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Points at the holder of the row most recently bound; each getView call overwrites it, so it
     * carries nothing from one call to the next.
     */
    private ExchangeItemViewHolder viewHolder;
    private List<Product> itemList;

    public ExchangeItemAdapter(Context context, List<Product> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = items;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Product getItem(final int i) {
        return this.itemList.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position itself is the id, so an id stays tied to a product only while the list
        // order does not change.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        Product exchangeItem = this.getItem(i);
        if (view == null) {
            // Inflated without a parent, so the layout params on the row's root element are not
            // applied against the list.
            view = inflater.inflate(R.layout.exchange_item, null);
            viewHolder = new ExchangeItemViewHolder();
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemExpandFlag = (ImageButton) view.findViewById(R.id.item_expand_flag);
            viewHolder.itemTitle = (TextView) view.findViewById(R.id.item_title);
            viewHolder.itemScore = (TextView) view.findViewById(R.id.item_score);
            viewHolder.itemDesc = (TextView) view.findViewById(R.id.item_desc);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ExchangeItemViewHolder) view.getTag();
        }

        ImageLoaderUtil.displayImage(exchangeItem.getPicUrl(), viewHolder.itemImg, R.drawable.pic_default, R.drawable.pic_default, null);
        viewHolder.itemTitle.setText(exchangeItem.getName());
        viewHolder.itemScore.setText(String.valueOf(exchangeItem.getCostPoint()));
        viewHolder.itemDesc.setText(exchangeItem.getDescription());
        // Arrow and description visibility are set on every bind because a recycled row may still
        // show the previous product's expanded look.
        if (exchangeItem.isExpanded()) {
            viewHolder.itemExpandFlag.setImageResource(R.drawable.arrow_up);
            viewHolder.itemDesc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemExpandFlag.setImageResource(R.drawable.arrow_down);
            viewHolder.itemDesc.setVisibility(View.GONE);
        }

        // A new listener per bind ties the click to this product and this row's description,
        // replacing whatever listener the recycled row held.
        viewHolder.itemExpandFlag.setOnClickListener(new ExchangeItemClickListener(exchangeItem, viewHolder.itemDesc));

        return view;
    }

    static class ExchangeItemViewHolder {
        public ImageView itemImg;
        public ImageButton itemExpandFlag;
        public TextView itemTitle;
        public TextView itemScore;
        public TextView itemDesc;

    }

    private class ExchangeItemClickListener implements View.OnClickListener {

        private Product product;
        private TextView descTextView;

        public ExchangeItemClickListener(Product product, TextView descTextView) {
            this.product = product;
            this.descTextView = descTextView;
        }

        @Override
        public void onClick(View v) {
            // Only the expand arrow's id is handled; a click from any other view falls through and
            // does nothing.
            switch (v.getId()) {
                case R.id.item_expand_flag:
                    // The stored flag is flipped first and then mirrored on the arrow and
                    // description, giving the same look getView would draw for that state.
                    if (product.isExpanded()) {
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
        }
    }
}
