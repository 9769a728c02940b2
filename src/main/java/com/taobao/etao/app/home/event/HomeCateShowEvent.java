package com.taobao.etao.app.home.event;

/**
 * 显示或隐藏分类Lable
 */

public class HomeCateShowEvent {
    /**
     * 显示是True,不显示是False
     */
    public boolean isShow;
}
