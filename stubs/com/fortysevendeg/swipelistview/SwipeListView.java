// Stand-in for the SwipeListView library: a ListView whose rows a horizontal swipe slides left (leaving offsetLeft pixels of the row in view, the rest showing what lies behind) or back; a row tap goes to the listener's onClickFrontView instead of the item click listener, and a change of the adapter's data to onListChanged. A row's front is its last child when it has several, else the whole row.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeListView extends ListView {
	private final List<View> opened = new ArrayList<View>();
	private SwipeListViewListener listener;
	private float offsetLeft;
	private float downX;
	private View front;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void closeOpenedItems() {
		for (View v : opened) {
			v.setTranslationX(0);
		}
		opened.clear();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					if (listener != null) {
						listener.onListChanged();
					}
				}
			});
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (listener == null) {
			return super.performItemClick(view, position, id);
		}
		listener.onClickFrontView(position);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			View row = getChildAt(pointToPosition((int) event.getX(), (int) event.getY()) - getFirstVisiblePosition());
			front = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1
					? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : row;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && front != null
				&& Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			boolean open = event.getX() < downX;
			front.setTranslationX(open ? offsetLeft - front.getWidth() : 0);
			if (open) {
				opened.add(front);
			} else {
				opened.remove(front);
			}
			front = null;
			// a swipe is no tap
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}
}
