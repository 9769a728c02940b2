/*
 * Stand-in for the share-password SDK's item result (com.taobao.taopassword.data.TPItemResult).
 */
package com.taobao.taopassword.data;

public class TPItemResult extends TPCommonResult {

    public String itemPrice;
}
