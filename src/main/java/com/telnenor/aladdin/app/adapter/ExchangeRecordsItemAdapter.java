/*
 * Shows ConsummerLog entries as list rows with the product image, product name, a formatted
 * creation time and the point amount. Rows are recycled through a holder stored in the view's tag,
 * and every shown field is rewritten on each bind, so no row keeps data from an earlier position.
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
import com.telnenor.aladdin.app.model.ConsummerLog;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.utils.TimeTool;

import java.util.List;

public class ExchangeRecordsItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Only the holder of the row being bound; replaced on each getView call.
     */
    private ExchangeRecordsItemViewHolder viewHolder;
    private List<ConsummerLog> itemList;

    public ExchangeRecordsItemAdapter(Context context, List<ConsummerLog> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.itemList = items;
    }


    @Override
    public int getCount() {
        // The list passed in is kept by reference and its size is read on every call, so later
        // changes to it show once the list view refreshes.
        return itemList.size();
    }

    @Override
    public ConsummerLog getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow position rather than the record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConsummerLog consummerLog = this.getItem(i);
        if (view == null) {
            // Inflated without a parent, so the row root's layout params are not applied against
            // the list.
            view = inflater.inflate(R.layout.exchange_records_item, null);
            viewHolder = new ExchangeRecordsItemViewHolder();
            viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
            viewHolder.itemTitle = (TextView) view.findViewById(R.id.item_title);
            viewHolder.itemTime = (TextView) view.findViewById(R.id.item_time);
            viewHolder.itemScore = (TextView) view.findViewById(R.id.item_score);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ExchangeRecordsItemViewHolder) view.getTag();
        }

        ImageLoaderUtil.displayImage(consummerLog.getProductPicUrl(), viewHolder.itemImg, R.drawable.pic_default, R.drawable.pic_default, null);
        viewHolder.itemTitle.setText(consummerLog.getProductName());
        // The raw creation time goes through getTimestamp first and then getListTime to produce
        // the text shown.
        viewHolder.itemTime.setText(TimeTool.getListTime(TimeTool.getTimestamp(consummerLog.getCreateTime())));
        // The point value is shown as a bare number, with no sign added.
        viewHolder.itemScore.setText(String.valueOf(consummerLog.getPoint()));
        return view;
    }

    static class ExchangeRecordsItemViewHolder {
        public ImageView itemImg;
        public TextView itemTitle;
        public TextView itemTime;
        public TextView itemScore;

    }
}
