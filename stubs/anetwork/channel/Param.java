/*
 * Stand-in for the network channel's request parameter (anetwork.channel.Param).
 */
package anetwork.channel;

public interface Param {

    String getKey();

    String getValue();
}
