/*
 * Binds each task to a list row showing the shop icon, name and favorite count, a creative cover
 * sized from the screen width, and a reward panel chosen from remaining points, task type and
 * status. getView reads the shared animation module's clicked-task set to show or hide an overlay
 * on rows whose cpaTaskId is in it, so setTaskOnClickAnimationModule must be called before the
 * list first draws. Tapping the favorite label either starts a login, behind a progress dialog, or
 * flips the shop's favorite state locally, redraws the list, and sends a request and a tracking
 * event. onPause, onResume and onDestory forward the host's lifecycle to both image loaders.
 */
package com.telnenor.aladdin.app.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.adapter.BaseViewHolder;
import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskNet;
import com.telnenor.aladdin.app.model.TaskOnClickAnimationModule;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoadRequest;
import in.srain.cube.image.ImageLoader;

import java.util.List;

/**
 * Rows come from the parent ListAdapter's item list; each getView call fully rebinds a possibly
 * recycled row.
 */
public class TaskItemAdapter extends ListAdapter<Task> {

    private Activity activity;
    private TaskOnClickAnimationModule taskOnClickAnimationModule;
    private int screenWidth;
    /**
     * Both image sizes start at zero, meaning not yet computed; the first getView computes them
     * and every later row reuses them.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Flag values passed to TaskNet.requestShopFavorate to pick between adding and removing a
     * favorite.
     */
    private static final int SHOP_FAVORATE = 1;
    private static final int SHOP_CANCEL_FAVORATE = 0;
    ImageLoader shopImageLoader = null;
    ImageLoader creativeImageLoader = null;
    /**
     * Fallback image addresses, used only when a task's own URL is empty.
     */
    private static final String SHOP_DEFAULT_URL = "http://cdn.example/tps/i2/TB1bkDJHpXXXXbsXVXXqxFJVFXX";
    private static final String CREATE_DEFAULT_URL = "http://cdn.example/tps/i2/TB1pUDHHpXXXXXiaXXXqcEeNVXX";
    private String clickTaskId = "";

    /**
     * Both loaders must be non-null, because their placeholder handlers are set here without a
     * check: the creative placeholder for cover images and the shop-head placeholder for icons.
     */
    public TaskItemAdapter(Activity activity, List<Task> itemList, ImageLoader shopImageLoader,
                           ImageLoader creativeImageLoader) {
        super(activity, itemList);
        this.activity = activity;
        this.screenWidth = AppUtils.getScreenWidth();

        this.shopImageLoader = shopImageLoader;
        this.creativeImageLoader = creativeImageLoader;
        creativeImageLoader.setImageLoadHandler(CubeImageLoaderUtils
                .getDefaultImageLoadHandler(R.drawable.creative_default));
        shopImageLoader.setImageLoadHandler(CubeImageLoaderUtils
                .getDefaultImageLoadHandler(R.drawable.shop_head_default));
    }

