/*
 * Holds a fixed key/value string pair behind the network channel's Param interface and returns
 * exactly what the constructor was given.
 */
package mtopsdk.mtop.network;

import anetwork.channel.Param;


public class DefaultStringParam implements Param {

    private String key;
    private String value;

    public DefaultStringParam(String key, String value) {
        this.key     = key;
        this.value   = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
