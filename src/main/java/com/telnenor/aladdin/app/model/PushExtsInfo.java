/*
 * Serializable extras carried by a push message, made of four strings; the public fields and the
 * getters and setters read and write the same values.
 */
package com.telnenor.aladdin.app.model;

import java.io.Serializable;

public class PushExtsInfo implements Serializable {
    /**
     * Shared key string whose value is the class's simple name.
     */
    public static final String PUSH_EXTS_INFO = "PushExtsInfo";
    /**
     * Fixed so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -4851047420995553431L;
    public String title;
    public String fragment;
    public String param;
    public String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
