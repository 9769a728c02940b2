// Stand-in for the platform UI kit's feature list view (outside code): a ListView that holds the features added to it.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TListView extends ListView {
    private final List<Object> features = new ArrayList<Object>();

    public TListView(Context context) {
        super(context);
    }

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFeature(Object feature) {
        features.add(feature);
    }
}
