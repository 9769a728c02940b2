/*
 * Combines the title-bar page with a bottom tab bar. The content view comes from
 * createTabContentView. After the parent builds the header and content, the tab bar is appended
 * last in mViewContainer, below the content. The default back button is hidden. Back presses use
 * the same lazily created double-press exit controller as ISTabBaseActivity, which shows a toast
 * or closes every page through PageRouter. The header notify view is the notify slot of the title
 * bar.
 */
package com.taobao.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.taobao.etao.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.views.tab.DoubleTabExitController;
import com.taobao.sns.views.tab.ISTabInfoItem;
import com.taobao.sns.views.tab.ISTabView;

public abstract class ISTabTitleBaseActivity extends ISTitleBaseActivity implements
        ISITabContentView {

    /**
     * 连按返回退出控制器，首次按返回时初始化。
     */
    private DoubleTabExitController mDoubleTabExitController;

    @Override
    public View createContentView(Bundle status) {
        // Called from the parent's initViews, so the subclass's tab content becomes the weighted
        // content view.
        View tabContentView = createTabContentView(status);
        return tabContentView;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // super.initViews fills mViewContainer first; appending afterwards places the tab bar
        // after the content.
        super.initViews(savedInstanceState);

        ISTabView bottomView = ISTabView.create(this, getTabInfoIndex());
        mViewContainer.addView(bottomView);
    }

    /**
     * 获取Tab实例信息索引，用于判断需要打开的Tab页
     */
    @Override
    public int getTabInfoIndex() {
        return ISTabInfoItem.getTabInfoIndex(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected boolean enableDefaultBack() {
        // False makes the parent hide the left header container, so tab pages show no back button.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mDoubleTabExitController == null) {
            mDoubleTabExitController = new DoubleTabExitController(2000, new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(ISTabTitleBaseActivity.this.getISActivity(),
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

    @Override
    public View getHeaderNotifyView() {
        // Needs mTitleHeaderBar, so it returns a view only after initViews has run.
        return this.mTitleHeaderBar.findViewById(R.id.header_view_right_notify);
    }
}
