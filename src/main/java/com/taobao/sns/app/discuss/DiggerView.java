/*
 * Shows who liked a post as one horizontal row: up to five round avatars, then a "more" marker
 * when the like count is above five, then a text with the total count. The view keeps two pieces
 * of state, a like count and an ordered list of likers. displayDiscussDataEvent replaces both from
 * loaded data. processDiggEvent changes both by one for the logged-in user. Both paths then call
 * updateDisplay, which throws away every child view and builds the row again from that state.
 */
package com.taobao.sns.app.discuss;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.taobao.etao.app.base.R;
import com.taobao.sns.Constants;
import com.taobao.sns.app.discuss.event.DiscussDiggDataEvent;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.user.UserInfoItem;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.LazyClickHandler;

import java.util.ArrayList;
import java.util.List;

public class DiggerView extends LinearLayout {


    /**
     * 点赞条数
     */
    private int mDigNum;
    /**
     * 用户信息
     */
    private List<UserInfoItem> mUserInfoItems = new ArrayList<UserInfoItem>();


    public DiggerView(Context context) {
        super(context);
        initViews();
    }

    public DiggerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 获取赞数量
     *
     * @return
     */
    public int getDigNum() {
        return mDigNum;
    }


    private void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 投票事件
     *
     * @param event
     */
    public void processDiggEvent(DiscussDiggDataEvent event) {

        // The count moves by one for each event, whether or not the list below actually changes.
        mDigNum += event.digged ? 1 : -1;
        UserInfoItem userInfoItem = MineDataModel.getInstance().getUserInfo().toUserInfoItem();
        if (event.digged) {// 点赞
            // A new liker is put at the front so that this user appears as the first avatar.
            mUserInfoItems.add(0, userInfoItem);
        } else { // 删除
            // The loop runs backwards so that removing index i does not shift entries it has not
            // checked yet. Every entry with a matching userId is removed, duplicates included.
            for (int i = mUserInfoItems.size() - 1; i >= 0; i--) {
                UserInfoItem item = mUserInfoItems.get(i);
                if (item.userId.equals(userInfoItem.userId)) {
                    mUserInfoItems.remove(i);
                }
            }
        }
        updateDisplay();
    }

    /**
     * 显示点赞数据
     *
     * @param userList
     * @param diggNum
     */
    public void displayDiscussDataEvent(List<UserInfoItem> userList, int diggNum) {
        // A null list is ignored completely: the count is not updated either.
        if (userList != null) {
            mDigNum = diggNum;
            // The field now points at the caller's list, not a copy, so later adds and removes in
            // processDiggEvent change that same list.
            mUserInfoItems = userList;
            updateDisplay();
        }
    }

    private void updateDisplay() {
        // The row is rebuilt from scratch each time, so repeated calls never pile up duplicate
        // children.
        this.removeAllViews();
        Context context = getContext();
        Resources res = context.getResources();
        // 图片
        LayoutParams lp = new LayoutParams(Constants.DP_25, Constants.DP_25);
        // This one LayoutParams object is shared by every avatar and by the "more" marker.
        lp.setMargins(0, 0, Constants.DP_8, 0);

        // The avatar count is the smallest of 5, the like count and the list size. Count 8 with 3
        // users gives 3 avatars. Count 4 with 6 users gives 4 avatars. A count of zero or below
        // gives none.
        int avatarNum = Math.min(5, mDigNum);
        avatarNum = Math.min(avatarNum, mUserInfoItems.size());

        boolean hasMore = false;
        // The marker depends only on the count, not the list size, so count 8 with 3 users shows 3
        // avatars plus the marker.
        if (mDigNum > 5) {
            hasMore = true;
        }

        for (int i = 0; i < avatarNum; ++i) {
            UserInfoItem userInfo = mUserInfoItems.get(i);
            EtaoDraweeView iv = new EtaoDraweeView(context);
            // 设置成圆形图片
            RoundingParams roundingParams = RoundingParams.asCircle();
            iv.getHierarchy().setRoundingParams(roundingParams);
            // Tapping an avatar opens that user's profile.
            LazyClickHandler.bindToUserProfile(iv, userInfo.userId);
            iv.setLayoutParams(lp);
            addView(iv);

            Uri avataUri = Uri.parse(userInfo.getAvatar());
            iv.setAnyImageURI(avataUri);
        }

        // 末尾添加更多标识
        if (hasMore) {
            View moreDigg = View.inflate(context, R.layout.is_views_digg_more, null);
            moreDigg.setLayoutParams(lp);
            addView(moreDigg);
        }

        // 描述，共有*人点赞
        TextView desTv = new TextView(context);
        desTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, Constants.DP_25));
        desTv.setTextSize(13);
        desTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        desTv.setTextColor(res.getColor(R.color.is_text_light));
        // The total count fills the format argument of the description string.
        String text = res.getString(R.string.is_digger_des, mDigNum);
        desTv.setText(text);
        addView(desTv);
    }
}
