/*
 * List adapter that renders one task card per Task: creative image, reward or status caption, shop
 * icon, name and favourite count, plus a click overlay. getView binds each recycled row from
 * scratch. The favourite button checks login and otherwise flips the shop's favourite state
 * locally before notifying the server and the tracker. The two image loaders come from the caller
 * and follow the host's lifecycle through onPause, onResume and onDestory.
 * setTaskOnClickAnimationModule must be called before rows are drawn.
 */
package com.telnenor.aladdin.task.adapter;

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
import com.telnenor.aladdin.app.adapter.ListAdapter;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.adapter.BaseViewHolder;
import com.telnenor.aladdin.app.common.ui.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.globalconfig.ScreenConfig;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.CubeImageLoaderUtils;
import com.telnenor.aladdin.task.model.Task;
import com.telnenor.aladdin.task.module.TaskOnClickAnimationModule;
import com.telnenor.aladdin.task.network.TaskNet;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoadRequest;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class TaskItemAdapter extends ListAdapter<Task> {

    private Activity activity;

    /**
     * Read once in the constructor and used only to size the creative image.
     */
    private int screenWidth;
    private static final String SHOP_DEFAULT_URL = "http://cdn.example/tps/i2/shop_default";
    private static final String CREATE_DEFAULT_URL = "http://cdn.example/tps/i2/creative_default";
    /**
     * Zero means the size is not yet computed; the first getView fills both and later rows reuse
     * them.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Action codes passed to TaskNet.requestShopFavorate to remove or add the shop favourite.
     */
    private static final int SHOP_CANCEL_FAVORATE = 0;
    private static final int SHOP_FAVORATE = 1;
    
    ImageLoader shopImageLoader = null;
    
    ImageLoader creativeImageLoader = null;
    
    /**
     * getView dereferences this without a null check, so it must be set before the list is shown.
     */
    private TaskOnClickAnimationModule taskOnClickAnimationModule;
    
    private String clickTaskId = "";

    /**
     * Both loaders must be non-null, because placeholder handlers are installed on them at once: a
     * creative placeholder and a shop-head placeholder.
     */
    public TaskItemAdapter(Activity context, List<Task> list, ImageLoader shopImageLoader, ImageLoader creativeImageLoader) {
        
        super(context, list);

        this.activity = context;

        screenWidth = AppUtils.getScreenWidth();
        this.shopImageLoader = shopImageLoader;
        this.creativeImageLoader = creativeImageLoader;
        creativeImageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.creative_default));
        shopImageLoader.setImageLoadHandler(CubeImageLoaderUtils.getDefaultImageLoadHandler(R.drawable.shop_head_default));
    }

    /**
     * Holds the row's position and Task from bind time; getView creates a new one on every bind so
     * a recycled row never acts on an old task.
     */
    private class TaskClickListener implements View.OnClickListener {
        
        private int position;

        private Task task;

        public TaskClickListener(int position, Task task) {
            
            this.position = position;
            
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            
            
            // A logged-out tap only starts login behind a cancelable progress dialog; no callback
            // goes on to toggle the favourite, so the user has to tap again after logging in.
            if (!RunTimeAccount.getInstance().isLogin()) {
                final CommonBaseSafeDialog progressDialog = new CommonBaseSafeDialog(activity, R.style.MyDialogStyle);
                progressDialog.setContentView(R.layout.progress);
                progressDialog.setCancelable(true);
                progressDialog.show();
                RunTimeAccount.getInstance().login(new LoginFinishedListener() {
                    
                    @Override
                    public void onLoginFinish() {
                        
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoginFail() {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    
                    @Override
                    public void onLoginCancel() {
                        
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        
                       // Only cancellation shows the login_fail toast; onLoginFail just dismisses
                       // the dialog.
                       AppUtils.showToast(activity,activity.getString(R.string.login_fail), Toast.LENGTH_SHORT);
                    }
                });
            } else {
                favorateShopRequest(position, task);
            }
        }
    }

    /**
     * Updates the model first, flipping focused and moving the count by one, then redraws, then
     * sends the request with a null listener, so the server reply is never read and the local
     * change is not rolled back.
     */
    private void favorateShopRequest(final int position, final Task task) {

        
        // Tracking uses a 1-based index: position 0 is sent as index=1.
        int index=position+1;
        if (task.getShopCover().isFocused()) {

            // 取消收藏
            task.getShopCover().setFocused(false);
            task.getShopCover().setFocusNum(task.getShopCover().getFocusNum() - 1);
            this.notifyDataSetChanged();
            // Cancel path: a focused shop with 12 favourites shows 11 and sends
            // SHOP_CANCEL_FAVORATE.
            TaskNet.requestShopFavorate(activity, MBGenieApi
                    .getInstance().getSDKPVID(), task, SHOP_CANCEL_FAVORATE, null);
            MBGenieApi.sendTrackInfoToJs("340.4", "index="+index+"&creativeid="+task.getCreativeCover().getAdvCreativeId()+"&taskid="+task.getCpaTaskId()+"&shopid="+task.getShopCover().getShopId()+"&algopvid="+task.getPvid());
        } else {

            // 收藏
            task.getShopCover().setFocused(true);
            task.getShopCover().setFocusNum(task.getShopCover().getFocusNum() + 1);
            this.notifyDataSetChanged();
            TaskNet.requestShopFavorate(activity, MBGenieApi
                    .getInstance().getSDKPVID(), task, SHOP_FAVORATE, null);
            MBGenieApi.sendTrackInfoToJs("340.2", "index="+index+"&creativeid="+task.getCreativeCover().getAdvCreativeId()+"&taskid="+task.getCpaTaskId()+"&shopid="+task.getShopCover().getShopId()+"&algopvid="+task.getPvid());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every view below is reset or set on each call, because convertView may still show
        // another task.
        Task task = this.getItem(position);

        if (null == convertView) {
            convertView = this.getInflater().inflate(R.layout.task_item, null);
        }

        CubeImageView shopIcon = BaseViewHolder.get(convertView, R.id.task_item_img);
        
        TextView shopTitle = BaseViewHolder.get(convertView, R.id.task_item_title);

        TextView shopFavorate = BaseViewHolder.get(convertView, R.id.task_item_favorate);
        
        CubeImageView creativeImg = BaseViewHolder.get(convertView, R.id.task_item_creative_img);
        
        LinearLayout creativeDescLayout = BaseViewHolder.get(convertView, R.id.task_item_creative_desc_layout);
        
        TextView creativeDesc = BaseViewHolder.get(convertView, R.id.task_item_creative_text);
        
        RelativeLayout taskAnimationLayout = BaseViewHolder.get(convertView, R.id.float_view);
        
        TextView taskTextTextView = BaseViewHolder.get(convertView, R.id.task_item_answer);
        
        View taskProgressImageView = BaseViewHolder.get(convertView, R.id.task_item_progress);
        
        // The task id tag links the overlay to the task, and clearAnimation stops any animation
        // left over from the row's previous task.
        taskAnimationLayout.setTag(task.getCpaTaskId());
        
        taskAnimationLayout.clearAnimation();
        
        // With a 1080px screen, imgWidth = 756 and imgHeight = 756 * 7 / 16 = 330 after integer
        // truncation, so the image keeps a 16:9 shape at 70% of the screen width.
        if (imgWidth == 0) {
            imgWidth = (int) (screenWidth * 0.7);
        }
        if (imgHeight == 0) {
            imgHeight = imgWidth * 7 / 16;
        }
        creativeImg.getLayoutParams().width = imgWidth;
        creativeImg.getLayoutParams().height = imgHeight;
        // The description block gets the same height as the image.
        creativeDescLayout.getLayoutParams().height = imgHeight;
        
        ImageLoadRequest loadRequest;
        // An empty or null cover URL falls back to the default creative URL.
        if (TextUtils.isEmpty(task.getCreativeCover().getCoverPicUrl())) {
            loadRequest = new ImageLoadRequest(CREATE_DEFAULT_URL, 1);
            creativeImg.loadImage(creativeImageLoader, loadRequest);
        } else {
            loadRequest = new ImageLoadRequest(task.getCreativeCover().getCoverPicUrl(), 5);
            creativeImg.loadImage(creativeImageLoader, loadRequest);
        }
        
        // 设置任务积分 任务状态
        taskTextTextView.setText("");
        // Caption and progress indicator are cleared first; with no remaining points they stay
        // empty and GONE.
        taskProgressImageView.setVisibility(View.GONE);
        // With points left, task type 0 shows the answer caption and type 1 the multi-task
        // caption. Status 2 means a grey completed block, and any other status a red block with
        // the total reward. Only type 1 with status 1 makes the progress indicator VISIBLE; the
        // other branches use INVISIBLE.
        if (task.getRemainPoint() > 0) {
            if (task.getTaskType() == 0) {
                if (task.getStatus() == 2) {
                    taskTextTextView.setText(activity.getString(R.string.task_answer));
                    taskProgressImageView.setVisibility(View.INVISIBLE);
                    creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    creativeDesc.setText(activity.getString(R.string.task_is_completed));
                } else {
                    taskTextTextView.setText(activity.getString(R.string.task_answer));
                    taskProgressImageView.setVisibility(View.INVISIBLE);
                    creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    // The reward string's format argument is the task's total reward points.
                    creativeDesc.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                }
            } else if (task.getTaskType() == 1) {
                if (task.getStatus() == 1) {
                    taskTextTextView.setText(activity.getString(R.string.task_multi_task));
                    taskProgressImageView.setVisibility(View.VISIBLE);
                    creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    creativeDesc.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                } else if (task.getStatus() == 2) {
                    taskTextTextView.setText(activity.getString(R.string.task_multi_task));
                    taskProgressImageView.setVisibility(View.INVISIBLE);
                    creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
                    creativeDesc.setText(activity.getString(R.string.task_is_completed));
                } else {
                    taskTextTextView.setText(activity.getString(R.string.task_multi_task));
                    taskProgressImageView.setVisibility(View.INVISIBLE);
                    creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_bg_color));
                    creativeDesc.setText(String.format(activity.getString(R.string.task_reward_jfb), task.getTotalRewardPoint()));
                }
            }
        } else {
            // With zero or negative remaining points the block is grey with the no-reward text,
            // whatever the type or status.
            creativeDescLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey_bg));
            creativeDesc.setText(activity.getString(R.string.task_no_jfb));
        }
        
        String iconUrl = task.getShopCover().getIconUrl();
        // The shop icon uses the same rule: an empty URL falls back to the default shop URL.
        if (TextUtils.isEmpty(iconUrl)) {
            loadRequest = new ImageLoadRequest(SHOP_DEFAULT_URL, 2);
            shopIcon.loadImage(shopImageLoader, loadRequest);
        } else {
            loadRequest = new ImageLoadRequest(iconUrl, 3);
            shopIcon.loadImage(shopImageLoader, loadRequest);
        }
        
        shopTitle.setText(task.getShopCover().getName());

        // 设置shopFavorate
        shopFavorate.setText(task.getShopCover().getFocusNum() + "收藏");
        if(task.getShopCover().isFocused()) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.favorate_pressed);
            // setCompoundDrawables draws a drawable only at its bounds, so these are set to its
            // minimum size first; without them the icon would be zero-sized.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shopFavorate.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.favorate_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shopFavorate.setCompoundDrawables(drawable, null, null, null);
        }
        shopFavorate.setOnClickListener(new TaskClickListener(position, task));
        // A layout not yet measured gets image height plus 41dp: at density 3.0 that is 330 + 123
        // = 453px.
        if(taskAnimationLayout.getHeight() == 0) {
            taskAnimationLayout.getLayoutParams().height= imgHeight + (int)(41*ScreenConfig.screenDensity);
        }
        // The overlay shows only for tasks whose id is in the module's clicked set, and visibility
        // is changed only when it differs, so a recycled row loses another task's overlay.
        if(taskOnClickAnimationModule.getClickedTaskSet().contains(task.getCpaTaskId())){
            AliLog.LogD("ClickedTaskSet().contains", task.getCpaTaskId());
            if(taskAnimationLayout.getVisibility() == View.GONE){
                taskAnimationLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(taskAnimationLayout.getVisibility() == View.VISIBLE){
                taskAnimationLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Destroys both loaders and drops them, after which onPause and onResume do nothing.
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

    public void onPause() {
        
        if (shopImageLoader != null) {
            // The file cache is flushed before work is paused, so images already downloaded are
            // written out before loading stops.
            shopImageLoader.flushFileCache();
            shopImageLoader.pauseWork();
        }
        if (creativeImageLoader != null) {
            creativeImageLoader.flushFileCache();
            creativeImageLoader.pauseWork();
        }
    }
    
    public void onResume() {
        
        if (shopImageLoader != null) {
            // Restarts the loaders paused in onPause.
            shopImageLoader.resumeWork();
        }
        if (creativeImageLoader != null) {
            creativeImageLoader.resumeWork();
        }
    }
    
    public void setTaskOnClickAnimationModule(TaskOnClickAnimationModule taskOnClickAnimationModule) {
        
        this.taskOnClickAnimationModule = taskOnClickAnimationModule;
    }
}
