package com.taobao.sns.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Tab页内容接口
 */
public interface ISITabContentView {

    /**
     * 获取Tab Index
     */
    int getTabInfoIndex();

    /**
     * 创建内容
     */
    View createTabContentView(Bundle status);

    /**
     * 获取通知View，用户需要显示和隐藏
     * @return null或者对应的View
     */
    View getHeaderNotifyView();

}
