/*
 * Generic base for list adapters tied to an Activity: it keeps the item list and an inflater built
 * from that activity, answers count and lookups through getItems(), and uses the position as the
 * item id, leaving getView to subclasses.
 */
package com.telnenor.aladdin.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> items;
    private LayoutInflater inflater;

    public ListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return getItems().size();
    }

    public T getItem(int position) {
        return getItems().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
