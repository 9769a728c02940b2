/*
 * Turns a list of TradeLog records into rows of a list view. Each row is inflated from trade_item
 * once, and its child views are kept in a holder stored as the view's tag so recycled rows skip
 * the lookups. getView fills the product image, a direction-prefixed title, a formatted time, a
 * signed amount and an optional status line. One image loader from CubeImageLoaderUtils serves
 * every row, and the host must call onPause so its file cache gets flushed.
 */
package com.telnenor.aladdin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.telnenor.aladdin.app.utils.TimeTool;
import com.telnenor.aladdin.trade.model.TradeLog;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class TradeLogItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TradeLog> itemList;
    /**
     * Overwritten by every getView call, so it is only meaningful for the row currently being
     * bound.
     */
    private TradeLogItemViewHolder viewHolder;
    ImageLoader imageLoader = null;

    static class TradeLogItemViewHolder {
        public CubeImageView itemImg;

        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemCost;
        public TextView itemStatus;
    }

    @Override
    public Object getItem(int position) {
        return getTradeLog(position);
    }

    /**
     * The list is kept by reference, so later edits to it by the caller change what getCount and
     * getView return.
     */
    public TradeLogItemAdapter(Context context, List<TradeLog> itemList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
        imageLoader = CubeImageLoaderUtils.getImageLoader();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    public TradeLog getTradeLog(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeLog tradeLog = getTradeLog(position);
        if (convertView == null) {
            // A null parent means the layout's root params are not resolved against the list.
            convertView = inflater.inflate(R.layout.trade_item, null);
            viewHolder = new TradeLogItemViewHolder();
            viewHolder.itemImg = ((CubeImageView) convertView.findViewById(R.id.trade_item_img));

            viewHolder.itemTitle = ((TextView) convertView.findViewById(R.id.trade_item_title));
            viewHolder.itemTime = ((TextView) convertView.findViewById(R.id.trade_item_time));
            viewHolder.itemCost = ((TextView) convertView.findViewById(R.id.trade_item_cost));
            viewHolder.itemStatus = ((TextView) convertView.findViewById(R.id.trade_item_status));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TradeLogItemViewHolder) convertView.getTag();
        }
        // Reset on every bind because the loader is shared; pic_default is the placeholder image.
        imageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.pic_default));
        viewHolder.itemImg.loadImage(imageLoader, tradeLog.getProductPicUrl());
        // A null reason is appended as the text "null" by string concatenation.
        viewHolder.itemTitle.setText(getDirectTitle(tradeLog.getDirect()) + tradeLog.getReason());
        viewHolder.itemTime.setText(TimeTool.getListTime(TimeTool.getTimestamp(tradeLog.getCreateTime())));
        // A recycled row may still carry the green color or visible state from a previous bind, so
        // both are reset before branching.
        viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.grey_font_color));
        viewHolder.itemStatus.setVisibility(View.GONE);
        // Only DIRECT_ADD (1) takes this branch; DIRECT_MINUS and any unexpected value get the red
        // amount and the success status.
        if (tradeLog.getDirect() == TradeLog.DIRECT_ADD) {
            viewHolder.itemCost.setTextColor(mContext.getResources().getColor(R.color.green_font_color));
            // Example: point 30 and freezePoint 10 give an amount of trade_send_already plus "+30"
            // and a visible status of trade_send_waiting plus "+10".
            if (tradeLog.getFreezePoint() > 0) {
                viewHolder.itemStatus.setVisibility(View.VISIBLE);
                viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.green_font_color));
                viewHolder.itemCost.setText(mContext.getString(R.string.trade_send_already) + getDirectOperator(tradeLog.getDirect())
                        + tradeLog.getPoint());
                viewHolder.itemStatus.setText(mContext.getString(R.string.trade_send_waiting) + getDirectOperator(tradeLog.getDirect()) + tradeLog.getFreezePoint());
            } else {
                viewHolder.itemCost.setText(getDirectOperator(tradeLog.getDirect()) + tradeLog.getPoint());
            }
        } else {
            viewHolder.itemCost.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
            viewHolder.itemCost.setText(getDirectOperator(tradeLog.getDirect()) + tradeLog.getPoint());
            viewHolder.itemStatus.setVisibility(View.VISIBLE);
            viewHolder.itemStatus.setText(mContext.getString(R.string.trade_log_trade_success));
        }


        return convertView;
    }

    /**
     * Any value other than DIRECT_ADD yields the minus title.
     */
    private String getDirectTitle(int direct) {
        return direct == TradeLog.DIRECT_ADD ? mContext.getString(R.string.trade_direct_add) : mContext.getString(R.string.trade_direct_minus);

    }

    /**
     * The sign comes only from direct, never from the sign of the point value itself.
     */
    private String getDirectOperator(int direct) {
        return direct == TradeLog.DIRECT_ADD ? "+" : "-";

    }

    /**
     * Skips the flush when no loader was obtained in the constructor.
     */
    public void onPause() {
        if (imageLoader != null) {
            imageLoader.flushFileCache();
        }
    }
}
