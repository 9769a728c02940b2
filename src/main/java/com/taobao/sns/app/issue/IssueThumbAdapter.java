/*
 * Grid adapter that shows a square thumbnail per selected image plus an "add" cell while fewer
 * than mMaxThumbCount images are chosen. getRealPosition maps grid positions to list indices, with
 * -1 for the add cell; getItem returns null there, and getView shows the plus view for null and
 * the thumbnail otherwise. Clicks go to OnItemClickListener: onAddClick for the plus cell and
 * onPreviewClick with the list index stored as the thumbnail's view tag.
 */
package com.taobao.sns.app.issue;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.util.BitmapUtils;
import com.taobao.sns.util.UiUtils;

import java.util.List;

public class IssueThumbAdapter extends BaseAdapter {

    interface OnItemClickListener {

        void onAddClick();

        void onPreviewClick(int position);
    }

    private Context mContext;
    private int mThumbWidth;
    private int mThumbHeight;

    private int mMaxThumbCount;

    /**
     * The caller's list, kept by reference, so changes to it show after notifyDataSetChanged.
     */
    private List<IssueImg> mIssueImgs;

    private OnItemClickListener mOnItemClickListener;

    public IssueThumbAdapter(Context context, int maxThumbCount, List<IssueImg> issueImgs) {
        mContext = context;
        mMaxThumbCount = maxThumbCount;
        mIssueImgs = issueImgs;

        // Thumbnails are decoded for a 300dp square converted to pixels.
        mThumbWidth = (int) UiUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300);
        mThumbHeight = mThumbWidth;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Example with max 9: three images give 4 cells (add plus three); nine images give 9 cells
        // and no add cell.
        return mIssueImgs.size() < mMaxThumbCount ? (mIssueImgs.size() + 1) : mMaxThumbCount;
    }

    @Override
    public IssueImg getItem(int position) {
        int realPosition = getRealPosition(position);
        // Null marks the add cell for getView.
        return realPosition < 0 ? null : mIssueImgs.get(realPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.issue_thumb_item, null);
            viewHolder.plusFl = convertView.findViewById(R.id.plus);
            viewHolder.thumbFl = convertView.findViewById(R.id.thumb_layout);
            viewHolder.thumbIv = (ImageView) convertView.findViewById(R.id.thumb);
            viewHolder.thumbTagView = convertView.findViewById(R.id.thumb_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IssueImg issueImg = getItem(position);
        // Both branches set the visibility of plus and thumbnail views, so a recycled view never
        // keeps the other cell's look.
        if (issueImg == null) {
            viewHolder.plusFl.setVisibility(View.VISIBLE);
            viewHolder.thumbFl.setVisibility(View.GONE);
            viewHolder.plusFl.setOnClickListener(mOnAddClickListener);
        } else {
            // Decodes the file on each bind, on the calling thread.
            viewHolder.thumbIv.setImageBitmap(BitmapUtils.decodeSampledBitmapFromFd(
                    issueImg.imgPath, mThumbWidth, mThumbHeight));
            viewHolder.plusFl.setVisibility(View.GONE);
            viewHolder.thumbFl.setVisibility(View.VISIBLE);
            viewHolder.thumbIv.setOnClickListener(mOnPreviewClickListener);
            // Stores the list index on the image view, since the row's own tag holds the
            // ViewHolder; the preview listener reads it back.
            viewHolder.thumbIv.setTag(getRealPosition(position));

            // The tag marker shows only for images that have at least one tag.
            if (issueImg.tags != null && !issueImg.tags.isEmpty()) {
                viewHolder.thumbTagView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thumbTagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private View.OnClickListener mOnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAddClick();
            }
        }
    };

    private View.OnClickListener mOnPreviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof Integer) {
                    mOnItemClickListener.onPreviewClick((Integer) tag);
                }
            }

        }
    };

    // the first slot is the "add" button while there is room for more images
    public int getRealPosition(int position) {
        int realPosition = 0;
        // Example with max 9 and three images: position 0 gives -1, position 2 gives index 1; with
        // nine images position 2 gives index 2.
        if (position == 0 && mIssueImgs.size() < mMaxThumbCount) {
            realPosition = -1;
        } else if (mIssueImgs.size() < mMaxThumbCount) {
            realPosition = position - 1;
        } else {
            realPosition = position;
        }
        return realPosition;
    }

    class ViewHolder {
        View plusFl;
        View thumbFl;
        ImageView thumbIv;
        View thumbTagView;
    }

}
