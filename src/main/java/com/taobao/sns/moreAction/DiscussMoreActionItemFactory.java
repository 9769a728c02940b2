/*
 * Builds the moderation menu for one discussion post from the post's permission checks, in the
 * order delete, set top, recommend, report, cancel. setDiscussData supplies the post and its list
 * position and returns the factory for chaining; it must precede getList for anything but cancel
 * to appear. The toggles flip the local flags right after sending the request, so titles computed
 * later show the opposite action. Each action sends a tracking event named after it.
 */
package com.taobao.sns.moreAction;

import android.support.v4.app.FragmentActivity;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.admin.AdminModel;
import com.taobao.sns.app.discuss.DiscussActionDataModel;
import com.taobao.sns.app.discuss.DiscussData;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.report.ReportActivity;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.ISDialogUtils;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;

public class DiscussMoreActionItemFactory extends MoreActionItemFactory {

    /**
     * Position of the post in its list, handed to setTop and deleteDiscuss.
     */
    private int mPos;
    private FragmentActivity mActivity;
    private DiscussData mDiscussData;

    public DiscussMoreActionItemFactory(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public DiscussMoreActionItemFactory setDiscussData(DiscussData discussData, int discussPositionInList) {
        mDiscussData = discussData;
        mPos = discussPositionInList;
        return this;
    }

    private MoreActionItem mSetTop = new MoreActionItem() {

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, final MoreActionItem item) {
            // Undoing needs confirmation and setting does not; the boolean passed to setTop is the
            // current state, so it is true when cancelling.
            if (mDiscussData.top) {
                ISDialogUtils.showConfirmMessage(mActivity, R.string.is_more_action_set_top_cancel_confirm,
                        new Runnable() {
                            @Override
                            public void run() {
                                AdminModel.setTop(mDiscussData.discussId, mPos, true);
                                // The flag flips right after the setTop call, so the next menu
                                // shows the opposite title.
                                mDiscussData.top = false;
                                AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "取消置顶");
                            }
                        });
            } else {
                AdminModel.setTop(mDiscussData.discussId, mPos, false);
                mDiscussData.top = true;
                AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "置顶");
            }
        }

        @Override
        public String getTitle() {
            // Read each time the menu is shown, so the title follows the flag.
            return mActivity.getString(mDiscussData.top ? R.string.is_more_action_set_top_cancel : R.string.is_more_action_set_top);
        }
    };


    private MoreActionItem mRecommend = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(mDiscussData.is_recommended ? R.string.is_more_action_recommend_cancel : R.string.is_more_action_recommend);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, final MoreActionItem item) {
            // Same pattern as set top: only cancelling asks first, and the argument is the current
            // recommended state.
            if (mDiscussData.is_recommended) {
                ISDialogUtils.showConfirmMessage(mActivity, R.string.is_more_action_recommend_cancel_confirm,
                        new Runnable() {
                            @Override
                            public void run() {
                                AdminModel.recommendDiscuss(mDiscussData.discussId, true);
                                mDiscussData.is_recommended = false;
                                AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "取消推荐");
                            }
                        });
            } else {
                AdminModel.recommendDiscuss(mDiscussData.discussId, false);
                mDiscussData.is_recommended = true;
                AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "推荐");
            }

        }
    };

    private MoreActionItem mDoDelete = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_more_action_delete);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, final MoreActionItem item) {
            ISDialogUtils.showConfirmMessage(mActivity, R.string.is_more_action_delete_confirm,
                    new Runnable() {
                        @Override
                        public void run() {
                            // An IndividualActivity is told to refresh before the delete request
                            // is sent.
                            if (mActivity instanceof IndividualActivity) {
                                ((IndividualActivity) mActivity).notifyRefresh();
                            }
                            DiscussActionDataModel.deleteDiscuss(mPos, mDiscussData.discussId);
                        }
                    });
            // Fires when the confirmation opens, whether or not the user confirms.
            AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "删除");
        }
    };

    private MoreActionItem mDoReport = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_report);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, final MoreActionItem item) {
            // Report opens the report page directly, with no confirmation.
            doReport();
            AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "举报");
        }
    };

    private MoreActionItem mCancel = new MoreActionItem() {

        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_cancel);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
            // Cancel is listed even without post data, so this is the only item that checks for
            // null.
            if (mDiscussData != null) {
                AutoUserTrack.DiscussPage.triggerAction(mDiscussData.discussId, "取消");
            }
        }

    };

    @Override
    public ArrayList<MoreActionItem> getList() {
        // A deletable post by the user that cannot be pinned or recommended gives delete and
        // cancel only.
        ArrayList<MoreActionItem> items = Lists.newArrayList();
        if (mDiscussData != null) {
            if (mDiscussData.canDelete()) {
                items.add(mDoDelete);
            }

            if (mDiscussData.canSetTop()) {
                items.add(mSetTop);
            }

            if (mDiscussData.canRecommend()) {
                items.add(mRecommend);
            }

            // Report is offered only for posts that are not the user's own.
            if (!mDiscussData.isMinePost()) {
                items.add(mDoReport);
            }
        }

        // Cancel is added in every case, so this factory's list is never empty and render never
        // hides the action view for it.
        items.add(mCancel);
        return items;
    }

    private void doReport() {
        // "2" is the first report argument here, as opposed to "1" in the comment menu.
        ReportActivity.start("2", mDiscussData.discussId);
    }
}
