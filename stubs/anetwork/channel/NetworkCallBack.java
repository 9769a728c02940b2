/*
 * Stand-in for the network channel's listener types (anetwork.channel.NetworkCallBack): only the
 * persistent-link message listener.
 */
package anetwork.channel;

public interface NetworkCallBack {

    interface MessageListener {
        void onMsg(String msg);
    }
}
