/*
 * Lays out a tab page: the subclass's content view fills the space above a bottom ISTabView
 * created for this page's tab index. Back presses go through a lazily created
 * DoubleTabExitController, built with the value 2000 and two callbacks. One shows a press-again
 * toast and the other closes every page through PageRouter. onBackPressed does not call super, so
 * the default back handling and its return tracking from ISBaseActivity are skipped.
 */
package com.taobao.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taobao.etao.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.tab.DoubleTabExitController;
import com.taobao.sns.views.tab.ISTabInfoItem;
import com.taobao.sns.views.tab.ISTabView;

/**
 * Tab基础Activity
 */
public abstract class ISTabBaseActivity extends ISBaseActivity implements ISITabContentView {

    /**
     * 连按返回退出控制器，首次按返回时初始化。
     */
    private DoubleTabExitController mDoubleTabExitController;

    protected ISTabView mActivityTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the page is already registered with PageRouter when the
        // subclass builds its content.
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tab_base);

        LinearLayout container = (LinearLayout) findViewById(R.id.tab_container);

        ISTabView bottomView = ISTabView.create(this, getTabInfoIndex());
        mActivityTabView = bottomView;

        // The saved state reaches the subclass, so it can restore its content.
        View tabContentView = createTabContentView(savedInstanceState);

        LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Weight 1 with MATCH_PARENT lets the content take the height left after the tab bar.
        tabContentView.setLayoutParams(contentViewLayoutParams);

        // Added before the tab bar, so the content sits above it in the vertical container.
        container.addView(tabContentView);
        container.addView(bottomView);
    }

    /**
     * 获取Tab实例信息索引，用于判断需要打开的Tab页
     */
    @Override
    public int getTabInfoIndex() {
        return ISTabInfoItem.getTabInfoIndex(this);
    }

    @Override
    public void onBackPressed() {
        if (mDoubleTabExitController == null) {
            mDoubleTabExitController = new DoubleTabExitController(2000, new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(ISTabBaseActivity.this.getISActivity(),
                            R.string.is_double_tap_exit_confirm, Toast.LENGTH_SHORT).show();
                }
            }, new Runnable() {

                @Override
                public void run() {
                    PageRouter.getInstance().finishAll();
                }
            });
        }

        mDoubleTabExitController.onProcessBack();
    }

}
