/*
 * ListView-backed PullToRefreshBase. It creates a plain ListView and registers itself as the
 * list's scroll listener, answers the top and bottom checks from the list's visible children, and
 * asks the base to auto-load each time scrolling comes to rest.
 */
package com.ray.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 支持下拉刷新、上拉加载及滚动到底部自动加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// An empty list counts as at the top. Otherwise the first visible row must be item 0, with
		// its top not scrolled above the top padding.
		return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int count = list.getCount();
		// Header and footer views alone are not content, so a list that holds only those never
		// allows a pull-up.
		if (count <= list.getHeaderViewsCount() + list.getFooterViewsCount()) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// The last item must be visible, with its bottom inside the bottom padding, meaning the
		// list is scrolled fully to its end.
		return list.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Waiting for idle means a load starts once per stop rather than on every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE) {
			loadMoreOnScroll();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
