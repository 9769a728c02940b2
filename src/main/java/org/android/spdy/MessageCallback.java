/*
 * Routes SPDY session events from an Android Handler to the session's intenalcb. A message's what
 * code selects the callback, and its obj carries a MessageObj with that event's arguments. The
 * return value tells the Handler whether the message was consumed.
 */
package org.android.spdy;

import android.os.Handler;
import android.os.Message;


final class MessageCallback implements Handler.Callback
{
    @Override
    public boolean handleMessage(Message msg)
    {
        // A message without a payload is left unhandled; returning false lets the Handler run its
        // own handleMessage instead.
        if (msg.obj == null)
        {
            return false;
        }

        // Every message routed here must carry a MessageObj in obj, or this cast throws
        // ClassCastException. Each case reads only the fields its callback needs.
        final MessageObj messageObj = (MessageObj) msg.obj;

        boolean done = false;

        // Dispatch to the session's internal callback by message type
        switch (msg.what)
        {
        case 4102:
            messageObj.session.intenalcb.spdyRequestRecvCallback(
                messageObj.session, messageObj.streamId, messageObj.streamdata);
            done = true;
            break;
        case 4104:
            messageObj.session.intenalcb
                .spdyOnStreamResponse(messageObj.session, messageObj.streamId,
                    messageObj.head, messageObj.streamdata);
            done = true;
            break;
        case 4097:
            messageObj.session.intenalcb.spdyDataChunkRecvCB(messageObj.session,
                messageObj.fin, messageObj.streamId, messageObj.data,
                messageObj.length, messageObj.streamdata);
            done = true;
            break;
        case 4101:
            // extraData is 0 or the constructor's length argument, depending on which MessageObj
            // constructor built the object.
            messageObj.session.intenalcb.spdyPingRecvCallback(
                messageObj.session, messageObj.uniqueId, messageObj.userData,
                messageObj.extraData);
            done = true;
            break;
        case 4100:
            // superviseData is typed Object, so for this code the sender must store a
            // SuperviseData, and for 4096 a SuperviseConnectInfo; otherwise the cast throws.
            messageObj.session.intenalcb.spdyStreamCloseCallback(
                messageObj.session, messageObj.streamId, messageObj.statusCode,
                messageObj.streamdata,
                (SuperviseData) messageObj.superviseData);
            done = true;
            break;
        case 4103:
            done = true;
            break;
        case 4105:
            // Here the length field is reused as the second argument, passed alongside userData.
            messageObj.session.intenalcb.spdySessionFailedError(
                messageObj.session, messageObj.length, messageObj.userData);
            done = true;
            break;
        case 4098:
            messageObj.session.intenalcb.spdyDataRecvCallback(
                messageObj.session, messageObj.fin, messageObj.streamId,
                messageObj.length, messageObj.streamdata);
            done = true;
            break;
        case 4099:
            messageObj.session.intenalcb.spdyDataSendCallback(
                messageObj.session, messageObj.fin, messageObj.streamId,
                messageObj.length, messageObj.streamdata);
            done = true;
            break;
        case 4096:
            messageObj.session.intenalcb.spdySessionConnectCB(
                messageObj.session,
                (SuperviseConnectInfo) messageObj.superviseData);
            done = true;
            break;
        // Unlisted codes return false, so the Handler falls back to processing them itself.
        default:
            break;
        }
        return done;
    }
}
