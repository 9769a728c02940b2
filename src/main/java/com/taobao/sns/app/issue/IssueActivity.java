/*
 * Builds a publish screen with a text box, a thumbnail grid and a publish button in the title bar.
 * Images picked in AlbumActivity are added to mIssueImgs, which the grid adapter shows. The
 * publish button hands the topic id, the trimmed text and the images to IssueDataModel. That model
 * reports back through the three OnIssueListener callbacks, and mPublishing blocks a second
 * publish until one of them clears it.
 */
package com.taobao.sns.app.issue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.photo.AlbumActivity;
import com.taobao.sns.util.UiUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;

/**
 * Publish a discussion in a topic (route "ws-discuss-add", extra "id" = the topic's site id):
 * text plus up to MAX_IMG_COUNT images picked in the album. The images are uploaded first, then
 * the discussion is sent (IssueDataModel). After a successful publish isFinish is set, so the
 * topic page reloads its newest list once, and the page closes.
 */
public class IssueActivity extends ISTitleBaseActivity implements View.OnClickListener, IssueDataModel.OnIssueListener {

    public static final String KEY_TOPIC_ID = "id";

    public static final int MAX_IMG_COUNT = 9;

    private static final int REQUEST_ALBUM = 1;

    /**
     * Set after a successful publish; read and cleared by TopicActivity.onResume.
     */
    public static boolean isFinish = false;

    private EditText mContentView;
    private IssueThumbAdapter mThumbAdapter;
    private ArrayList<IssueImg> mIssueImgs = new ArrayList<IssueImg>();
    private IssueDataModel mIssueDataModel;
    /**
     * True from a publish tap until success, failure or an upload error, so repeated taps send
     * nothing.
     */
    private boolean mPublishing;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle(getString(R.string.issue_title));
        mTitleHeaderBar.setRightText(getString(R.string.issue_publish), 0xffff5000, 16);
        mTitleHeaderBar.setRightOnClickListener(this);

        View view = getLayoutInflater().inflate(R.layout.issue_activity, null);
        mContentView = (EditText) view.findViewById(R.id.issue_content);
        GridView gridView = (GridView) view.findViewById(R.id.issue_thumb_grid);
        mThumbAdapter = new IssueThumbAdapter(this, MAX_IMG_COUNT, mIssueImgs);
        mThumbAdapter.setOnItemClickListener(new IssueThumbAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(IssueActivity.this, AlbumActivity.class);
                // The album is asked only for the free slots; with 3 images chosen it may return
                // up to 9 - 3 = 6.
                intent.putExtra(AlbumActivity.KEY_MAX_COUNT, MAX_IMG_COUNT - mIssueImgs.size());
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onPreviewClick(int position) {
                // a tap on a thumbnail takes that image out again
                mIssueImgs.remove(position);
                mThumbAdapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(mThumbAdapter);

        mIssueDataModel = new IssueDataModel();
        mIssueDataModel.setOnIssueListener(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(AlbumActivity.KEY_PATHS);
            if (paths != null) {
                for (String path : paths) {
                    // The cap is checked again for each path, so even if the album returns more
                    // than asked, at most MAX_IMG_COUNT images are kept; extra paths are dropped.
                    if (mIssueImgs.size() < MAX_IMG_COUNT) {
                        IssueImg img = new IssueImg();
                        img.imgPath = path;
                        mIssueImgs.add(img);
                    }
                }
                mThumbAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right view is handled here; taps on any other view, and taps during
        // a publish, are ignored.
        if (v != mTitleHeaderBar.getRightViewContainer() || mPublishing) {
            return;
        }
        String content = mContentView.getText().toString().trim();
        // A publish needs text or at least one image, and because of the trim, whitespace-only
        // text counts as empty.
        if (TextUtils.isEmpty(content) && mIssueImgs.isEmpty()) {
            UiUtils.showToast(getString(R.string.issue_empty));
            return;
        }
        mPublishing = true;
        // The topic id is read from the route's query data under KEY_TOPIC_ID.
        mIssueDataModel.publish(getQueryData().optString(KEY_TOPIC_ID), content, mIssueImgs);
    }

    @Override
    public void onRequestFinish(JsonData jsonData) {
        mPublishing = false;
        isFinish = true;
        UiUtils.showToast(getString(R.string.issue_success));
        finish();
    }

    @Override
    public void onRequestFail(FailData failData) {
        mPublishing = false;
        UiUtils.showToast(getString(R.string.issue_fail));
    }

    @Override
    public void onUploadError(String type, String errCode, String errMsg) {
        // The flag change and the toast run through runOnUiThread, so this callback may be
        // delivered on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPublishing = false;
                UiUtils.showToast(getString(R.string.issue_upload_fail));
            }
        });
    }
}
