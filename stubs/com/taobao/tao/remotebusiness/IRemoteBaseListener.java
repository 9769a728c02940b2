// Stand-in for the mtop client SDK's business listener (outside code): the answer of a request sent
// through RemoteBusiness or the cart engine.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends MtopListener {
    void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object context);

    void onError(int requestType, MtopResponse response, Object context);

    void onSystemError(int requestType, MtopResponse response, Object context);
}
