/*
 * Renders TradeLog entries as list rows with the product image, a title made of a direction label
 * plus the reason, a formatted time, the point change and an optional status line. A direction of
 * 1 means points were added, and every other value is treated as a deduction by both helper
 * methods and by getView. Rows are recycled through a holder kept in the view's tag.
 */
package com.telnenor.aladdin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.TradeLog;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.utils.TimeTool;

import java.util.List;

public class TradeLogItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private TradeLogItemViewHolder viewHolder;
    private List<TradeLog> itemList;

    public TradeLogItemAdapter(Context context, List<TradeLog> itemList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = itemList;
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public TradeLog getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow position rather than the log entry.
        return i;
    }


    /**
     * Returns "+" only when direct is 1; any other value, including 0 or a negative number, gets
     * "-".
     */
    private String getDirectOperator(int direct) {
        return direct == 1 ? "+" : "-";
    }

    /**
     * Uses the same test as getDirectOperator, so the label and the sign always agree.
     */
    private String getDirectTitle(int direct) {
        return direct == 1 ? mContext.getString(R.string.trade_direct_add) : mContext.getString(R.string.trade_direct_minus);
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TradeLog tradeLog = this.getItem(i);
        if (view == null) {
            view = inflater.inflate(R.layout.trade_item, null);
            viewHolder = new TradeLogItemViewHolder();
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.trade_item_img);
            viewHolder.itemTitle = (TextView) view.findViewById(R.id.trade_item_title);
            viewHolder.itemTime = (TextView) view.findViewById(R.id.trade_item_time);
            viewHolder.itemCost = (TextView) view.findViewById(R.id.trade_item_cost);
            viewHolder.itemStatus = (TextView) view.findViewById(R.id.trade_item_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TradeLogItemViewHolder) view.getTag();
        }

        ImageLoaderUtil.displayImage(tradeLog.getProductPicUrl(), viewHolder.itemImg, R.drawable.pic_default, R.drawable.pic_default, null);
        // The direction label is joined straight to the reason, with no separator between them.
        viewHolder.itemTitle.setText(getDirectTitle(tradeLog.getDirect()) + tradeLog.getReason());
        viewHolder.itemTime.setText(TimeTool.getListTime(TimeTool.getTimestamp(tradeLog.getCreateTime())));

        // The status line is reset to grey and hidden before branching because a recycled row may
        // still show the previous entry's status; each branch then shows and colors only what it
        // needs.
        viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.grey_font_color));
        viewHolder.itemStatus.setVisibility(View.GONE);

        // Points added
        if (tradeLog.getDirect() == 1) {
            viewHolder.itemCost.setTextColor(mContext.getResources().getColor(R.color.green_font_color));
            // Some of the points are still frozen: show sent and pending amounts
            if (tradeLog.getFreezePoint() > 0) {
                viewHolder.itemStatus.setVisibility(View.VISIBLE);
                viewHolder.itemStatus.setTextColor(mContext.getResources().getColor(R.color.green_font_color));
                // For example, with point 30 and freeze point 20, the cost reads the sent label
                // followed by +30 and the status reads the waiting label followed by +20.
                viewHolder.itemCost.setText(mContext.getString(R.string.trade_send_already) + getDirectOperator(tradeLog.getDirect()) + tradeLog.getPoint());
                viewHolder.itemStatus.setText(mContext.getString(R.string.trade_send_waiting) + getDirectOperator(tradeLog.getDirect()) + tradeLog.getFreezePoint());
            } else {
                // With nothing frozen, the status line stays hidden from the reset above and the
                // cost shows only the sign and amount, such as +30.
                viewHolder.itemCost.setText(getDirectOperator(tradeLog.getDirect()) + tradeLog.getPoint());
            }
        } else {
            // Any direct other than 1 reaches here: the cost is red, for example -15, and the
            // status shows the trade success text, still grey from the reset.
            viewHolder.itemCost.setTextColor(mContext.getResources().getColor(R.color.red_font_color));
            viewHolder.itemCost.setText(getDirectOperator(tradeLog.getDirect()) + tradeLog.getPoint());
            viewHolder.itemStatus.setVisibility(View.VISIBLE);
            viewHolder.itemStatus.setText(mContext.getString(R.string.trade_log_trade_success));
        }
        return view;
    }

    static class TradeLogItemViewHolder {
        public ImageView itemImg;
        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemCost;
        public TextView itemStatus;

    }

}
