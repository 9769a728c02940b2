/*
 * Stand-in for the network channel's persistent-link retry callback (anetwork.channel.persistent.IRetryCallback).
 */
package anetwork.channel.persistent;

public interface IRetryCallback {

    String getRetryURL();
}
