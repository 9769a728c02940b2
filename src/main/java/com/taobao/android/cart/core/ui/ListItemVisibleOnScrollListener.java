/*
 * Tracks which adapter positions of a list are on screen and tells a listener registered for each
 * position when that row enters or leaves the visible window. It wraps an optional delegate scroll
 * listener and forwards both scroll callbacks to it first. On each onScroll it tests every
 * registered position against the visible range. It fires a callback only when a wrapper's stored
 * visibility flag flips. addItemVisibleListener, onScroll and destroy all share one SparseArray
 * keyed by position.
 */
package com.taobao.android.cart.core.ui;

import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListItemVisibleOnScrollListener implements AbsListView.OnScrollListener {

    private boolean isScrollStateChanged;

    private int scrollState;

    /**
     * Keyed by adapter position. Each wrapper keeps the last visibility it reported, so a listener
     * hears only transitions and not every scroll frame.
     */
    private SparseArray<VisibleListenerWrapper> listenerList = new SparseArray<VisibleListenerWrapper>();

    /**
     * Optional delegate; it may be null, and each forwarding call checks for that.
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    public ListItemVisibleOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

        mOnScrollListener = onScrollListener;

    }

    /**
     * Registering the same position again replaces the wrapper, so its visibility restarts at
     * false. The next onScroll then reports true again if that row is on screen.
     */
    public void addItemVisibleListener(int itemPosition, OnItemVisibleListener listener) {

        listenerList.put(itemPosition, getVisibleListenerWrapper(listener));

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        if (this.scrollState != scrollState) {
            isScrollStateChanged = true;
        }

        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        int listenerSize = listenerList.size();
        // With no listeners registered, the method returns before the ListView cast, so any
        // AbsListView works. Once a listener exists, the view must be a ListView or the cast
        // fails.
        if (listenerSize < 1) {
            return;
        }

        // Listener keys are adapter positions, so skip the list's header views
        int headerCount = ((ListView) view).getHeaderViewsCount();
        // For example, with one header view, a firstVisibleItem of 4 becomes adapter position 3.
        firstVisibleItem -= headerCount;

        for (int j = 0; j < listenerSize; j++) {

            int key = listenerList.keyAt(j);
            // Looking up by key returns the same wrapper stored at index j. The null checks below
            // cover a wrapper or listener that is null.
            VisibleListenerWrapper listener = listenerList.get(key);

            // The upper bound is exclusive. With firstVisibleItem 3 after headers and
            // visibleItemCount 5, keys 3 through 7 count as visible.
            if (key >= firstVisibleItem && key < firstVisibleItem + visibleItemCount) {
                if (null != listener && null != listener.listener) {
                    // A fresh wrapper starts not visible, so the first onScroll that finds its row
                    // on screen always reports true. A row that starts off screen never gets a
                    // false first.
                    if (!listener.isVisible) {
                        listener.listener.onItemVisibleState(true);
                        listener.isVisible = true;
                    }
                }

            } else {
                if (null != listener && null != listener.listener) {
                    if (listener.isVisible) {
                        listener.listener.onItemVisibleState(false);
                        listener.isVisible = false;
                    }
                }
            }
        }
    }

    /**
     * After clearing, onScroll returns at the size check until new listeners are added; the
     * delegate still receives every callback.
     */
    public void destroy() {

        listenerList.clear();
    }

    private static class VisibleListenerWrapper {

        public boolean isVisible;
        public OnItemVisibleListener listener;

    }

    private VisibleListenerWrapper getVisibleListenerWrapper(OnItemVisibleListener l) {

        VisibleListenerWrapper v = new VisibleListenerWrapper();
        v.listener = l;
        return v;
    }

    public interface OnItemVisibleListener {
        public void onItemVisibleState(boolean isVisible);
    }
}
