/*
 * Shows a one-time guide overlay over a target view. show waits one second, then doShow measures
 * the view's position, builds a MaskDrawable that dims the screen (optionally erasing an oval
 * around the view) and sets it as the background of an inflated layout inside a full-screen
 * transparent dialog. Tapping the overlay dismisses the dialog, forwards the click and records the
 * key through ViewShowEvent.setHasShow so the guide is not offered again. Dismissing by back runs
 * the dismiss callback too, because the dialog is cancelable, but does not record the key.
 */
package com.taobao.sns.views.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.dialog.ISDialog;

public class GuideDialogRender {

    /**
     * Side constants choose which edge of the target getArrowPoint returns; SHAPE_NONE is only
     * compared against the shape value, where it turns off the oval hole.
     */
    public static final int SIDE_TOP = 0;
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_RIGHT = 2;
    public static final int SIDE_BOTTOM = 3;
    public static final int SHAPE_NONE = 3;

    /**
     * Set in doShow: the target's screen x, and its screen y minus the status bar height.
     */
    private int mTargetViewX;
    private int mTargetViewY;

    private int mTipImageResId;

    /**
     * 支持箭头可能在上、左、右，下，默认指向上
     */
    private int mTargetSide = SIDE_TOP;

    /**
     * 箭头指向的点
     */
    private int mArrowPosX = 512;
    private int mArrowPosY = 548;

    private int mShape;

    private View mTargetView;
    private Dialog mDialog;
    private Runnable mOnDismiss;

    private String mKey;

    private View.OnClickListener mOnClickListener;

    /**
     * Only stores the configuration; nothing is measured or shown until show is called, and a
     * shape of SHAPE_NONE gives a plain dimmed overlay with no hole.
     */
    public GuideDialogRender(String key, View view, int theSideArrowPointTo, int tipImageResId, int arrowPosX, int arrowPosY, int shape) {

        mKey = key;
        mTargetSide = theSideArrowPointTo;

        mTargetView = view;
        mTipImageResId = tipImageResId;

        mArrowPosX = arrowPosX;
        mArrowPosY = arrowPosY;

        mShape = shape;

    }

    public void setOnDismiss(Runnable r) {
        mOnDismiss = r;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void show(){
        // The one-second delay runs on the target view's handler; if the view has no window token
        // by then, the guide is skipped and show does not retry.
        mTargetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTargetView.getWindowToken() == null) {
                    return;
                }
                doShow();
            }
        }, 1000);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource is found.
     */
    private int getStatusBarHeight(Resources res) {
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void doShow() {

        final View view = mTargetView;
        Context context = view.getContext();
        Resources res = context.getResources();
        int statusBarHeight = getStatusBarHeight(res);

        // Example: a view at screen (100, 300) with a 60 px status bar gives a target of (100,
        // 240) for the mask.
        int loc[] = new int[2];
        view.getLocationOnScreen(loc);
        mTargetViewX = loc[0];
        mTargetViewY = loc[1] - statusBarHeight;

        MaskDrawable bd = new MaskDrawable(mTargetViewX, mTargetViewY, view.getWidth(), view.getHeight(), mShape);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View viewRoot = inflater.inflate(R.layout.dialog_guide, null);
        FrameLayout frameLayout = (FrameLayout) viewRoot.findViewById(R.id.dialog_guide_frame);

        frameLayout.setBackgroundDrawable(bd);

        // The tap dismisses the dialog, passes the click to the caller's listener, then persists
        // the key; mDialog is null only before createDialog has run.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    ViewShowEvent.setHasShow(mKey);
                }
            }
        });

        createDialog(context, viewRoot);
    }

    private void createDialog(Context context, View contentView) {
        // Theme_NoTitleBar with a transparent window background leaves only the mask drawable
        // visible over the current screen.
        Dialog dialog = new ISDialog(context, android.R.style.Theme_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(contentView);
        dialog.show();
        // Cancelable lets back dismiss the dialog; that path runs mOnDismiss but skips setHasShow,
        // so the persisted flag stays unset.
        dialog.setCancelable(true);

        mDialog = dialog;

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismiss != null) {
                    mOnDismiss.run();
                }
            }
        });
    }




    /**
     * Fills its bounds with translucent black; when the shape is not SHAPE_NONE it erases an oval
     * matching the target rect so the target shows through.
     */
    static class MaskDrawable extends Drawable {

        int mShape = SHAPE_NONE;

        int mTargetViewX;
        int mTargetViewY;

        int mTargetViewWidth;
        int mTargetViewHeight;

        RectF mRect;

        Paint mPaint;
        Paint mPaintForHole;

        MaskDrawable(int x, int y, int targetViewWidth, int targetViewHeight, int shape) {
            mTargetViewX = x;
            mTargetViewY = y;

            mTargetViewWidth = targetViewWidth;
            mTargetViewHeight = targetViewHeight;

            // mRect is the target's bounds in the mask's coordinates and is used both for the hole
            // and for the arrow points.
            mRect = new RectF(x, y, x + targetViewWidth, y + targetViewHeight);

            mPaint = new Paint();
            mPaintForHole = new Paint();
            mPaintForHole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaintForHole.setAntiAlias(true);

            mShape = shape;
        }

        /**
         * Returns the midpoint of one edge of the target rect; for a target at x=100, y=200 sized
         * 80x40, TOP gives (140,200), BOTTOM (140,240), LEFT (100,220), and any other value,
         * SIDE_RIGHT included, gives (180,220).
         */
        Point getArrowPoint(int side) {

            Point p = new Point();

            // 箭头指向上面
            if (side == SIDE_TOP) {
                p.x = (int)mRect.centerX();
                p.y = mTargetViewY;

            }
            // 箭头指向下面
            else if (side == SIDE_BOTTOM) {
                p.x = (int)mRect.centerX();
                p.y = mTargetViewY + mTargetViewHeight;

            }
            // 箭头指向左边
            else if (side == SIDE_LEFT){
                p.x = mTargetViewX;
                p.y = (int)mRect.centerY();
            }
            // 箭头指向右边
            else {
                p.x = mTargetViewX + mTargetViewWidth;
                p.y = (int)mRect.centerY();
            }

            return p;
        }

        @Override
        public void draw(Canvas canvas) {

            mPaint.setColor(0xBF000000);
            canvas.drawRect(getBounds(), mPaint);

            // The CLEAR xfermode writes transparent pixels whatever the paint color is, so the
            // oval becomes a hole in the dim layer drawn just before it.
            if (mShape != SHAPE_NONE) {
                mPaintForHole.setColor(Color.TRANSPARENT);
                canvas.drawOval(mRect, mPaintForHole);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
