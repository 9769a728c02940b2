/*
 * Topic list model with one shared instance for sort "new" and one shared by every other sort. It
 * pages with the s and n request parameters in steps of 20. Its handler is created for the same
 * sort, so results carry that sort.
 */
package com.taobao.sns.app.topic.dao;

import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class TopicDataModel extends ListDataModel<TopicMtopHandler>{

    private final static int mPageSize = 20;

    public boolean hasMore = true;

    public String mSort = "replay";

    private static TopicDataModel mNewestTopicDataModel;

    private static TopicDataModel mHotestTopicDataModel;

    /**
     * Any sort other than "new", including null, returns the second instance. That instance keeps
     * the sort it was first created with.
     */
    public static TopicDataModel getInstance(String sortType) {
        if ("new".equals(sortType)) {
            if (mNewestTopicDataModel == null) {
                mNewestTopicDataModel = new TopicDataModel(sortType);
            }
            return mNewestTopicDataModel;
        } else {
            if (mHotestTopicDataModel == null) {
                mHotestTopicDataModel = new TopicDataModel(sortType);
            }
            return mHotestTopicDataModel;
        }
    }

    public TopicDataModel(String sort) {
        super(ApiInfo.API_SITE_LIST, new TopicMtopHandler(sort));
        mSort = sort;
    }
    @Override
    protected boolean hasMoreData() {
        return hasMore;
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(mPageSize));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        int start = getIntValue(params.get("s"));
        start += mPageSize;
        params.put("s", String.valueOf(start));
    }

    /**
     * Merges the given entries into the existing parameters and returns the shared instance for
     * this model's sort.
     */
    public TopicDataModel updateParams(Map<String, String> params) {
        if (mParams != null) {
            mParams.putAll(params);
        }
        return "new".equals(mSort) ? mNewestTopicDataModel : mHotestTopicDataModel;
    }
}
