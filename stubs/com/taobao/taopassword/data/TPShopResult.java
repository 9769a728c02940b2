/*
 * Stand-in for the share-password SDK's shop result (com.taobao.taopassword.data.TPShopResult).
 */
package com.taobao.taopassword.data;

public class TPShopResult extends TPCommonResult {

    public String rankPic;
    public String rankNum;
}
