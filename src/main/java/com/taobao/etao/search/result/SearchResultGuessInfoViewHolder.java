/*
 * Builds a plain, centered, full-width TextView in code and fills it with the text of an
 * AuctionInfo item.
 */
package com.taobao.etao.search.result;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.etao.search.SearchResultDataModel;
import com.taobao.sns.util.LocalDisplay;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * The text row over the guessed items when a search finds nothing (AuctionInfo.text).
 */
public class SearchResultGuessInfoViewHolder extends ViewHolderBase<SearchResultDataModel.AuctionBase> {

    private TextView mTextView;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Kept in a field because showData runs later on the same holder and writes into this
        // view.
        mTextView = new TextView(layoutInflater.getContext());
        mTextView.setGravity(Gravity.CENTER);
        // 12dp is converted to pixels for the screen density and used on all four sides.
        int padding = LocalDisplay.dp2px(12);
        mTextView.setPadding(padding, padding, padding, padding);
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return mTextView;
    }

    @Override
    public void showData(int position, SearchResultDataModel.AuctionBase itemData) {
        // Other AuctionBase subtypes are skipped, and the view keeps whatever text it already had.
        if (itemData instanceof SearchResultDataModel.AuctionInfo) {
            mTextView.setText(((SearchResultDataModel.AuctionInfo) itemData).text);
        }
    }
}
