/*
 * Renders Task rows in a list. Each row shows a shop icon, name and favourite count, a creative
 * image sized from the screen width, and a coloured description strip whose text, colour, tip and
 * progress view depend on task type, reward type, status and remaining points. An overlay is shown
 * on tasks already clicked. Task and reward type codes are looked up in two SparseArrays built in
 * the constructor, and unknown codes fall back to key 0 before either helper runs. Tapping the
 * favourite text logs the user in first if needed; once logged in, it flips the shop's focus state
 * locally, redraws, and sends the change through TaskNet.
 */
package com.telnenor.aladdin.app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.adapter.BaseViewHolder;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskDataModule;
import com.telnenor.aladdin.app.model.TaskLayoutValue4RewardType;
import com.telnenor.aladdin.app.model.TaskLayoutValue4TaskType;
import com.telnenor.aladdin.app.network.TaskNet;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoadRequest;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class TaskItemAdapter extends ListAdapter<Task> {
	private static final String CREATE_DEFAULT_URL="http://cdn.example/tps/i2/TB1pUDHHpXXXXXiaXXXqcEeNVXX";
	private static final String SHOP_DEFAULT_URL="http://cdn.example/tps/i2/TB1bkDJHpXXXXbsXVXXqxFJVFXX";
	/**
	 * Creative image size in pixels; 0 means not yet computed. getView fills both in on its first
	 * call and every later row reuses them.
	 */
	private int imgWidth = 0;
	private int imgHeight = 0;
	/**
	 * Action codes passed to TaskNet.requestShopFavorate to remove or add a shop favourite.
	 */
	private final static int SHOP_CANCEL_FAVORATE = 0;
	private final static int SHOP_FAVORATE = 1;

    /**
     * Keyed by task type code; getView normalises codes so every lookup hits one of the keys 0, 1
     * or 2.
     */
    private SparseArray<TaskLayoutValue4TaskType> taskTypeLayoutArray;
    /**
     * Keyed by reward type code 0 or 1; supplies the reward format text, the no-points text and
     * the tip settings used by the helpers.
     */
    private SparseArray<TaskLayoutValue4RewardType> rewardTypeLayoutArray;

    /**
     * Holds the same Activity as the superclass field; both are set from the constructor argument.
     */
    private Activity activity;
    private int screenWidth;

    /**
     * Both loaders are set to null by onDestory, after which onPause and onResume skip them.
     */
    ImageLoader shopImageLoader = null;
    ImageLoader creativeImageLoader = null;

    /**
     * Only type 2 turns its tip on; types 0 and 1 carry an empty tip and the same red colour.
     */
    private void initTaskTypeLayoutList() {
        taskTypeLayoutArray = new SparseArray<TaskLayoutValue4TaskType>();
        taskTypeLayoutArray.put(0, new TaskLayoutValue4TaskType(
                activity.getString(R.string.task_answer),
                false,
                "",
                activity.getResources().getColor(R.color.red_bg_color)));
        taskTypeLayoutArray.put(1, new TaskLayoutValue4TaskType(
                activity.getString(R.string.task_multi_task),
                false,
                "",
                activity.getResources().getColor(R.color.red_bg_color)));
        taskTypeLayoutArray.put(2, new TaskLayoutValue4TaskType(
                activity.getString(R.string.task_price),
                true,
                activity.getString(R.string.task_tip_text_price),
                activity.getResources().getColor(R.color.orange_font_color)));
    }

    /**
     * Only reward type 1 turns its tip on, so a task with reward type 0 shows a tip only when its
     * task type does.
     */
    private void initRewardTypeLayoutList() {
        rewardTypeLayoutArray = new SparseArray<TaskLayoutValue4RewardType>();
        rewardTypeLayoutArray.put(0, new TaskLayoutValue4RewardType(
                activity.getString(R.string.task_reward_jfb),
                activity.getString(R.string.task_no_jfb),
                false,
                ""));

        rewardTypeLayoutArray.put(1, new TaskLayoutValue4RewardType(
                activity.getString(R.string.task_reward_hb),
                activity.getString(R.string.task_no_hb),
                true,
                activity.getString(R.string.task_tip_text_hongbao)));
    }

    /**
     * Both loaders must be non-null, because their handlers are installed right away.
     */
    public TaskItemAdapter(Activity activity, List<Task> itemList, ImageLoader shopImageLoader, ImageLoader creativeImageLoader) {
        super(activity, itemList);

        // activity has to be assigned before the two init calls, which read strings and colours
        // from it.
        this.activity = activity;
        this.screenWidth = AppUtils.getScreenWidth();

        this.shopImageLoader = shopImageLoader;
        this.creativeImageLoader = creativeImageLoader;
        // Each loader gets the handler that CubeImageLoaderUtils builds from its own default
        // drawable.
        this.creativeImageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.creative_default));
        this.shopImageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.shop_head_default));

        initTaskTypeLayoutList();
        initRewardTypeLayoutList();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Task task = getItem(position);

        // Rows are inflated without a parent; when a view is recycled, every field below is set
        // again for the new task.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.task_item, null);
        }


        final CubeImageView itemImg = BaseViewHolder.get(convertView, R.id.task_item_img);
        final TextView itemTitle = BaseViewHolder.get(convertView, R.id.task_item_title);
        final TextView itemFavorate = BaseViewHolder.get(convertView, R.id.task_item_favorate);
        final CubeImageView itemCreativeImg = BaseViewHolder.get(convertView, R.id.task_item_creative_img);
        final RelativeLayout floatView = BaseViewHolder.get(convertView, R.id.float_view);
        final TextView itemCreativeZhi = BaseViewHolder.get(convertView, R.id.task_item_creative_favorvote);

        // The overlay is tagged with this task's id, and any running animation is cleared so a
        // recycled row does not carry one over from another task.
        floatView.setTag(task.getCpaTaskId());
        floatView.clearAnimation();

        final LinearLayout itemCreativeDescLayout = BaseViewHolder.get(convertView, R.id.task_item_creative_desc_layout);
        final TextView itemAnswer = BaseViewHolder.get(convertView, R.id.task_item_answer);
        final TextView itemCreativeText = BaseViewHolder.get(convertView, R.id.task_item_creative_text);
        final View itemTipView = BaseViewHolder.get(convertView, R.id.task_item_tip);
        final TextView itemTipViewText = BaseViewHolder.get(convertView, R.id.task_item_tip_text);
        final View itemProgress = BaseViewHolder.get(convertView, R.id.task_item_progress);

        // Bundles the description strip's views so setTaskInfoLayout and setTaskStatus can update
        // them together.
        ItemCreativeDescLayoutProp itemCreativeDescLayoutProp = new ItemCreativeDescLayoutProp(
                itemCreativeDescLayout,
                itemAnswer,
                itemCreativeText,
                itemTipView,
                itemTipViewText,
                itemProgress);

