/*
 * Stand-in for the network channel's Network interface (anetwork.channel.Network): only the
 * synchronous send.
 */
package anetwork.channel;

public interface Network {

    Response syncSend(Request request, Object context);
}
