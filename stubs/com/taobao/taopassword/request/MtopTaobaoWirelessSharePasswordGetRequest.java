/*
 * Stand-in for the share-password SDK's lookup request (com.taobao.taopassword.request.MtopTaobaoWirelessSharePasswordGetRequest):
 * API mtop.taobao.wireless.share.password.get 1.0 (a name of this stand-in's, after the class name),
 * data passwordText and passwordType.
 */
package com.taobao.taopassword.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessSharePasswordGetRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.wireless.share.password.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String passwordText = null;
    private String passwordType = null;

    public void setPasswordText(String passwordText) {
        this.passwordText = passwordText;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
