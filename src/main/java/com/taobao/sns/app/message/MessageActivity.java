/*
 * Message screen with two tabs, deal reminders and system messages, each a page of a ViewPager
 * that TabTitleView drives. createContentView wires the pager, the tab titles and the header's
 * settings button, and every tab title is a MsgTitleView kept in mTitleViewList by tab index.
 * onResume reads a static notify flag and tab name from MessageDataModel and marks the matching
 * tab unless it is already showing; selecting a page clears that tab's mark. S_TAB_NAMES and
 * sTitles share one index order.
 */
package com.taobao.sns.app.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.message.adapter.MessagePagerAdapter;
import com.taobao.sns.app.message.dao.MessageDataModel;
import com.taobao.sns.app.message.view.MsgTitleView;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.headtab.TabTitleView;
import com.xs.meteor.collection.Lists;

import java.util.List;

/**
 * 消息页,包含消息类型切换,以及对应消息的列表的显示
 * <br>
 */
public class MessageActivity extends ISTitleBaseActivity implements View.OnClickListener {

    /**
     * Tab 内容,顺序必须和 {@link #sTitles sTitles} 对应
     */
    public static final String[] S_TAB_NAMES = new String[] {
        "yhtx",
        "xtxx",
    };

    /**
     * Tab 标题文字
     */
    public static final String[] sTitles = {  "优惠提醒",  "系统消息" };

    /**
     * page 切换时的监听，通知tab 已读
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // page 切换时,通知切换到的Tab已读
            mTitleViewList.get(position).notifyNotSelected();
            // Logs the tab's display title; the bounds check keeps a position beyond sTitles from
            // throwing here.
            if (position >= 0 && position < sTitles.length) {
                AutoUserTrack.MessagePage.triggerMsgTab(sTitles[position]);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Tab 标题栏
     */
    private TabTitleView mTabTitleView;

    /**
     * 包含个消息 Fragment 的容器
     */
    private ViewPager mViewPager;
    /**
     * adapter
     */
    private MessagePagerAdapter mPagerAdapter;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle("消息");
        // 0xff999999 is opaque grey in ARGB; tapping this right text opens notification settings
        // through onClick.
        mTitleHeaderBar.setRightText("消息设置", 0xff999999, 14);
        mTitleHeaderBar.setRightOnClickListener(this);

        View contentView = getLayoutInflater().inflate(R.layout.message_activity, null);
        mTabTitleView = (TabTitleView) contentView.findViewById(R.id.message_tab_titleview);
        mViewPager = (ViewPager) contentView.findViewById(R.id.message_viewpager);
        mPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabTitleView.setViewPager(mViewPager, mPageChangeListener);
        mTabTitleView.setTitleInflater(new TabTitleView.TitleInflater() {
            // Holds the view made by the latest doInflater call, so getTitleView must be called
            // after doInflater for the same tab.
            private MsgTitleView mTitleView;

            @Override
            public View doInflater(int index, LayoutInflater inflater) {
                mTitleView = new MsgTitleView(MessageActivity.this);
                mTitleViewList.add(mTitleView);
                return mTitleView;
            }

            @Override
            public TextView getTitleView() {
                return mTitleView.getTitle();
            }

        });
        mTabTitleView.notifyData(sTitles);
        mTabTitleView.setTitileClickListener(new TabTitleView.TitileClickListener() {
            @Override
            public void onClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });
        
        AutoUserTrack.MessagePage.createForActivity(this);
        
        return contentView;
    }

    /**
     * Field initializers run at construction, so the list exists before createContentView despite
     * its position. onPageSelected and onResume index it by tab position, so it needs one view per
     * tab, in tab order.
     */
    private List<MsgTitleView> mTitleViewList = Lists.newArrayList();

    @Override
    protected void onResume() {
        super.onResume();

        // The static flag is cleared first so each pending notification is handled by a single
        // resume.
        if (MessageDataModel.S_NEED_NOTIFY) {
            MessageDataModel.S_NEED_NOTIFY = false;

            String tagname = MessageDataModel.S_NOTIFY_TAB_NAME;

            // Maps the tab name to its index, e.g. "xtxx" gives 1; an unknown name leaves -1 and
            // nothing is marked.
            int index = -1;
            for (int i = 0; i < S_TAB_NAMES.length; i++) {
                if (S_TAB_NAMES[i].equals(tagname)) {
                    index = i;
                    break;
                }
            }

            // 当有新的消息通知时,如果新消息为当前消息类型,则不显示小红点
            if (index != -1 && mViewPager.getCurrentItem() != index) {
                // Example: a notice for tab 1 while page 0 is showing marks tab 1; if page 1 is
                // already showing, nothing is marked.
                mTitleViewList.get(index).notifySelected();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's right container is handled; any other click routed here does nothing.
        if (v == mTitleHeaderBar.getRightViewContainer()) {
            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_NOTIFICATION_SETTING);
            AutoUserTrack.MessagePage.triggerMsgSet();
        }
    }

}
