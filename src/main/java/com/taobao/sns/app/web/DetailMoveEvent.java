/*
 * Event whose only field tells whether the detail view moved up.
 */
package com.taobao.sns.app.web;

public class DetailMoveEvent{
    public boolean isMoveUp;
}
