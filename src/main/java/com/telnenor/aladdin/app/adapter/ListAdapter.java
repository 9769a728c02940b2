/*
 * Base adapter over a List<T> tied to an Activity. Count and item lookup go through getItems, so a
 * subclass that overrides getItems changes the data source for all of them. Subclasses supply
 * getView and can use the LayoutInflater created once in the constructor.
 */
package com.telnenor.aladdin.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected Activity activity;
    protected List<T> items;

    public ListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    private LayoutInflater inflater;
}
