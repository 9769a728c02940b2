// Stand-in for in.srain.cube.request.RequestManager: the served cube-sdk 1.0.44 class with
// setRequestProxyFactory of the later 1.0.44.x line added. The served SimpleRequest and CacheAbleRequest ask
// getRequestProxy() for their proxy; it hands out a proxy that asks the factory which proxy serves each
// request, falling back to the one set by setRequestProxy, else DefaultRequestProxy.
package in.srain.cube.request;

public class RequestManager {

    private static RequestManager sInstance;

    private IRequestProxy mProxy;
    private RequestProxyFactory mRequestProxyFactory;

    private final IRequestProxy mProxyByFactory = new IRequestProxy() {
        @Override
        public <T> T requestSync(IRequest<T> request) {
            return proxyFor(request).requestSync(request);
        }

        @Override
        public <T> void sendRequest(IRequest<T> request) {
            proxyFor(request).sendRequest(request);
        }
    };

    public static RequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new RequestManager();
        }
        return sInstance;
    }

    public void setRequestProxy(IRequestProxy proxy) {
        mProxy = proxy;
    }

    public void setRequestProxyFactory(RequestProxyFactory factory) {
        mRequestProxyFactory = factory;
    }

    public IRequestProxy getRequestProxy() {
        return mRequestProxyFactory != null ? mProxyByFactory : defaultProxy();
    }

    private IRequestProxy proxyFor(IRequest request) {
        IRequestProxy proxy = mRequestProxyFactory.createProxyForRequest(request);
        if (proxy == null) {
            proxy = defaultProxy();
        }
        if (request instanceof RequestBase) {
            proxy.prepareRequest((RequestBase) request);
        }
        return proxy;
    }

    private IRequestProxy defaultProxy() {
        return mProxy == null ? DefaultRequestProxy.getInstance() : mProxy;
    }
}
