/*
 * Runs an auto-advancing image banner on a ViewPager with a row of indicator dots, built from the
 * remote banner config list. setBannerList reads the list and calls initBanner, which turns items
 * into image views through getViewlist and hands them to initViews to set up the adapter, dots and
 * page listener. A Timer posts flip messages to a Handler, and page drags post pause and resume
 * messages to the same Handler, so the flip logic runs in handleMessage rather than on the timer
 * thread. mview must be assigned, and setImageLoader and setBannerHeight called, before
 * setBannerList. The host then drives onResume, onPause, onStop and onDestory.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.TmsConfigItem;
import com.telnenor.aladdin.app.ui.adapter.BannerAdapter;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoadRequest;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerContainer extends RelativeLayout implements Handler.Callback{
    /**
     * Delay before the first flip and the interval between flips, both in milliseconds.
     */
    private static final int GALLERY_FLING_START = 2000;
    private static final int GALLERY_FLING_PERIOD = 2000;
    private static final int MSG_CALLERY_FLING = 1;
    /**
     * Pause and resume messages sent from the page listener to the Handler.
     */
    protected static final int MSG_KEEP_SILENT = 2;
    protected static final int MSG_BREAK_SILENT = 3;
    private boolean needAutoFlip = false;
    private long startFlipTimeStamp = 0;
    /**
     * Adapter position of the selected page, not a dot index; dots use it modulo their count.
     */
    private int currentIndex;
    private BannerAdapter mBanerAdpapter;
    /**
     * Created once with the view; onDestory cancels and clears it, so onResume must not run after
     * that.
     */
    private Timer timer = new Timer();
    private ViewPager mViewPager;
    private LinearLayout.LayoutParams mIndicatroLayoutParams;
    private RelativeLayout.LayoutParams mViewPagerLayoutParams;
    private int dotViewImageId = R.drawable.dot;
    private boolean forbidautobanner;
    private Handler handler;
    private ImageView[] dots;
    private TimerTask task;
    private int bannerHeight;
    private int mDotViewPadingLeft = 3;
    public View mview;
    private boolean mNeedAutoFlip;
    private boolean isTwoElements;
    private ImageLoader imageLoader;

    private Context context;

    public BannerContainer(Context context) {
        super(context);
        this.context = context;
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;

    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setmDotViewPadingLeft(int mDotViewPadingLeft) {
        this.mDotViewPadingLeft = mDotViewPadingLeft;
    }

    public void setmViewPagerLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        mViewPagerLayoutParams = layoutParams;
    }

    public void setmIndicatroLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mIndicatroLayoutParams = layoutParams;
    }

    public  void setDotViewImageId(int dotViewImageId) {
        this.dotViewImageId = dotViewImageId;
    }

    public void initViews(ArrayList<View> ViewList, boolean isTwoElements) {
        this.initViews(ViewList, isTwoElements, true);
    }

    public void initViews(ArrayList<View> ViewList, boolean isTwoElements, boolean needAutoFlip) {
    	this.initViews(ViewList, isTwoElements, needAutoFlip, true);
    }
    
    /**
     * Throws for exactly two views; callers with two banners go through getViewlist, which doubles
     * them to four.
     */
    public void initViews(ArrayList<View> ViewList, boolean isTwoElements, boolean needAutoFlip, boolean needLoopShow) {
        
        if(ViewList.size() == 2){
            throw new CommonViewPagerException();
        }
       
        this.needAutoFlip = needAutoFlip;
        this.forbidautobanner = false;
        handler = new Handler(this);
        mViewPager = (ViewPager) mview.findViewById(R.id.task_brand_viewpager);

        // Pager height is three eighths of the screen width; for example 1080 px wide gives 405
        // px. Params set through setmViewPagerLayoutParams replace these, height included.
        mViewPager.getLayoutParams().height = (int) (AppUtils.getScreenWidth()*3.0/8);

        LinearLayout indicatorLayout = (LinearLayout) mview.findViewById(R.id.indicator_layout);
        mBanerAdpapter = new BannerAdapter(ViewList);
        if(this.mViewPagerLayoutParams != null) {
            mViewPager.setLayoutParams(mViewPagerLayoutParams);
        }
        if(this.mIndicatroLayoutParams != null) {
            indicatorLayout.setLayoutParams(mIndicatroLayoutParams);
        }
        
        // The auto-flip flag ends up decided here by the view count: one view turns it off and any
        // larger count turns it on.
        if (ViewList.size()==1) { // 一个商品，无需轮播
            indicatorLayout.setVisibility(View.GONE);
            this.needAutoFlip = false;
            mBanerAdpapter.forbiddenLooper();    
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            this.needAutoFlip = true; 
        }
        
        if(!needLoopShow){
            mBanerAdpapter.forbiddenLooper();
        }
        
        // Removes dots left by a previous call, so initViews can run again without stacking
        // indicators.
        for (int i = 0; dots!=null && i < dots.length; i++) {
            if(dots[i].getParent()!=null){
                indicatorLayout.removeView(dots[i]);
            }
        }
        
        // With two banners doubled into four views there are still only two dots. position % 2
        // sends views 0 and 2 to dot 0 and views 1 and 3 to dot 1, matching the repeated items.
        if(isTwoElements) {
            dots = new ImageView[2];
        } else {
            dots = new ImageView[ViewList.size()];
        }
        for (int i = 0; i < dots.length; i++) {  
            ImageView dotView = new GalleryDot(context,dotViewImageId,this.mDotViewPadingLeft);
            indicatorLayout.addView(dotView,i);
            dots[i] = dotView;
            dots[i].setVisibility(VISIBLE);
            dots[i].setEnabled(false);
            // Only the first dot starts enabled, marking the selected page.
            dots[0].setEnabled(true);
        }
        
        mViewPager.setAdapter(mBanerAdpapter);
        // When looping, the start position is a multiple of the view count, so position %
        // dots.length begins on dot 0. For example, 3 views start at 2400, and 2400 % 3 = 0.
        int startItem = needLoopShow ? ViewList.size() * 800 : 0;
        mViewPager.setCurrentItem(startItem);
        currentIndex = startItem;
        mViewPager.setOnPageChangeListener(new BannerOnPageChangeListener());

    }

    /**
     * Null entries are dropped before views are built. Each image's height is bannerHeight and its
     * image comes through imageLoader, so both must be set first. The tag is the index in the
     * expanded list, so the click event reports index+1; with two banners doubled, the copies
     * report 3 and 4.
     */
    public ArrayList<View> getViewlist(final List<TmsConfigItem> bannerList, ArrayList<View> mviewlist) {
        List<TmsConfigItem> tmpMBannerList = new ArrayList<TmsConfigItem>();
        for(TmsConfigItem bann : bannerList){
            if(bann!=null){
                tmpMBannerList.add(bann);
            }
        }
        isTwoElements = tmpMBannerList.size() == 2;

        // Repeats the two items as A, B, A, B so the pager gets the at least three pages initViews
        // requires.
        if(isTwoElements) {
            tmpMBannerList.add(tmpMBannerList.get(0));
            tmpMBannerList.add(tmpMBannerList.get(1));
        }
        final List<TmsConfigItem> transItemList = tmpMBannerList;

        for (int i = 0; i < transItemList.size(); i++) {
            final TmsConfigItem bann = transItemList.get(i);
            View brandBannerView = LayoutInflater.from(context).inflate(R.layout.task_brand_img, null);
            final CubeImageView brandBannerImgView = (CubeImageView) brandBannerView.findViewById(R.id.task_img);
            brandBannerImgView.getLayoutParams().height = bannerHeight;
            ImageLoadRequest imageBaseInfo = new ImageLoadRequest(bann.img, 1);
            brandBannerImgView.loadImage(imageLoader, imageBaseInfo);
            brandBannerImgView.setTag(i);
            if(!TextUtils.isEmpty(bann.url)){
                brandBannerImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Controller.toCommonWebPageIfNeedToNext(context, bann.title, MBGenieApi.getRefactorUrl(bann.url));
                        try{
                            Integer index = (Integer) view.getTag();
                            TBS.Adv.ctrlClicked(CT.Button, "Banner-ONCLICK:"+(index+1)+"-" +bann.title, "url:"+ bann.url);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            mviewlist.add(brandBannerView);
        }
        return mviewlist;
    }

    class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Lights the dot for the new position and dims the one for the previous position; the
         * modulo maps looping adapter positions back to dots.
         */
        @Override
        public void onPageSelected(int position) {
            dots[position % dots.length].setEnabled(true);
            if (position != currentIndex) {
                dots[currentIndex % dots.length].setEnabled(false);
            }
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging pauses auto flip. Settling or idle resumes it and restarts the interval, so
            // the next automatic flip waits a full period after the user's swipe.
            switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                handler.sendEmptyMessage(MSG_KEEP_SILENT);
                TBS.Adv.ctrlClicked(CT.Button, "Banner-DRAGGING");
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                handler.sendEmptyMessage(MSG_BREAK_SILENT);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                handler.sendEmptyMessage(MSG_BREAK_SILENT);
                break;
            default:
                break;
            }
        }

    }


    /**
     * Returns false when no non-null banner is left to make a view, and then initViews is not
     * called.
     */
    public boolean initBanner(List<TmsConfigItem> bannerList) {
        boolean initState = true;

        ArrayList<View> mviewlist = new ArrayList<View>();
        if(bannerList.size()>1) {
            mNeedAutoFlip = true;
        } else {
            mNeedAutoFlip = false;
        }

        if (bannerList.size() == 2) {
            this.isTwoElements = true;
        } else {
            this.isTwoElements = false;
        }
        mviewlist = getViewlist(bannerList, mviewlist);
        if(mviewlist == null || mviewlist.size() == 0){
            initState = false;
        }else {
            initViews(mviewlist, isTwoElements, mNeedAutoFlip);
        }

        return initState;
    }

    public void setBannerList() {
        boolean haveContent = false;
        List<TmsConfigItem> bannerlist = TmsConfigManager.getBannerListTmsConfigData();
        // Only the first item's img is checked; the banner is built when it is non-empty.
        if(bannerlist!=null && bannerlist.size()!=0 && bannerlist.get(0).img!=null && !(TextUtils.isEmpty(bannerlist.get(0).img))){

            haveContent = true;
        }

        if (haveContent){
            boolean isInitSuccess = initBanner(bannerlist);
            if(isInitSuccess){
                showBanner();
            } else{
                hideBanner();
            }
        } else {
            hideBanner();
        }
    }

    public void showBanner() {
        this.mview.setVisibility(VISIBLE);
        mview.setPadding(0,0,0,0);

    }

    public void hideBanner() {
        this.mview.setVisibility(GONE);
        // On top of GONE, pulls the contents up by bannerHeight through negative top padding.
        mview.setPadding(0,-bannerHeight,0,0);

    }

    /**
     * Cancels any earlier task first, so repeated onResume calls keep just one repeating task.
     * handler must already exist from initViews.
     */
    private void doAutoFlip() {
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_CALLERY_FLING); 
            }
        };
        timer.schedule(task, GALLERY_FLING_START, GALLERY_FLING_PERIOD); // 开始滚动后，每隔2秒滚动一次
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_CALLERY_FLING) {
            // Skips a tick while the user is dragging, or when less than 1900 ms have passed since
            // the last flip or resume. For example, a swipe that settles 500 ms before a tick
            // leaves 500 < 1900, so that tick is skipped.
            if (!forbidautobanner
                    && System.currentTimeMillis() - startFlipTimeStamp > (GALLERY_FLING_PERIOD - 100)) { // 说明：事件不是严格的period，需要处理下手势和autoflip交替时出现的等待现象。
                final int maxCount = mBanerAdpapter.getCount();
                // Past the last adapter position it jumps back to position 0; currentIndex itself
                // is updated by onPageSelected.
                if (currentIndex + 1 >= maxCount) {
                    mViewPager.setCurrentItem(0, true);
                } else {
                    mViewPager.setCurrentItem(currentIndex + 1, true);
                }
                startFlipTimeStamp = System.currentTimeMillis();
            }
        } else if (msg.what == MSG_KEEP_SILENT) {
            forbidautobanner = true;
        } else if (msg.what == MSG_BREAK_SILENT) {
            forbidautobanner = false;
            startFlipTimeStamp = System.currentTimeMillis(); // 手势和autoflip交替时会出现错位，需在此处进行修正。
        }
        return true;
    }

    public void onResume() {
        if (needAutoFlip) {
            doAutoFlip();
        }
        if(imageLoader!=null){
            imageLoader.resumeWork();
        }
    }

    /**
     * Stops flipping but keeps the timer, so onResume can schedule again.
     */
    public void onStop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Flushes the loader's file cache and pauses image loading until onResume resumes it.
     */
    public void onPause() {
        if(imageLoader!=null){
            imageLoader.flushFileCache();
            imageLoader.pauseWork();
        }
    }

    /**
     * Cancels the timer and destroys the image loader, and clears both, so this must be the last
     * lifecycle call.
     */
    public void onDestory() {
        if(timer!=null){
            timer.cancel();
            timer = null;
        }

        if(imageLoader!=null){
            imageLoader.destroy();
            imageLoader = null;
        }
    }

    private class CommonViewPagerException extends RuntimeException{
        private static final long serialVersionUID = -7305883617653051515L;
        private static final String excpetionMsg = "you can't add two elements into CommonViewPager. at least 3 elements!";
        public CommonViewPagerException(){
            super(excpetionMsg);
        }
    }
}
