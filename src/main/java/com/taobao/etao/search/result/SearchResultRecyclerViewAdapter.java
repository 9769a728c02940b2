/*
 * Chooses a view-holder type from SearchResultActivity for each row, based on the class of that
 * row in the model's mAuctionList. The adapter reads the model's list directly, so rows that
 * result adds or clears are seen without any copy being made.
 */
package com.taobao.etao.search.result;

import com.taobao.etao.search.SearchResultActivity;
import com.taobao.etao.search.SearchResultDataModel;

import in.srain.cube.views.list.CubeRecyclerViewAdapter;

/**
 * 搜索结果列表更新展示相关
 */

public class SearchResultRecyclerViewAdapter extends CubeRecyclerViewAdapter<SearchResultDataModel.AuctionBase> {

    public SearchResultDataModel mSearchResultDataModel;
    private boolean mNoResult = false; // 判断搜索结果是否是没有结果的情况

    public SearchResultRecyclerViewAdapter(SearchResultDataModel model) {
        mSearchResultDataModel = model;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type;
    }

    @Override
    protected int getDataItemViewType(int position) {
        int type = -1;
        // For example, a header at position 0 maps to VIEW_HOLDER_TYPE_REBATE_HEADER; a position
        // past the end of the list, or a row of any other class, falls back to
        // VIEW_HOLDER_TYPE_ITEM.
        if (mSearchResultDataModel.mAuctionList != null && mSearchResultDataModel.mAuctionList.size() > position) {
            SearchResultDataModel.AuctionBase baseData = mSearchResultDataModel.mAuctionList.get(position);
            if (baseData instanceof SearchResultDataModel.AuctionItem) {
                type = SearchResultActivity.VIEW_HOLDER_TYPE_ITEM;
            } else if(baseData instanceof SearchResultDataModel.AuctionEmpty) {
                type = SearchResultActivity.VIEW_HOLDER_TYPE_NO_DATA;
            }else if(baseData instanceof SearchResultDataModel.AuctionInfo) {
                type = SearchResultActivity.VIEW_HOLDER_TYPE_GUESS;
            }else if(baseData instanceof SearchResultDataModel.AuctionRebateHeader) {
                type = SearchResultActivity.VIEW_HOLDER_TYPE_REBATE_HEADER;
            } else {
                type = SearchResultActivity.VIEW_HOLDER_TYPE_ITEM;
            }
        } else {
            type = SearchResultActivity.VIEW_HOLDER_TYPE_ITEM;
        }
        return type;
    }

    @Override
    public int getDataItemCount() {
        return super.getDataItemCount();
    }
}
