/*
 * Stand-in for the network channel's response type (anetwork.channel.Response): status, header
 * fields and body.
 */
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {

    int getStatusCode();

    Map<String, List<String>> getConnHeadFields();

    byte[] getBytedata();
}
