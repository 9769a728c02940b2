/*
 * Stand-in for the network channel's request type (anetwork.channel.Request): the address only.
 */
package anetwork.channel;

import java.net.URI;

public interface Request {

    URI getURI();
}
