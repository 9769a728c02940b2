/*
 * Builds and shows a grid of shortcut icons inside a RelativeLayout that hosts a GridView inflated
 * from noscroll_gridview. setIconList starts from four built-in entries and merges the server
 * items from TmsConfigManager into them. It then picks a column count from the merged size, hands
 * the list to a new IconGridAdapter, and shows or hides itself. Hiding also sets the top padding
 * to minus iconGridHeight, so callers set that height first. The lifecycle methods do nothing
 * until setIconList has created the adapter.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.IconItemData;
import com.telnenor.aladdin.app.model.IconUrl;
import com.telnenor.aladdin.app.model.TmsConfigItem;
import com.telnenor.aladdin.app.ui.adapter.IconGridAdapter;

import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IconGridView extends RelativeLayout{
	public boolean showIcon = false;
	private static final int NORMAL_ICON_COLUMNS = 4;
	private static final int MIN_ICON_COLUMNS = 3;
	private RelativeLayout mRootLayout;
	private View mContentView;
	private GridView iconGridNoScrollView;
	private IconGridAdapter gridAdapter;
	private Context context;
	public ImageLoader imageLoader;
	private int iconGridHeight;

	private List<IconItemData> iconItemList;
	
	public IconGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public IconGridView(Context context, ImageLoader imageLoader) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;
		init();
	}
	
	private void init() {
		mRootLayout = this;
		mContentView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.noscroll_gridview, null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mRootLayout.addView(mContentView, param);
		
		
		iconGridNoScrollView = (GridView)mContentView.findViewById(R.id.icon_gridview);
	}

	/**
	 * Edits localItems in place and returns it. For each non-null server item it scans the local
	 * entries. An id match with enable set overwrites title, imgUrl and url. An id match without
	 * enable removes the entry. An enabled item with no match is appended. Example: local
	 * 0001..0004 with server items {0002 disabled, 0009 enabled} gives 0001, 0003, 0004, 0009. If
	 * localItems is empty the inner loop never runs, so no server item is added.
	 */
	private List<IconItemData> mergeMaterialItems(
			List<TmsConfigItem> itemsFromServer, List<IconItemData> localItems) {
		if (itemsFromServer == null || itemsFromServer.size() == 0) {
			return localItems;
		}

		for (TmsConfigItem itemServer : itemsFromServer) {
			if(itemServer != null) {
				for (int i = 0; i < localItems.size(); i++) {
					IconItemData itemLocal = new IconItemData(itemServer);
					if (itemServer.id != null && itemServer.id.equals(localItems.get(i).id)) {
						if (itemServer.enable) {
							localItems.get(i).title = itemServer.title;
							localItems.get(i).imgUrl = itemServer.img;
							localItems.get(i).url = itemServer.url;
						} else {
							localItems.remove(i);
						}
						// Stopping right after a remove matters because removal shifts the later
						// indices.
						break;
					} else if (i == localItems.size() - 1 && itemServer.enable) {
						localItems.add(itemLocal);
						break;
					}
				}
			}
		}

		return localItems;
	}
	
	/**
	 * Four default entries, ids 0001 to 0004, each with a URL from IconUrl, a string-resource
	 * title and a drawable.
	 */
	private List<IconItemData> initIconItemsData() {
		List<IconItemData> localItems = new ArrayList<IconItemData>();

		localItems.add(new IconItemData("0001", IconUrl.getIconUrl("0001"),
				context.getResources().getString(R.string.spread_geticon), R.drawable.shotcard_jinbi));
		localItems.add(new IconItemData("0002", IconUrl.getIconUrl("0002"),
				context.getResources().getString(R.string.spread_freeuse), R.drawable.shotcard_shiyong));
		localItems.add(new IconItemData("0003", IconUrl.getIconUrl("0003"),
				context.getResources().getString(R.string.spread_zhongbao), R.drawable.shotcard_zhongbao));
		localItems.add(new IconItemData("0004", IconUrl.getIconUrl("0004"),
				context.getResources().getString(R.string.spread_getredenv), R.drawable.shotcard_hongbao));

		return localItems;
	}
	
	public void setIconList() {
		gridAdapter = new IconGridAdapter(context, imageLoader);
		List<IconItemData> localItems = initIconItemsData();
		List<TmsConfigItem> tmsIconList = TmsConfigManager.getIconListTmsConfigData();
		
		iconItemList = mergeMaterialItems(tmsIconList, localItems);
		
		if(iconItemList == null || iconItemList.size() == 0) {
			showIcon = false;
			hideIconGrid();
		}
		else {
			showIcon = true;
			// Column rule: up to 3 items use 3 columns, so 2 items leave one empty cell. 4 or 5
			// items get one column each in a single row. 6 or more use 4 columns, so 6 items
			// become rows of 4 and 2.
			if(iconItemList.size() <= MIN_ICON_COLUMNS) {
				iconGridNoScrollView.setNumColumns(MIN_ICON_COLUMNS);
			} else  if(iconItemList.size() > MIN_ICON_COLUMNS && iconItemList.size() < 6) {
				iconGridNoScrollView.setNumColumns(iconItemList.size());
			} else {
				iconGridNoScrollView.setNumColumns(NORMAL_ICON_COLUMNS);
			}
			
			gridAdapter.setDataList(iconItemList);
			iconGridNoScrollView.setAdapter(gridAdapter);
			
			showIcon = true;
			showIconGrid();
		}
	}
	
	public void setIconGridHeight(int height) {
		iconGridHeight = height;
	}
	
	public int getIconGridHeight() {
		return iconGridHeight;
	}
	
	public void showIconGrid() {
		setVisibility(View.VISIBLE);
		setPadding(0, 0, 0, 0);
	}

	/**
	 * GONE removes the view from layout. The padding of minus iconGridHeight is undone by
	 * showIconGrid, which resets the padding to zero. With the default height of 0, hiding just
	 * clears the padding.
	 */
	public void hideIconGrid() {
		setVisibility(View.GONE);
		setPadding(0, -iconGridHeight, 0, 0);
	}
	
	public void onPause() {
		if(gridAdapter != null) {
			gridAdapter.onPause();
		}
	}
	
	public void onResume() {
		if(gridAdapter != null) {
			gridAdapter.onResume();
		}
	}

	public void onDestory() {
		if(gridAdapter != null) {
			gridAdapter.onDestory();
		}
	}
}
