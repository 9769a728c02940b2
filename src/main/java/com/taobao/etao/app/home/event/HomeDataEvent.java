package com.taobao.etao.app.home.event;

import com.taobao.etao.app.home.dao.HomeResult;

/**
 * Posted once per home page response of tab pos; isFirstPage and homeResult are filled only when
 * isSuccess is true.
 */
public class HomeDataEvent {
    public int pos;
    public boolean isSuccess;
    public boolean isFirstPage;
    public HomeResult homeResult;
}
