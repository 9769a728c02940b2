/*
 * Lists a user's favourite topics through the paged list base class. The owning fragment passes in
 * its data model with init and hands each result to notifyDataCome. notifyDataCome gives the
 * items, the has-more flag and the empty tip to showPage. The base class calls queryNextPage for
 * more rows and open on a tap. Each row is drawn by a Holder showing an image, a title and a
 * participation line.
 */
package com.taobao.sns.app.individual.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.individual.dao.IndividualFavDataHandle;
import com.taobao.sns.app.individual.dao.IndividualFavDataModel;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.app.topic.adater.GridListViewAdapter;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISPagedListView;

/**
 * The favourite topics of a user. The first page replaces the rows, later pages append; the next
 * page is asked for at the bottom. A tap opens the topic.
 */
public class IndividualFavListView extends ISPagedListView<IndividualFavDataHandle.Item> {

    /**
     * Null until init, and queryNextPage does nothing before then.
     */
    private IndividualFavDataModel mDataModel;

    public IndividualFavListView(Context context) {
        this(context, null);
    }

    public IndividualFavListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridListViewAdapter.ViewHolder<IndividualFavDataHandle.Item> newHolder() {
        return new Holder();
    }

    @Override
    protected void open(IndividualFavDataHandle.Item item) {
        TopicActivity.start(item.id);
    }

    @Override
    protected void queryNextPage() {
        if (mDataModel != null) {
            mDataModel.queryNextPage();
        }
    }

    public void init(IndividualFavDataModel dataModel) {
        mDataModel = dataModel;
    }

    public void notifyDataCome(boolean isFirstPage, IndividualFavDataHandle.Result result, String emptyTip) {
        showPage(isFirstPage, result.mItems, result.hasMore, emptyTip);
    }

    /**
     * Each holder keeps the views of the one row it created, and newInstance gives the adapter a
     * fresh holder for each row.
     */
    class Holder extends GridListViewAdapter.ViewHolder<IndividualFavDataHandle.Item> {
        private EtaoDraweeView mImage;
        private TextView mTitle;
        private TextView mInfo;

        @Override
        public GridListViewAdapter.ViewHolder newInstance() {
            return new Holder();
        }

        @Override
        public View createView(int index, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.site_listview_item, null);
            mImage = (EtaoDraweeView) view.findViewById(R.id.site_listview_imageview);
            mTitle = (TextView) view.findViewById(R.id.site_listview_title);
            mInfo = (TextView) view.findViewById(R.id.site_listview_info);
            return view;
        }

        @Override
        public void showData(int index, IndividualFavDataHandle.Item data) {
            // An empty image string skips the image load and leaves the view unchanged.
            if (!TextUtils.isEmpty(data.images)) {
                mImage.setAnyImageURI(Uri.parse(data.images));
            }
            mTitle.setText(data.title);
            // For discussNum 12 the line starts with "12条参与", followed by two spaces and
            // displayCreate as given.
            mInfo.setText(data.discussNum + "条参与" + "  " + data.displayCreate);
        }
    }
}
