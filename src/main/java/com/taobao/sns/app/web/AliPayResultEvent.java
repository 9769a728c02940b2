/*
 * Carries an Alipay payment result code and order id, tagged with the url of its page.
 */
package com.taobao.sns.app.web;

public class AliPayResultEvent {
    public String url;
    public String resultCode; //返回码
    public String orderId;

    public AliPayResultEvent(String url, String resultCode){
        this.url = url;
        this.resultCode = resultCode;
    }
}
