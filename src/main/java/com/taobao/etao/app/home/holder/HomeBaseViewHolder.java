/*
 * Contract for home list rows: createView builds the view once, then onBindViewHolder fills it per
 * position.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.home.item.HomeBaseItem;

public interface HomeBaseViewHolder<T extends HomeBaseItem> {

    View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    void onBindViewHolder(int position, T  item);
}
