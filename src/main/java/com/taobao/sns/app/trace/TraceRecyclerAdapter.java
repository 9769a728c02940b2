/*
 * Lists trace items in a RecyclerView. After a failed request it shows a single row with a retry
 * button instead, which resends through the TraceDataModel passed in. isReqSuccess selects the
 * mode: getItemCount and onBindViewHolder both read it, and the two setResult overloads set it and
 * refresh the whole list.
 */
package com.taobao.sns.app.trace;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.xs.meteor.collection.Lists;

import java.util.List;

public class TraceRecyclerAdapter extends RecyclerView.Adapter<TraceRecyclerAdapter.TraceItemViewHoldr> {
    private List<TraceDataModel.TraceItem> mTraceItemList = Lists.newArrayList();
    private boolean isReqSuccess = true;
    private TraceDataModel mDataModel;

    public TraceRecyclerAdapter(TraceDataModel dataModel) {
        mDataModel = dataModel;
    }

    /**
     * Keeps the current list; with false, the view shows one retry row whatever the list size.
     */
    public void setResult(boolean result) {
        isReqSuccess = result;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show on
     * the next refresh.
     */
    public void setResult(List<TraceDataModel.TraceItem> traceItemList) {
        isReqSuccess = true;
        mTraceItemList = traceItemList;
        notifyDataSetChanged();
    }

    public List<TraceDataModel.TraceItem> getTraceItemList() {
       return mTraceItemList;
    }

    @Override
    public TraceItemViewHoldr onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View rootView = inflater.inflate(R.layout.trace_item_view_layout,viewGroup,false);
        return new TraceItemViewHoldr(rootView);
    }

    @Override
    public void onBindViewHolder(TraceItemViewHoldr traceItemViewHoldr, int position) {
        // In failure mode only position 0 is bound, since getItemCount returns 1, so the list is
        // never read there.
        if(isReqSuccess) {
            TraceDataModel.TraceItem item = mTraceItemList.get(position);
            traceItemViewHoldr.mTextView.setVisibility(View.VISIBLE);
            traceItemViewHoldr.mRetryBtn.setVisibility(View.GONE);
            traceItemViewHoldr.mTextView.setText(item.result);
        }else{
            traceItemViewHoldr.mTextView.setVisibility(View.GONE);
            traceItemViewHoldr.mRetryBtn.setVisibility(View.VISIBLE);
            traceItemViewHoldr.mRetryBtn.setOnClickListener(mClickListener);
        }
    }

    /**
     * With a null model, a retry click does nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mDataModel != null) {
                mDataModel.sendRequest();
            }
        }
    };

    @Override
    public int getItemCount() {
        // For example, a failed request with five stored items still shows one row.
        return isReqSuccess ? mTraceItemList.size() : 1;
    }

    public static class TraceItemViewHoldr extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public TextView mRetryBtn;

        public TraceItemViewHoldr(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.trace_item_title);
            mRetryBtn = (TextView) itemView.findViewById(R.id.trace_item_net_error);
        }
    }
}
