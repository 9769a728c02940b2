// Stand-in for in.srain.cube.request.IRequestProxy: the served cube-sdk 1.0.44 interface (requestSync,
// sendRequest) with the hooks of the later 1.0.44.x line that a proxy may override: prepareRequest (run by
// RequestManager before the proxy serves a request), processOriginDataFromServer and onRequestFail. By
// default they do nothing, so the served DefaultRequestProxy keeps working.
package in.srain.cube.request;

public interface IRequestProxy {

    <T> T requestSync(IRequest<T> request);

    <T> void sendRequest(IRequest<T> request);

    default void prepareRequest(RequestBase request) {
    }

    default JsonData processOriginDataFromServer(RequestBase request, JsonData originData) {
        return originData;
    }

    default void onRequestFail(RequestBase request, FailData failData) {
    }
}
