/*
 * Checked exception whose list form joins several messages into one, e.g. two messages give
 * "[Context不能为空, AppKey不能为空]".
 */
package com.telnenor.aladdin.genie.sdk;

import java.util.List;

public class MBGenieException extends Exception {

    private static final long serialVersionUID = -8892107975388766601L;

    public MBGenieException(String msg) {
        super(msg);
    }

    public MBGenieException(List<String> msgList) {
        super(msgList.toString());
    }

}
