package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.taobao.phenix.common.UnitedLog;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclableBitmapDrawable extends ChainBitmapDrawable {
    /**
     * Counts how many drawables share each bitmap, across all instances. Weak keys let an entry
     * vanish once its bitmap is no longer reachable.
     */
    private static final Map<Bitmap, Integer> sBitmapRefCountMap = new WeakHashMap<Bitmap, Integer>(200);

    /**
     * The user no longer uses this drawable
     */
    public static final int RELEASE_FROM_USER = 1;

    /**
     * The cache removed this drawable
     */
    public static final int RELEASE_FROM_CACHE = 2;

    /**
     * This bitmap was released from both user and cache
     * It will be safe to recycle
     */
    public static final int RELEASED = 3;

    private int mReleaseState = 0;
    private DrawableRecycleListener mDrawableRecycleListener;

    /**
     * Creates the drawable and counts one more reference to the bitmap
     */
    public RecyclableBitmapDrawable(String name, Resources resources, Bitmap bitmap) {
        super(name, resources, bitmap);
        if (bitmap != null) {
            synchronized (sBitmapRefCountMap) {
                Integer nowCount = sBitmapRefCountMap.get(bitmap);
                // The first drawable on a bitmap starts at 1. A second drawable sharing it raises the
                // count to 2.
                nowCount = (nowCount == null ? 1 : nowCount + 1);
                sBitmapRefCountMap.put(bitmap, nowCount);
                UnitedLog.d("CacheAndPool", "new %s, bitmap=%s, ref count=%d", this, bitmap, nowCount);
            }
        }
    }

    public void setDrawableRecycleListener(DrawableRecycleListener drawableRecycleListener) {
        mDrawableRecycleListener = drawableRecycleListener;
    }

    /**
     * User wants to recycle the bitmap
     */
    public synchronized void releaseFromUser() {
        mReleaseState |= RELEASE_FROM_USER;
        UnitedLog.d("CacheAndPool", "release from user, state=%d, drawable=%s", mReleaseState, this);
        release();
    }

    /**
     * Marks or unmarks this drawable as released from the cache
     * @param deleted whether the cache released this drawable; false resets the release state
     */
    public synchronized void releaseFromCache(boolean deleted) {
        boolean beforeReleased = (mReleaseState & RELEASE_FROM_CACHE) > 0;
        if(beforeReleased != deleted) {
            if(deleted){
                mReleaseState |= RELEASE_FROM_CACHE;
            } else {
                // Clearing to 0 also drops the user flag, so the user must release again before
                // this drawable counts down.
                mReleaseState = 0;
                UnitedLog.d("CacheAndPool", "reset drawable state, state=%d, drawable=%s", mReleaseState, this);
            }
        }
        UnitedLog.d("CacheAndPool", "release from cache, result=%B, state=%d, drawable=%s", deleted, mReleaseState, this);
        release();
    }

    private void release() {
        // RELEASED is RELEASE_FROM_USER | RELEASE_FROM_CACHE (1 | 2 = 3), so the count drops only
        // after both the user and the cache have let go.
        if (mReleaseState == RELEASED) {
            Bitmap bmp = getBitmap();
            if(bmp != null) {
                synchronized (sBitmapRefCountMap) {
                    Integer nowCount = sBitmapRefCountMap.get(bmp);
                    // A bitmap that was never counted, or whose entry was already removed, is left
                    // alone.
                    if(nowCount != null) {
                        nowCount -= 1;
                        UnitedLog.d("CacheAndPool", " count down the references, ref count=%d, bitmap=%s, drawable=%s", nowCount, bmp, this);
                        // The listener recycles only when the last sharing drawable is released and
                        // the bitmap is not already recycled.
                        if(nowCount == 0) {
                            sBitmapRefCountMap.remove(bmp);
                            if(!bmp.isRecycled() && mDrawableRecycleListener != null) {
                                UnitedLog.d("CacheAndPool", "recycle this bitmap=%s, drawable=%s", bmp, this);
                                mDrawableRecycleListener.recycle(this);
                            }
                        } else {
                            sBitmapRefCountMap.put(bmp, nowCount);
                        }
                    }
                }
            }
        }
    }

    public interface DrawableRecycleListener {

        /**
         * Recycle invoked, while this drawable has already been released from cache
         * and released from user.
         *
         * @param drawable the drawable whose bitmap can be recycled
         */
        public void recycle(RecyclableBitmapDrawable drawable);
    }
}
