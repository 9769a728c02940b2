/*
 * ListView that shows sites through a GridListViewAdapter with a Holder row binder, and opens the
 * topic page for a tapped row. notifyDataCome reads the page state from the SiteDataModel
 * singleton: it replaces the adapter data for a first page and appends otherwise, then refreshes
 * the rows. Holder inflates each row, keeps its child views and fills them from one Site.
 */
package com.taobao.sns.app.site.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.site.dao.SiteDataHandle;
import com.taobao.sns.app.site.dao.SiteDataModel;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.views.EtaoDraweeView;

public class SiteListView extends ListView {

    private GridListViewAdapter<SiteDataHandle.Site> mAdapter;

    public SiteListView(Context context) {
        this(context, null);
    }

    public SiteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiteListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mAdapter = new GridListViewAdapter<>(1, new Holder());
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A tap on a position at or past the end of the data, such as a footer row, is
                // ignored.
                if(position < mAdapter.getData().size()){
                    SiteDataHandle.Site site = mAdapter.getData().get(position);
                    TopicActivity.start(site.topicId);
                }
            }
        });
        this.setAdapter(mAdapter);
    }

    public void notifyDataCome(SiteDataHandle.Result result){
        // For example, a pull-to-refresh after three loaded pages clears all of them before the
        // new first page is added; later pages are simply appended.
        if(SiteDataModel.getInstance().isFirstPage()){
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(result.mSiteList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * createView caches the row's child views in fields and showData fills them, so each row needs
     * its own Holder, which newInstance provides.
     */
    class Holder extends GridListViewAdapter.ViewHolder<SiteDataHandle.Site> {

        private EtaoDraweeView mImageView;

        private TextView mTitle,mInfo;

        @Override
        public GridListViewAdapter.ViewHolder newInstance() {
            return new Holder();
        }

        @Override
        public View createView(int index, LayoutInflater inflater) {
            View topView = inflater.inflate(R.layout.site_listview_item, null);
            mImageView = (EtaoDraweeView)topView.findViewById(R.id.site_listview_imageview);
            mTitle = (TextView)topView.findViewById(R.id.site_listview_title);
            mInfo = (TextView)topView.findViewById(R.id.site_listview_info);

            return topView;
        }

        @Override
        public void showData(int index, SiteDataHandle.Site data) {
            // The image string is parsed as a URI and given to the drawee view as is.
            Uri uri = Uri.parse(data.image);
            mImageView.setImageURI(uri);
            mTitle.setText(data.siteName);
            // For example, a discussNum of "12" gives "12条参与", then two spaces, then the server's
            // display time string.
            mInfo.setText(data.discussNum+"条参与" + "  "+ data.displayGmtModified);
        }
    }
}
