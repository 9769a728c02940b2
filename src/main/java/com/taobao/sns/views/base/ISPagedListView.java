package com.taobao.sns.views.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.model.DocModel;

import java.util.List;

/**
 * A list shown a page at a time, for the community's lists. The first page replaces the rows, later
 * pages append; the next page is asked for when the bottom comes into view. A tap on a row opens
 * it; the back-to-top view, where there is one, shows once the list has scrolled.
 */
public abstract class ISPagedListView<T> extends ListView {

    protected GridListViewAdapter<T> mAdapter;
    protected ISLoadMoreFooterView mFooterView;
    protected View mBackToTop;

    public ISPagedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = new ISLoadMoreFooterView(getContext());
        addFooterView(mFooterView);
        mFooterView.setErrorTip(DocModel.getInstance().getString("error_no_content"))
                .setLoadingTip(DocModel.getInstance().getString("base_loading_content"))
                .setTipLayoutBackground(Color.WHITE);
        mFooterView.onLoading();
        mAdapter = new GridListViewAdapter<T>(1, newHolder());
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mAdapter.getData().size()) {
                    open(mAdapter.getData().get(position));
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mBackToTop != null) {
                    mBackToTop.setVisibility(view.getFirstVisiblePosition() > 0 ? VISIBLE : INVISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    queryNextPage();
                }
            }
        });
    }

    protected abstract GridListViewAdapter.ViewHolder<T> newHolder();

    protected abstract void open(T item);

    protected abstract void queryNextPage();

    /** Shows a page; an empty first page shows the empty tip. */
    protected void showPage(boolean isFirstPage, List<T> items, boolean hasMore, String emptyTip) {
        if (isFirstPage) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(items);
        mAdapter.notifyDataSetChanged();
        if (isFirstPage && items.isEmpty()) {
            mFooterView.setEmptyTip(emptyTip);
            mFooterView.notifyEmptyResult(true);
        } else if (hasMore) {
            mFooterView.notifyLoading();
        } else {
            mFooterView.notifyLoadFinish();
        }
    }

    public void notifyError() {
        mFooterView.notifyErrorRequest();
    }
}
