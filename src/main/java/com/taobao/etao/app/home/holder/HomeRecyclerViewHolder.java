/*
 * Ties a RecyclerView row view to the HomeBaseViewHolder that created it, so code holding the row
 * can reach that holder for binding.
 */
package com.taobao.etao.app.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeRecyclerViewHolder extends RecyclerView.ViewHolder {

    public HomeBaseViewHolder mHomeBaseViewHolder;

    public HomeRecyclerViewHolder(View itemView, HomeBaseViewHolder baseViewHolder) {
        super(itemView);
        mHomeBaseViewHolder = baseViewHolder;
    }
}
