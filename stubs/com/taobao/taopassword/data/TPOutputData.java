/*
 * Stand-in for the share password SDK's generation result (com.taobao.taopassword.data.TPOutputData):
 * bound from the data object of the server's answer; passwordText is null when generation failed.
 */
package com.taobao.taopassword.data;

public class TPOutputData {

    public String passwordText;
}