// 设置图片的width height
        if (imgWidth == 0) {
            // Example: a screen width of 1080 gives imgWidth 756 and imgHeight 756*7/16 = 330
            // after integer division; the strip is given the same height as the image.
            imgWidth = (int) (screenWidth * 0.7);

        }
        if (imgHeight == 0) {
            imgHeight = imgWidth * 7 / 16;

        }
        itemCreativeImg.getLayoutParams().width = imgWidth;
        itemCreativeImg.getLayoutParams().height = imgHeight;
        itemCreativeDescLayout.getLayoutParams().height = imgHeight;
        
        // 设置创意图片
        String createImageUrl = task.getCreativeCover().getCoverPicUrl();
        // An empty cover URL falls back to the fixed default image address.
        if (TextUtils.isEmpty(createImageUrl)) {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(CREATE_DEFAULT_URL,
                    1);
            itemCreativeImg.loadImage(creativeImageLoader, imageBaseInfo);
        } else {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(task.getCreativeCover().getCoverPicUrl(),
                    5);
            itemCreativeImg.loadImage(creativeImageLoader, imageBaseInfo);
        }

        // The vote label is hidden when the value is null or not above 0; it is reset both ways
        // because the row may be recycled.
        if (task.getFavorVoteValue() != null && task.getFavorVoteValue() > 0) {
            itemCreativeZhi.setText(String.format(activity.getString(R.string.task_favorvote), task.getFavorVoteValue()));
            itemCreativeZhi.setVisibility(View.VISIBLE);
        } else {
            itemCreativeZhi.setVisibility(View.GONE);
        }
        
        // 设置TaskInfoLayout
        int mTaskType = task.getTaskType();
        int mRemainType = task.getRewardType();
        // Unknown codes become 0, so the helpers' array lookups never return null: a task type of
        // 7 is drawn as type 0.
        if (taskTypeLayoutArray.get(mTaskType) == null) {
            mTaskType = 0;
        }
        if (rewardTypeLayoutArray.get(mRemainType) == null) {
            mRemainType = 0;
        }

        // setTaskInfoLayout runs first because setTaskStatus may overwrite the strip text it set,
        // with the completed or no-points text.
        setTaskInfoLayout(
                mTaskType,
                mRemainType,
                task.getTotalRewardPoint(),
                task.getCouponBudget(),
                itemCreativeDescLayoutProp);

        // 按照任务状态改变description layout的颜色
        setTaskStatus(
                mTaskType,
                mRemainType,
                task.getStatus(),
                task.getRemainPoint(),
                itemCreativeDescLayoutProp);
        // An empty icon URL falls back to the fixed default shop image.
        String iconImgUrl=task.getShopCover().getIconUrl();
        // 设置店铺Cover，使用Icon图
        if (TextUtils.isEmpty(iconImgUrl)) {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(SHOP_DEFAULT_URL,
                    2);
            itemImg.loadImage(shopImageLoader,imageBaseInfo);
        } else {
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(iconImgUrl,
                    3);
            itemImg.loadImage(shopImageLoader, imageBaseInfo);
        }
        itemTitle.setText(task.getShopCover().getName());

        // 收藏数和是否收藏过
        if (task.getShopCover().getFocusNum() > 0) {
            itemFavorate.setText(task.getShopCover().getFocusNum() + "收藏");
        } else {
            itemFavorate.setText("收藏");
        }
        if (task.getShopCover().isFocused()) {
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its minimum size first.
            Drawable leftImg = activity.getResources().getDrawable(R.drawable.favorate_pressed);
            leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
            itemFavorate.setCompoundDrawables(leftImg, null, null, null);
        }else{
            Drawable leftImg = activity.getResources().getDrawable(R.drawable.favorate_normal);
            leftImg.setBounds(0, 0, leftImg.getMinimumWidth(), leftImg.getMinimumHeight());
            itemFavorate.setCompoundDrawables(leftImg, null, null, null);
        }

        // 收藏响应
        itemFavorate.setOnClickListener(new TaskClickListener(position, task));
        
        // 点击后的遮罩层
        if (floatView.getHeight() == 0) {
            int floatHeight = imgHeight + (int) (41 * ScreenConfig.screenDensity);
            floatView.getLayoutParams().height = floatHeight;
        }
        // Visibility is set in both directions so a recycled row matches whether its current task
        // was clicked.
        if (TaskDataModule.getInstance().isTaskClicked(task.getCpaTaskId())) {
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
     * The strip background and the tip text always share one colour.
     */
    private void setItemCreativeDescLayoutPropColor(int color,
                                                    LinearLayout itemCreativeDescLayout,
                                                    TextView itemTipText) {

        itemCreativeDescLayout.setBackgroundColor(color);
        itemTipText.setTextColor(color);
    }

    // 设置taskInfoLayout
    private void setTaskInfoLayout(int taskType, int RemainType, int rewardPoint, int couponBudget,
                                   ItemCreativeDescLayoutProp itemCreativeDescLayoutProp) {
        // With reward type 1 the coupon budget fills the reward text; any other type uses the
        // total reward points, formatted into that type's text.
        itemCreativeDescLayoutProp.itemAnswer.setText(taskTypeLayoutArray.get(taskType).getTitle());
        int reward;
        if (1 == RemainType) {
            reward = couponBudget;
        } else {
            reward = rewardPoint;
        }
        itemCreativeDescLayoutProp.itemCreativeText.setText(String.format(rewardTypeLayoutArray.get(RemainType).getCreTextAvailable(),
                reward));

        // 如果taskType tip可见 或者rewardType tip可见 则tip可见
        int visiablechoise = View.INVISIBLE;
        if (rewardTypeLayoutArray.get(RemainType).isTipVisible() || taskTypeLayoutArray.get(taskType).isTipVisible()) {
            visiablechoise = View.VISIBLE;
        }
        itemCreativeDescLayoutProp.itemTip.setVisibility(visiablechoise);
        // The reward type's tip text wins unless it is empty. Example: task type 2 with reward
        // type 0 makes the tip visible from the task flag, and because reward type 0 has an empty
        // tip text, the price tip text is shown.
        if (visiablechoise == View.VISIBLE) {
            String rewardText = rewardTypeLayoutArray.get(RemainType).getTipText();
            String s = TextUtils.isEmpty(rewardText) ? taskTypeLayoutArray.get(taskType).getTipText() : rewardText;
            itemCreativeDescLayoutProp.itemTipText.setText(s);
        }
    }

    // 按照任务状态改变description layout的颜色
    private void setTaskStatus(int taskType, int remainType, int taskStatus, int remainPoint,
                               ItemCreativeDescLayoutProp itemCreativeDescLayoutProp) {
        // Status 2 means completed: grey strip, progress hidden and the completed text. Status 1
        // on a task of type 1 shows the progress view in the type's colour. Everything else is
        // coloured by remaining points.
        if (2 == taskStatus) {
            itemCreativeDescLayoutProp.itemProgress.setVisibility(View.GONE);
            setItemCreativeDescLayoutPropColor(activity.getResources().getColor(R.color.dark_grey_bg),
                    itemCreativeDescLayoutProp.itemCreativeDescLayout, itemCreativeDescLayoutProp.itemTipText);
            itemCreativeDescLayoutProp.itemCreativeText.setText(activity.getString(R.string.task_is_completed));
        } else if (1 == taskStatus && 1 == taskType) {
            itemCreativeDescLayoutProp.itemProgress.setVisibility(View.VISIBLE);
            setItemCreativeDescLayoutPropColor(taskTypeLayoutArray.get(taskType).getColorAvailable(),
                    itemCreativeDescLayoutProp.itemCreativeDescLayout, itemCreativeDescLayoutProp.itemTipText);
        } else {
            itemCreativeDescLayoutProp.itemProgress.setVisibility(View.GONE);
            setStatusAcco2RemainPoint(remainType, remainPoint, taskType, itemCreativeDescLayoutProp);
        }
    }

    // 根据remainPoint 改变description laout color
    private void setStatusAcco2RemainPoint(int remainType, int remainPoint, int taskType,
                                           ItemCreativeDescLayoutProp itemCreativeDescLayoutProp) {
        // Zero or negative remaining points turn the strip grey and replace the formatted reward
        // text with the reward type's no-points text; otherwise the task type's colour is used.
        if (remainPoint<=0) {
            setItemCreativeDescLayoutPropColor(activity.getResources().getColor(R.color.dark_grey_bg),
                    itemCreativeDescLayoutProp.itemCreativeDescLayout, itemCreativeDescLayoutProp.itemTipText);
            itemCreativeDescLayoutProp.itemCreativeText.setText(rewardTypeLayoutArray.get(remainType).getCreTextUnavilable());
        } else {
            setItemCreativeDescLayoutPropColor(taskTypeLayoutArray.get(taskType).getColorAvailable(),
                    itemCreativeDescLayoutProp.itemCreativeDescLayout, itemCreativeDescLayoutProp.itemTipText);
        }                                                                            
    }

    /**
     * Holds the row's task for the favourite tap.
     */
    private class TaskClickListener implements View.OnClickListener {
        private int position;
        private Task task;

        public TaskClickListener(int position, Task task) {
            this.position = position;
            this.task = task;
        }

        @Override
        public void onClick(View view) {
			// When logged out, a cancellable progress dialog covers the login. The callbacks only
			// close it, plus a toast on cancel, so the favourite change needs another tap after
			// login.
			if (!AccountManager.isLogin()) {
				final CommonBaseSafeDialog progressDialog = new CommonBaseSafeDialog(
						activity, R.style.MyDialogStyle);
				progressDialog.setContentView(R.layout.progress);
				progressDialog.setCancelable(true);
				progressDialog.show();
				AccountManager.login(new LoginFinishedListener() {

					@Override
					public void onLoginFinish() {
						// The dialog is cancellable, so it may already be gone when a callback
						// arrives; isShowing prevents a second dismiss.
						if (null != progressDialog && progressDialog.isShowing())
							progressDialog.dismiss();
					}

					@Override
					public void onLoginCancel() {
						if (null != progressDialog && progressDialog.isShowing())
							progressDialog.dismiss();
						AppUtils.showToast(activity,
								activity.getString(R.string.login_fail), 0);
					}

					@Override
					public void onLoginFail() {
						if (null != progressDialog && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
            }else{
            	favorateShopRequest(position, task);
            }
        }
    }
    // 收藏或者取消收藏
    private void favorateShopRequest(int position, Task task) {
        // Optimistic update: the flag and count change, and the list redraws, before the request
        // is sent with a null listener. Example: a focused shop with count 5 becomes unfocused
        // with 4 and sends SHOP_CANCEL_FAVORATE.
        if(task.getShopCover().isFocused()){
        	task.getShopCover().setFocused(false);
        	task.getShopCover().setFocusNum(task.getShopCover().getFocusNum()-1);
        	notifyDataSetChanged();
        	TaskNet.requestShopFavorate(activity, MBGenieApi.getInstance().getSDKPVID(), task, SHOP_CANCEL_FAVORATE, null);
        }else{
        	task.getShopCover().setFocused(true);
        	task.getShopCover().setFocusNum(task.getShopCover().getFocusNum()+1);
        	notifyDataSetChanged();
        	TaskNet.requestShopFavorate(activity, MBGenieApi.getInstance().getSDKPVID(), task,SHOP_FAVORATE, null);
        }
    }

    /**
     * Plain holder for the six description strip views of one row, built fresh on each getView.
     */
    private class ItemCreativeDescLayoutProp {
        public LinearLayout itemCreativeDescLayout;
        public TextView itemAnswer;
        public TextView itemCreativeText;
        public View itemTip;
        public TextView itemTipText;
        public View itemProgress;

        public ItemCreativeDescLayoutProp(LinearLayout itemCreativeDescLayout,
                                          TextView itemAnswer,
                                          TextView itemCreativeText,
                                          View itemTip,
                                          TextView itemTipText,
                                          View itemProgress) {
            this.itemCreativeDescLayout = itemCreativeDescLayout;
            this.itemAnswer = itemAnswer;
            this.itemCreativeText = itemCreativeText;
            this.itemTip = itemTip;
            this.itemTipText = itemTipText;
            this.itemProgress = itemProgress;
        }
    }
    
    /**
     * Destroys both loaders and drops the references, so later lifecycle calls leave them alone.
     */
    public void onDestory()
    {
        if(this.shopImageLoader != null){
            this.shopImageLoader.destroy();
            shopImageLoader = null;
        }
        if(this.creativeImageLoader != null){
            this.creativeImageLoader.destroy();
            creativeImageLoader = null;
        }
    }
    /**
     * Each loader flushes its file cache and then pauses work; onResume restarts the work.
     */
    public void onPause()
    {
        if(this.shopImageLoader != null){
            this.shopImageLoader.flushFileCache();
            this.shopImageLoader.pauseWork();
        }
        if(this.creativeImageLoader != null){
            this.creativeImageLoader.flushFileCache();
            this.creativeImageLoader.pauseWork();
        }
    }
    public void onResume()
    {
        if(this.shopImageLoader != null){
            this.shopImageLoader.resumeWork();
        }
        if(this.creativeImageLoader != null){
            this.creativeImageLoader.resumeWork();
        }
    }

}
