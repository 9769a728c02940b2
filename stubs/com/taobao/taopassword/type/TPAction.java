/*
 * Stand-in for the share password SDK's share actions (com.taobao.taopassword.type.TPAction):
 * what the shared content is, sent with a generation request.
 */
package com.taobao.taopassword.type;

public enum TPAction {
    OTHER
}
