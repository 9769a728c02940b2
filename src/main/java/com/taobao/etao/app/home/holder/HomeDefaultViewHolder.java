/*
 * Plain RecyclerView holder that wraps an already-built view with no binding.
 */
package com.taobao.etao.app.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeDefaultViewHolder extends RecyclerView.ViewHolder {

    public HomeDefaultViewHolder(View itemView) {
        super(itemView);
    }
}
