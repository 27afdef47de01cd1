/*
 * Text-only status line that PullToRefreshBase uses as both header and footer: setState records
 * the state, picks the header or footer wording, and shows the view for every state except NONE
 * and RESET.
 */
package com.ray.pullrefresh.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 头部/底部的加载提示，用文字显示当前状态；NONE与RESET时隐藏
 */
class LoadingLayout extends TextView implements ILoadingLayout {
	private final boolean header;
	private State state = State.NONE;

	LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		// 12dp converted by density and truncated; at density 2 this gives 24px above and below.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
	}

	@Override
	public int getContentSize() {
		return getHeight();
	}

	@Override
	public void onPull(float scale) {
	}

	@Override
	public void setState(State state) {
		this.state = state;
		switch (state) {
		case PULL_TO_REFRESH:
			setText(header ? "下拉可以刷新" : "上拉可以加载更多");
			break;
		case RELEASE_TO_REFRESH:
			setText(header ? "松开后刷新" : "松开后加载");
			break;
		case REFRESHING:
		case LOADING:
			setText(header ? "正在刷新..." : "正在加载...");
			break;
		case NO_MORE_DATA:
			setText("没有更多数据了");
			break;
		// NONE and RESET keep the last text; the view is hidden by the visibility line below
		// anyway.
		default:
			break;
		}
		setVisibility(state == State.NONE || state == State.RESET ? GONE : VISIBLE);
	}

	@Override
	public State getState() {
		return state;
	}
}
