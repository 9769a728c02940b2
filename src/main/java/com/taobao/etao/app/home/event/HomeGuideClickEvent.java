package com.taobao.etao.app.home.event;

/**
 * Posted when the home guide image is tapped; pos is the first super-saving header to scroll to.
 */
public class HomeGuideClickEvent {
    public int pos;
}
