// Stand-in for in.srain.cube.views.loadmore.LoadMoreRecycleViewContainer of the later cube-sdk 1.0.44.x line
// (absent from the served 1.0.44): a load-more container around a RecyclerView (its first child) whose
// adapter is a CubeRecyclerViewAdapter; the footer goes after the adapter's rows, and the next page loads
// when the last row shows.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.list.CubeRecyclerViewAdapter;

public class LoadMoreRecycleViewContainer extends LoadMoreContainerBase {

    private RecyclerView mRecyclerView;
    private CubeRecyclerViewAdapter mAdapter;
    private View mFooterView;
    private RecyclerView.OnScrollListener mOnScrollListener;

    public LoadMoreRecycleViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        mRecyclerView = (RecyclerView) getChildAt(0);
        super.onFinishInflate();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (dy > 0 && layoutManager instanceof LinearLayoutManager && layoutManager.getItemCount() > 0
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    onReachBottom();
                }
            }
        });
    }

    public void setCubeRecyclerViewAdapter(CubeRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        if (mFooterView != null) {
            mAdapter.addFooterView(mFooterView);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected boolean hasContentView() {
        return mRecyclerView != null;
    }

    @Override
    protected void addFooterView(View view) {
        mFooterView = view;
        if (mAdapter != null) {
            mAdapter.addFooterView(view);
        }
    }

    @Override
    protected void removeFooterView(View view) {
        if (mFooterView == view) {
            mFooterView = null;
        }
        if (mAdapter != null) {
            mAdapter.removeFooterView(view);
        }
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        return null;
    }
}
