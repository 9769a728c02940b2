package com.taobao.sns.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 页面内容接口
 */
public interface ISIContentView {

    /**
     * 创建内容
     */
    View createContentView(Bundle savedInstanceState);

}
