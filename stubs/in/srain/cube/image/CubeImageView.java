// Stand-in for in.srain.cube.image.CubeImageView: the served cube-sdk 1.0.44 class with the
// loadImage(ImageLoader, ImageLoadRequest) form of the later 1.0.44.x line added. It keeps what the rest of
// the served library calls on it (onLoadFinish from ImageTask; the ImageView getters and setters from
// DefaultImageLoadHandler) and the display counting of RecyclingBitmapDrawable. Both loadImage forms go the
// same way: ImageLoader.createImageTask, then queryCache, else addImageTask.
package in.srain.cube.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.srain.cube.image.drawable.RecyclingBitmapDrawable;

public class CubeImageView extends ImageView {

    private ImageLoader mImageLoader;
    private ImageLoadRequest mRequest;
    private ImageTask mImageTask;
    private boolean mClearWhenDetached;

    public CubeImageView(Context context) {
        super(context);
    }

    public CubeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CubeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setClearDrawableWhenDetached(boolean clearWhenDetached) {
        mClearWhenDetached = clearWhenDetached;
    }

    public void clearDrawable() {
        setImageDrawable(null);
        if (mImageLoader != null && mImageTask != null) {
            mImageLoader.detachImageViewFromImageTask(mImageTask, this);
        }
        mImageTask = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mClearWhenDetached) {
            clearDrawable();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mClearWhenDetached) {
            tryLoadImage();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable previous = getDrawable();
        super.setImageDrawable(drawable);
        if (previous != drawable) {
            markDisplayed(drawable, true);
            markDisplayed(previous, false);
        }
    }

    /**
     * Called by ImageTask when the loaded drawable has been set.
     */
    public void onLoadFinish() {
    }

    public void loadImage(ImageLoader imageLoader, String url) {
        loadImage(imageLoader, new ImageLoadRequest(url, 0, 0, null));
    }

    public void loadImage(ImageLoader imageLoader, ImageLoadRequest request) {
        mImageLoader = imageLoader;
        mRequest = request;
        tryLoadImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        tryLoadImage();
    }

    private void tryLoadImage() {
        if (mImageLoader == null || mRequest == null) {
            return;
        }
        String url = mRequest.getUrl();
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            mImageTask = null;
            return;
        }

        int width = mRequest.getRequestWidth() != 0 ? mRequest.getRequestWidth() : getWidth();
        int height = mRequest.getRequestHeight() != 0 ? mRequest.getRequestHeight() : getHeight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        boolean wrapsContent = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not measured yet: onLayout tries again with the view's size.
        if ((width == 0 || height == 0) && !wrapsContent) {
            return;
        }

        if (mImageTask != null) {
            if (mImageTask.isLoadingThisUrl(url)) {
                return;
            }
            mImageLoader.detachImageViewFromImageTask(mImageTask, this);
        }
        mImageTask = mImageLoader.createImageTask(url, width, height, mRequest.getImageReuseInfo());
        if (!mImageLoader.queryCache(mImageTask, this)) {
            mImageLoader.addImageTask(mImageTask, this);
        }
    }

    private static void markDisplayed(Drawable drawable, boolean displayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setIsDisplayed(displayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                markDisplayed(layers.getDrawable(i), displayed);
            }
        }
    }
}
