/*
 * Draws a pull-to-refresh header of three bitmaps that slide down with the pull distance and then
 * bob while a refresh runs, and passes the pull distance on to an optional fake search head. The
 * refresh framework drives it: onUIPositionChange turns the current pull offset into a y for each
 * image in mCurPos, and onDraw paints each bitmap at its fixed x and that y. onUIRefreshBegin
 * starts one repeating animator per image, whose listener is built with this view and the image
 * index. resetHandle ends those animators when a refresh completes or a new one begins.
 */
package com.taobao.etao.app.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.anim.HomeValueAnimatorListener;
import com.taobao.sns.util.BitmapUtils;
import com.taobao.sns.util.LocalDisplay;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页刷新Head
 */
public class HomeHeadView extends FrameLayout implements PtrUIHandler {
    private HomeFakeSearchHeadView mFakeView;
    /**
     * Starting heights of the three images, stored negative and negated into mInitOffset, so each
     * image needs a longer pull before it shows: 30, 40 and 50 dp.
     */
    private int mFirstInitOffset = -LocalDisplay.dp2px(30);
    private int mSecInitOffset = -LocalDisplay.dp2px(40);
    private int mThirdInitOffset = -LocalDisplay.dp2px(50);
    /**
     * Lowest y an image may reach while pulled, and the rest point of the refresh bob.
     */
    private int mMaxOffset = LocalDisplay.dp2px(30);
    private Bitmap[] mBitmaps = new Bitmap[3];
    private int[] mInitOffset = new int[3];
    private int[] mCurPos = new int[3];
    private int[] mImgLeft = new int[3];
    /**
     * Vertical shift added to every image so it sits centred in a 30 dp band.
     */
    private int mImgOffset;
    /**
     * Bob travel is half of this, 10 dp.
     */
    private int mHeight;
    /**
     * Animators of the running refresh, kept so resetHandle can end them.
     */
    private List<ValueAnimator> mAnimatorList = new ArrayList<ValueAnimator>();

    public HomeHeadView(Context context) {
        super(context);
        initViews(null);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public HomeHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.home_head_layout, this);
        setBackgroundColor(getContext().getResources().getColor(R.color.is_white));

        Bitmap bitmap;
        int width = LocalDisplay.dp2px(60);
        // Each of the three images is decoded, scaled to 60 dp wide and stored, and the decoded
        // source is recycled once it has been resized.
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.home_head_first_img);
        Bitmap tempBitmap = BitmapUtils.resizeImage(bitmap, width);
        bitmap.recycle();
        mBitmaps[0] = tempBitmap;

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.home_head_sec_img);
        tempBitmap = BitmapUtils.resizeImage(bitmap, width);
        bitmap.recycle();
        mBitmaps[1] = tempBitmap;

        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.home_head_third_img);
        tempBitmap = BitmapUtils.resizeImage(bitmap, width);
        bitmap.recycle();
        mBitmaps[2] = tempBitmap;

        // 设置位置
        int leftMagin =LocalDisplay.dp2px(65);
        // The screen minus a 65 dp margin on each side is split into three equal slots, and each
        // image is centred in its slot. With 3 px per dp on a 1080 px screen: margin 195, slot
        // (1080 - 390) / 3 = 230, image width 180, inner margin 25, so x = 220, 450, 680.
        int imgContainerWidth = (LocalDisplay.SCREEN_WIDTH_PIXELS - leftMagin * 2) / 3;
        int imgMargin = (imgContainerWidth - width) / 2;
        mImgLeft[0] = leftMagin + imgMargin;
        mImgLeft[1] = mImgLeft[0] + imgContainerWidth;
        mImgLeft[2] = mImgLeft[1] + imgContainerWidth;

        // Uses the height of the last resized image for all three.
        mImgOffset = (LocalDisplay.dp2px(30) - tempBitmap.getHeight()) / 2;
        mHeight = LocalDisplay.dp2px(20);

        mInitOffset[0] = -mFirstInitOffset;
        mInitOffset[1] = -mSecInitOffset;
        mInitOffset[2] = -mThirdInitOffset;
    }

    public void setFakeView(HomeFakeSearchHeadView mFakeView) {
        this.mFakeView = mFakeView;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (mFakeView != null) {
            mFakeView.notifyPull(0);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        int i = 0;
        for (Bitmap bitmap : mBitmaps) {
            // Moves each image up by its start height so the images enter from above as the pull
            // grows.
            mCurPos[i] = -mInitOffset[i];
            ++i;
        }
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // 先停掉外面的
        resetHandle();
        for (int i = 0; i < 3; i++) {
            // Each image bobs from mMaxOffset up by mHeight / 2 and back, 30 to 20 to 30 dp, every
            // 600 ms without end; start delays of 70, 140 and 210 ms make the three move one after
            // another.
            ValueAnimator moveAnim = ValueAnimator.ofInt(mMaxOffset, mMaxOffset - mHeight / 2, mMaxOffset);
            moveAnim.setDuration(600);
            moveAnim.setRepeatCount(ValueAnimator.INFINITE);
            moveAnim.setStartDelay((i + 1) * 70);
            moveAnim.addUpdateListener(new HomeValueAnimatorListener(this, i));
            mAnimatorList.add(moveAnim);
            moveAnim.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        resetHandle();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        if (mFakeView != null) {
            // The fake head gets the raw pull distance; onUIReset sends it 0.
            mFakeView.notifyPull(currentPos);
        }
        int i = 0;
        for (Bitmap bitmap : mBitmaps) {
            // Image y is the pull distance less its start height, capped at mMaxOffset. For a 60
            // dp pull the three get 30, 20 and 10 dp, so the first image reaches its cap first; at
            // 80 dp all three are held at 30.
            int cur = currentPos - mInitOffset[i];
            if (cur > mMaxOffset) {
                cur = mMaxOffset;
            }
            mCurPos[i] = cur;
            ++i;
        }
        invalidate();
    }

    /**
     * Sets one image's y from outside and redraws; index must be 0 to 2.
     */
    public void notifyMove(int index, int pos) {
        mCurPos[index] = pos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = 0;
        for (Bitmap bitmap : mBitmaps) {
            // Bitmaps are drawn over the inflated layout and white background at their slot x,
            // shifted down by mImgOffset.
            canvas.drawBitmap(bitmap, mImgLeft[i], mCurPos[i] + mImgOffset, null);
            ++i;
        }
    }

    private void resetHandle() {
        for (int i = 0; i < mAnimatorList.size(); i++) {
            ValueAnimator animator = mAnimatorList.get(i);
            // end() jumps each animator to its final value, and the list is then emptied so the
            // next refresh starts with none.
            animator.end();
        }
        mAnimatorList.clear();
    }
}
