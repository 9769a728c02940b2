/*
 * Reports the result of a digg or undigg request. setSuccessData and setFailMessage set success
 * with a payload or a message, and return the event so calls can be chained.
 */
package com.taobao.sns.app.discuss.event;

import com.taobao.sns.views.detail.DiscussBottomView;

import in.srain.cube.request.JsonData;

public class DiscussDiggDataEvent {
    public String discussId;
    public boolean digged;
    public boolean success;
    public String message;

    public JsonData data;
    public DiscussBottomView view;
    public String uniqueId;

    public DiscussDiggDataEvent setSuccessData(JsonData data) {
        this.success = true;
        this.data = data;
        return this;
    }

    public DiscussDiggDataEvent setFailMessage(String msg) {
        this.success = false;
        this.message = msg;
        return this;
    }
}
