// Stand-in for in.srain.cube.views.list.CubeRecyclerViewAdapter of the later cube-sdk 1.0.44.x line (absent
// from the served 1.0.44): a RecyclerView adapter over a list whose rows are the served cube ViewHolderBase
// classes, registered per view type with setViewHolderClass (made by LazyViewHolderCreator), with an item
// click listener and footer views after the data rows (the load-more footer).
package in.srain.cube.views.list;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CubeRecyclerViewAdapter<T> extends RecyclerView.Adapter<CubeRecyclerViewAdapter.ViewHolder> {

    private static final int VIEW_TYPE_FOOTER_BASE = Integer.MIN_VALUE;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewHolderBase mItemHolder;

        ViewHolder(View itemView, ViewHolderBase itemHolder) {
            super(itemView);
            mItemHolder = itemHolder;
        }
    }

    private List<T> mList;
    private final SparseArray<ViewHolderCreator<T>> mCreators = new SparseArray<ViewHolderCreator<T>>();
    private final List<View> mFooterViews = new ArrayList<View>();
    private OnItemClickListener mOnItemClickListener;

    public void setList(List<T> list) {
        mList = list;
    }

    public void setViewHolderClass(int viewType, Object enclosingInstance, Class<?> cls, Object... args) {
        mCreators.put(viewType, LazyViewHolderCreator.<T>create(enclosingInstance, cls, args));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getDataItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getDataItem(int position) {
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    /**
     * The index in the data list of the row at this adapter position.
     */
    public int positionForDataItem(int position) {
        return position;
    }

    protected int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int footer = position - getDataItemCount();
        return footer >= 0 ? VIEW_TYPE_FOOTER_BASE + footer : getDataItemViewType(positionForDataItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType - VIEW_TYPE_FOOTER_BASE >= 0 && viewType - VIEW_TYPE_FOOTER_BASE < mFooterViews.size()) {
            return new ViewHolder(mFooterViews.get(viewType - VIEW_TYPE_FOOTER_BASE), null);
        }
        ViewHolderCreator<T> creator = mCreators.get(viewType);
        if (creator == null) {
            throw new IllegalStateException("no view holder class set for view type " + viewType);
        }
        ViewHolderBase<T> itemHolder = creator.createViewHolder();
        View view = itemHolder.createView(LayoutInflater.from(parent.getContext()));
        return new ViewHolder(view, itemHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.mItemHolder == null) {
            return;
        }
        final int dataPosition = positionForDataItem(position);
        ViewHolderBase<T> itemHolder = holder.mItemHolder;
        itemHolder.setItemData(dataPosition, holder.itemView);
        itemHolder.showData(dataPosition, getDataItem(dataPosition));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, dataPosition);
                }
            }
        });
    }
}
