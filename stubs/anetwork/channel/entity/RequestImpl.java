/*
 * Stand-in for the network channel's request entity (anetwork.channel.entity.RequestImpl): a
 * request for one address.
 */
package anetwork.channel.entity;

import java.net.URI;

import anetwork.channel.Request;

public class RequestImpl implements Request {

    private final URI uri;

    public RequestImpl(URI uri) {
        this.uri = uri;
    }

    @Override
    public URI getURI() {
        return uri;
    }
}
