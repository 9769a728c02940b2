/*
 * A plain carrier of callback arguments, passed through Message.obj to MessageCallback, which
 * reads a different subset of fields for each message type. Fields a constructor doesn't set keep
 * Java defaults: null, 0 or false.
 */
package org.android.spdy;

import java.util.List;
import java.util.Map;

final class MessageObj {

    MessageObj() {};
    MessageObj(SpdySession session, Object userData) {
        this.session = session;
        this.userData = userData;
        this.extraData = 0;
    };
    
    /**
     * The length argument is stored in extraData, not in the length field.
     */
    MessageObj(SpdySession session, Object userData, int length) {
        this.session = session;
        this.userData = userData;
        this.extraData = length;
    };
    
    /**
     * This constructor leaves userData null and extraData 0.
     */
    MessageObj(SpdySession session, int streamdata) {
        this.session = session;
        this.streamdata = streamdata;
    }
    
    SpdySession session;
    int streamdata;
    long streamId;
    Map<String, List<String>> head;
    boolean fin;
    byte data[];
    int length;
    long uniqueId;
    Object userData;
    int extraData;
    Object superviseData;
    SpdyStatusCode statusCode;
}
