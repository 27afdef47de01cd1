// Stand-in for the SwipeListView library: what a SwipeListView reports.
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {
	void onListChanged();

	void onClickFrontView(int position);
}
