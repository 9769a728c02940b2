/*
 * Shows an image with tappable text labels laid over it, each opening its item's URL in a web page
 * screen. init stacks a full-size EtaoDraweeView and, above it, a FrameLayout that holds the
 * labels. updateTag rebuilds the labels from a tag list, placing each one at the tag's x and y
 * scaled by mRequestSize. For that reason setRequestSize must be called before updateTag.
 */
package com.taobao.sns.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.issue.IssueImgTag;
import com.taobao.sns.util.UiUtils;

import java.util.List;

public class ImageTagView extends FrameLayout {

    /**
     * 点击标签跳转
     */
    private View.OnClickListener sOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the IssueImgTag that updateTag put on the label with setTag. A missing
            // tag or an empty itemUrl makes the tap do nothing.
            IssueImgTag tag = UiUtils.getTag(v,IssueImgTag.class);
            if (tag != null && !TextUtils.isEmpty(tag.itemUrl)){
                ISWebViewActivity.startForTitle(tag.itemUrl,v.getResources().getString(R.string.is_title_loading));
            }
        }
    };

    private EtaoDraweeView mImageView;

    private FrameLayout mContainer;

    private int mRequestSize = 0;

    private String mTopicId;
    private String mDiscussId;

    public ImageTagView(Context context) {
        super(context);
        init();
    }

    public ImageTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setDiscussData(String topicId,String discussId){
        mTopicId = topicId;
        mDiscussId = discussId;
    }

    public EtaoDraweeView getImageView(){
        return mImageView;
    }

    public void setRequestSize(int requestSize){
        mRequestSize = requestSize;
    }

    /**
     * 初始化view
     */
    private void init(){
        // Both children share these fill-parent params. The container is added second, so it draws
        // over the image.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        mImageView = new EtaoDraweeView(getContext());
        mImageView.setLayoutParams(lp);
        addView(mImageView);

        mContainer = new FrameLayout(getContext());
        mContainer.setLayoutParams(lp);
        addView(mContainer);
    }

    /**
     * 更新标签数据显示
     */
    public void updateTag(List<IssueImgTag> issueImgTags){

        // A null or empty list clears tags from an earlier call and then returns.
        if (issueImgTags == null || issueImgTags.isEmpty()){
            mContainer.removeAllViews();
            return;
        }

        // One size scales both axes, so the image area is treated as a square of mRequestSize
        // pixels. If it is still 0, every label lands at the top-left corner.
        int w = mRequestSize;

        // Clears the labels from any earlier call, so repeated updates replace them and don't pile
        // up.
        mContainer.removeAllViews();
        for (int i = 0; i < issueImgTags.size(); i++) {

            IssueImgTag issueImgTag = issueImgTags.get(i);

            // Inflated without a parent; the layout params are supplied when the view is added
            // below.
            View view = View.inflate(getContext(),R.layout.image_preview_tag,null);

            TextView textView = (TextView)view.findViewById(R.id.img_tag_txt);
            textView.setText(issueImgTag.getName());

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Positions are in hundred-thousandths of the side. For example, with x = 50000 and w
            // = 720, 50000 * 720 / 100000f gives a leftMargin of 360 px.
            layoutParams.leftMargin = (int)(issueImgTag.x * w/100000f);
            layoutParams.topMargin = (int)(issueImgTag.y * w/100000f);

            view.setOnClickListener(sOnClickListener);
            view.setTag(issueImgTag);
            mContainer.addView(view,layoutParams);

        }
    }
}
