// Stand-in for in.srain.cube.views.loadmore.LoadMoreUIHandler: the served cube-sdk 1.0.44 interface with
// onLoadError of the later 1.0.44.x line added (a default method, so the served LoadMoreDefaultFooterView,
// which does not have it, still serves).
package in.srain.cube.views.loadmore;

public interface LoadMoreUIHandler {

    int STATUS_LOADED_EMPTY = 1;
    int STATUS_LOADED_NO_MORE = 1;

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    default void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
    }
}
