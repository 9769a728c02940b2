/*
 * Stand-in for the share password SDK's generation result (com.taobao.taopassword.data.TPOutputData):
 * bound from the data object of the server's answer; passwordText (the full share text) and passwordKey (the
 * password alone) are null when generation failed.
 */
package com.taobao.taopassword.data;

public class TPOutputData {

    public String passwordText;

    public String passwordKey;
}
