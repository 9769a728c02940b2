/*
 * Stand-in for the share password SDK's generation callback (com.taobao.taopassword.listener.TPShareListener).
 */
package com.taobao.taopassword.listener;

import com.taobao.taopassword.data.TPOutputData;

public interface TPShareListener {

    void didPasswordRequestFinished(TPShareHandler shareHandler, TPOutputData resultContent);
}
