/*
 * Builds a picker over the device's images. createContentView reads every image path from the
 * media store into mPaths, then a grid adapter draws thumbnails and check marks from mPaths and
 * mSelected. Taps change mSelected and redraw the grid, and the header's right action sends
 * mSelected back as the result and finishes. mPaths is filled only once, so images added while the
 * page is open do not appear.
 */
package com.taobao.sns.app.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.util.BitmapUtils;
import com.taobao.sns.util.UiUtils;

import java.util.ArrayList;

/**
 * Album (route "album"): the device's images, newest first, in a grid. A tap selects or
 * unselects an image (at most the extra KEY_MAX_COUNT, default 9); "done" in the header returns
 * the selected file paths as the string list KEY_PATHS with RESULT_OK.
 */
public class AlbumActivity extends ISTitleBaseActivity implements View.OnClickListener {

    public static final String KEY_MAX_COUNT = "max_count";
    public static final String KEY_PATHS = "paths";

    private ArrayList<String> mPaths = new ArrayList<String>();
    /**
     * Selected paths in the order they were tapped; this list is what the result carries.
     */
    private ArrayList<String> mSelected = new ArrayList<String>();
    private int mMaxCount;
    private int mThumbSize;
    private BaseAdapter mAdapter;

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle(getString(R.string.album_title));
        mTitleHeaderBar.setRightText(getString(R.string.album_done), 0xffff5000, 16);
        mTitleHeaderBar.setRightOnClickListener(this);
        // A caller that passes no limit gets 9. The limit is checked only when adding, so it caps
        // the size of the selection.
        mMaxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 9);
        // Thumbnails are requested at 100dp square, converted to pixels for this screen.
        mThumbSize = (int) UiUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100);

        // Only the DATA column (the file path) is read, sorted by DATE_ADDED descending so the
        // newest image comes first. A null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        View view = getLayoutInflater().inflate(R.layout.album_activity, null);
        GridView gridView = (GridView) view.findViewById(R.id.album_grid);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public String getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their inflated layout; only the image and the check mark are
                // rebound below.
                if (convertView == null) {
                    convertView = View.inflate(AlbumActivity.this, R.layout.album_item, null);
                }
                // Each bind decodes the file again through BitmapUtils at the thumbnail size, on
                // the thread that draws the grid.
                String path = getItem(position);
                ((ImageView) convertView.findViewById(R.id.album_item_image)).setImageBitmap(
                        BitmapUtils.decodeSampledBitmapFromFd(path, mThumbSize, mThumbSize));
                // The check mark follows membership in mSelected, so notifyDataSetChanged after a
                // tap is enough to update it.
                convertView.findViewById(R.id.album_item_check).setVisibility(
                        mSelected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String path = mPaths.get(position);
                // Unselecting is always allowed, but selecting is refused with a toast once
                // mSelected holds mMaxCount paths. For example, with a limit of 9 and 9 chosen, a
                // tenth tap shows the toast and changes nothing.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMaxCount) {
                    mSelected.add(path);
                } else {
                    UiUtils.showToast(getString(R.string.album_max, mMaxCount));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the header's right container finishes the page. The selection may be empty, which
        // gives RESULT_OK with an empty path list.
        if (v == mTitleHeaderBar.getRightViewContainer()) {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_PATHS, mSelected);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