    /**
     * getView calls getClickedTaskSet on this module without a null check, so it has to be set
     * before the adapter is attached.
     */
    public void setTaskOnClickAnimationModule(TaskOnClickAnimationModule taskOnClickAnimationModule) {

        this.taskOnClickAnimationModule = taskOnClickAnimationModule;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps the previous task's texts, colors and visibilities, so
        // every branch below overwrites them.
        final Task task = getItem(position);
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.task_item, null);
        }
        CubeImageView itemImg = BaseViewHolder.get(convertView, R.id.task_item_img);
        TextView itemTitle = BaseViewHolder.get(convertView, R.id.task_item_title);
        TextView itemFavorate = BaseViewHolder.get(convertView, R.id.task_item_favorate);
        CubeImageView itemCreativeImg = BaseViewHolder.get(convertView, R.id.task_item_creative_img);
        LinearLayout itemCreativeDescLayout = BaseViewHolder.get(convertView, R.id.task_item_creative_desc_layout);
        TextView itemCreativeText = BaseViewHolder.get(convertView, R.id.task_item_creative_text);
        RelativeLayout floatView = BaseViewHolder.get(convertView, R.id.float_view);
        TextView itemAnswer = BaseViewHolder.get(convertView, R.id.task_item_answer);
        View itemPriceButton = BaseViewHolder.get(convertView, R.id.task_item_price_button);
        TextView itemPriceDiscount = BaseViewHolder.get(convertView, R.id.task_item_price);
        View itemProgress = BaseViewHolder.get(convertView, R.id.task_item_progress);


        //设置floatView的tag为对应任务的cpaTaskId
        floatView.setTag(task.getCpaTaskId());
        //清除复用视图上残留的动画
        floatView.clearAnimation();

        // Example: a screen width of 1080 gives imgWidth 756, and 756 * 7 / 16 in integer math
        // gives imgHeight 330, a fixed 16:7 ratio.
        if (imgWidth == 0) {
            imgWidth = (int) (screenWidth * 0.7);
        }
        if (imgHeight == 0) {
            imgHeight = imgWidth * 7 / 16;
        }
        itemCreativeImg.getLayoutParams().width = imgWidth;
        itemCreativeImg.getLayoutParams().height = imgHeight;
        // The description panel gets the same height as the cover, so the two stay the same size.
        itemCreativeDescLayout.getLayoutParams().height = imgHeight;

        // getCreativeCover() is dereferenced directly, so each task needs a non-null creative
        // cover.
        String createImageUrl = task.getCreativeCover().getCoverPicUrl();
        if (TextUtils.isEmpty(createImageUrl)) {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(CREATE_DEFAULT_URL, 1);
            itemCreativeImg.loadImage(creativeImageLoader, imageBaseInfo);
        } else {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(task.getCreativeCover().getCoverPicUrl(), 5);
            itemCreativeImg.loadImage(creativeImageLoader, imageBaseInfo);
        }

        // Picks the reward panel. With points left: type 1 (multi-question) shows the progress
        // view only while status is 1; type 2 (bargain) shows the price button; any other type is
        // a single question. Status 2 turns the panel grey with the completed text. Each branch
        // sets the answer label, progress and price-button visibility, panel color and panel text.
        if (task.getRemainPoint() > 0) {//还有任务点
            if (task.getTaskType() == 1) { //多题任务
                if (task.getStatus() == 1) { //进行中
                    itemAnswer.setText(activity.getString(R.string.task_multi_task));
                    itemProgress.setVisibility(View.VISIBLE);
                    itemPriceButton.setVisibility(View.INVISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    // The reward text is the localized format string filled with the task's total
                    // reward points.
                    itemCreativeText.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                } else if (task.getStatus() == 2) {
                    itemAnswer.setText(activity.getString(R.string.task_multi_task));
                    itemProgress.setVisibility(View.GONE);
                    itemPriceButton.setVisibility(View.INVISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    itemCreativeText.setText(activity.getString(R.string.task_is_completed));
                } else { //待回答
                    itemAnswer.setText(activity.getString(R.string.task_multi_task));
                    itemProgress.setVisibility(View.GONE);
                    itemPriceButton.setVisibility(View.INVISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    itemCreativeText.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                }
            } else if (task.getTaskType() == 2) { //讨价任务
                if (task.getStatus() == 2) {
                    itemAnswer.setText(activity.getString(R.string.task_price));
                    itemProgress.setVisibility(View.GONE);
                    itemPriceButton.setVisibility(View.VISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    // The discount text color follows the panel color: grey once completed, orange
                    // otherwise.
                    itemPriceDiscount.setTextColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    itemCreativeText.setText(activity.getString(R.string.task_is_completed));
                } else {
                    itemAnswer.setText(activity.getString(R.string.task_price));
                    itemProgress.setVisibility(View.GONE);
                    itemPriceButton.setVisibility(View.VISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.orange_font_color));
                    itemPriceDiscount.setTextColor(activity.getResources().getColor(R.color.orange_font_color));
                    itemCreativeText.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                }
            } else {//一题任务
                if (task.getStatus() == 2) {
                    itemAnswer.setText(activity.getString(R.string.task_answer));
                    itemPriceButton.setVisibility(View.INVISIBLE);
                    itemProgress.setVisibility(View.GONE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    itemCreativeText.setText(activity.getString(R.string.task_is_completed));
                } else {
                    itemAnswer.setText(activity.getString(R.string.task_answer));
                    itemProgress.setVisibility(View.GONE);
                    itemPriceButton.setVisibility(View.INVISIBLE);
                    itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    itemCreativeText.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                }
            }
        } else {//任务点已用完
            //无任务点时的讨价任务
            if (task.getTaskType() == 2) {
                itemAnswer.setText(activity.getString(R.string.task_price));
                itemPriceButton.setVisibility(View.VISIBLE);
                itemPriceDiscount.setTextColor(activity.getResources().getColor(R.color.dark_grey_bg));
            } else {
                itemAnswer.setText(activity.getString(R.string.task_answer));
                itemPriceButton.setVisibility(View.INVISIBLE);
            }
            itemCreativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
            itemProgress.setVisibility(View.GONE);
            itemCreativeText.setText(activity.getString(R.string.task_no_jfb));
        }


        // Like the cover, the shop icon falls back to a fixed default address when the icon URL is
        // empty.
        String iconImgUrl = task.getShopCover().getIconUrl();

        if (TextUtils.isEmpty(iconImgUrl)) {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(SHOP_DEFAULT_URL, 2);
            itemImg.loadImage(shopImageLoader, imageBaseInfo);
        } else {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(iconImgUrl, 3);
            itemImg.loadImage(shopImageLoader, imageBaseInfo);
        }

        itemTitle.setText(task.getShopCover().getName());

        // The count is put in front of the label only when positive. For example, 12 shows as
        // "12收藏", while 0 shows only "收藏".
        if (task.getShopCover().getFocusNum() > 0) {
            itemFavorate.setText(task.getShopCover().getFocusNum() + "收藏");
        } else {
            itemFavorate.setText("收藏");
        }
        // The icon is placed on the left of the label. setCompoundDrawables draws using the
        // drawable's current bounds, so setBounds must come first or the icon may not appear.
        if (task.getShopCover().isFocused()) {//已收藏
            Drawable topImg = activity.getResources().getDrawable(R.drawable.favorate_pressed);
            topImg.setBounds(0, 0, topImg.getMinimumWidth(), topImg.getMinimumHeight());
            itemFavorate.setCompoundDrawables(topImg, null, null, null);
        } else {//未收藏
            Drawable topImg = activity.getResources().getDrawable(R.drawable.favorate_normal);
            topImg.setBounds(0, 0, topImg.getMinimumWidth(), topImg.getMinimumHeight());
            itemFavorate.setCompoundDrawables(topImg, null, null, null);
        }
        // A new listener is made on each bind, so it always captures this row's current position
        // and task rather than those of an earlier bind of the recycled view.
        itemFavorate.setOnClickListener(new TaskClickListener(position, task));

        // While the overlay has no measured height yet, its height is set to the cover height plus
        // 41dp. For example, 330 px plus 41 * 3.0 density gives 453 px.
        if (floatView.getHeight() == 0){
            floatView.getLayoutParams().height = imgHeight + (int)(41 * ScreenConfig.screenDensity);
        }

        // The overlay shows only for tasks whose cpaTaskId is in the module's clicked set. Because
        // the view is recycled, it must also be hidden explicitly for all other tasks.
        if (taskOnClickAnimationModule.getClickedTaskSet().contains(task.getCpaTaskId())) {
            AliLog.LogD("ClickedTaskSet().contains", task.getCpaTaskId());
            if (floatView.getVisibility() == View.GONE) {
                floatView.setVisibility(View.VISIBLE);
            }
        } else {
            if (floatView.getVisibility() == View.VISIBLE) {
                floatView.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * 收藏或取消收藏店铺
     *
     * @param position
     */
    private void favorateShopRequest(int position, Task task) {

        // The position is zero-based, but the tracking index sent below is one-based: row 0
        // reports index=1.
        int index = position + 1;
        // The change is made in memory first, so notifyDataSetChanged redraws the icon and count
        // right away. The request follows with a null last argument, and nothing here reverts the
        // local change.
        if (task.getShopCover().isFocused()) {//已收藏
            task.getShopCover().setFocused(false);
            task.getShopCover().setFocusNum(task.getShopCover().getFocusNum() - 1);
            notifyDataSetChanged();
            TaskNet.requestShopFavorate(activity, MBGenieApi.getInstance().getSDKPVID(),
                    task, SHOP_CANCEL_FAVORATE, null);
            // The tracking parameters identify the row index, creative, task, shop and the task's
            // pvid.
            String paras = "index=" + index + "&creativeid=" + task.getCreativeCover().getAdvCreativeId()
                    + "&taskid=" + task.getCpaTaskId() + "&shopid=" + task.getShopCover().getShopId()
                    + "&algopvid=" + task.getPvid();
            // The tracking code differs by direction: "340.4" here for removing, "340.2" below for
            // adding.
            MBGenieApi.sendTrackInfoToJs("340.4", paras);
        } else {//未收藏
            task.getShopCover().setFocused(true);
            task.getShopCover().setFocusNum(task.getShopCover().getFocusNum() + 1);
            notifyDataSetChanged();

            TaskNet.requestShopFavorate(activity, MBGenieApi.getInstance().getSDKPVID(),
                    task, SHOP_FAVORATE, null);
            String paras = "index=" + index + "&creativeid=" + task.getCreativeCover().getAdvCreativeId()
                    + "&taskid=" + task.getCpaTaskId() + "&shopid=" + task.getShopCover().getShopId()
                    + "&algopvid=" + task.getPvid();
            MBGenieApi.sendTrackInfoToJs("340.2", paras);
        }
    }

    /**
     * After destroying the loaders, the fields are set to null, so later onPause and onResume
     * calls skip them.
     */
    public void onDestory() {

        if (shopImageLoader != null) {
            shopImageLoader.destroy();
            shopImageLoader = null;
        }
        if (creativeImageLoader != null) {
            creativeImageLoader.destroy();
            creativeImageLoader = null;
        }
        clickTaskId = "";
    }

    /**
     * Each loader's file cache is flushed before it pauses, so loaded images are written out while
     * the host is in the background.
     */
    public void onPause() {
        if (shopImageLoader != null) {
            shopImageLoader.flushFileCache();
            shopImageLoader.pauseWork();
        }
        if (creativeImageLoader != null) {
            creativeImageLoader.flushFileCache();
            creativeImageLoader.pauseWork();
        }
    }

    /**
     * This resumes only the loaders that onDestory has not yet released.
     */
    public void onResume() {
        if (shopImageLoader != null) {
            shopImageLoader.resumeWork();
        }
        if (creativeImageLoader != null) {
            creativeImageLoader.resumeWork();
        }
    }

    /***
     * 收藏按钮点击事件
     */
    private class TaskClickListener implements View.OnClickListener {

        /**
         * The row position and task captured when getView bound this listener.
         */
        private int position;
        private Task task;

        public TaskClickListener(int positon, Task task) {
            this.position = positon;
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            // When the user is not logged in, the tap only starts a login. On finish, the favorite
            // is not toggled, so a second tap is needed.
            if (!RunTimeAccount.getInstance().isLogin()) {
                final CommonBaseSafeDialog progressDialog = new CommonBaseSafeDialog(activity,
                        R.style.MyDialogStyle);
                progressDialog.setContentView(R.layout.progress);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // All three callbacks close the progress dialog if it is still showing. Only a
                // cancelled login also shows the login-failed toast.
                RunTimeAccount.getInstance().login(new LoginFinishedListener() {

                    @Override
                    public void onLoginFinish() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showToast(activity, activity.getString(R.string.login_fail),
                                Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onLoginFail() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                // Already logged in: the favorite state flips at once for the task captured at
                // bind time.
                favorateShopRequest(position, task);
            }
        }

    }


}
