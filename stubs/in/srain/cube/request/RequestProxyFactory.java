// Stand-in for in.srain.cube.request.RequestProxyFactory of the later cube-sdk 1.0.44.x line (absent from the
// served 1.0.44): picks the proxy that serves a request; null leaves the request to the manager's default proxy.
package in.srain.cube.request;

public interface RequestProxyFactory {

    IRequestProxy createProxyForRequest(IRequest request);
}
