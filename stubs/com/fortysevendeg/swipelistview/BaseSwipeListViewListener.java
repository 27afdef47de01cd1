// Stand-in for the SwipeListView library: a listener that ignores everything, to override in part.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener implements SwipeListViewListener {
	@Override
	public void onListChanged() {
	}

	@Override
	public void onClickFrontView(int position) {
	}
}
