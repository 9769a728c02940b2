// Stand-in for in.srain.cube.image.ImageLoadRequest of the later cube-sdk 1.0.44.x line (absent from the
// served 1.0.44): what a CubeImageView asks its ImageLoader for - the image URL and the load priority
// (a higher value starts sooner in the app's priority executor), plus the size and reuse info that the
// String forms of CubeImageView.loadImage give.
package in.srain.cube.image;

public class ImageLoadRequest {

    private final String mUrl;
    private final int mPriority;
    private int mRequestWidth;
    private int mRequestHeight;
    private ImageReuseInfo mImageReuseInfo;

    public ImageLoadRequest(String url, int priority) {
        mUrl = url;
        mPriority = priority;
    }

    ImageLoadRequest(String url, int requestWidth, int requestHeight, ImageReuseInfo imageReuseInfo) {
        this(url, 0);
        mRequestWidth = requestWidth;
        mRequestHeight = requestHeight;
        mImageReuseInfo = imageReuseInfo;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getPriority() {
        return mPriority;
    }

    public ImageReuseInfo getImageReuseInfo() {
        return mImageReuseInfo;
    }

    int getRequestWidth() {
        return mRequestWidth;
    }

    int getRequestHeight() {
        return mRequestHeight;
    }
}
