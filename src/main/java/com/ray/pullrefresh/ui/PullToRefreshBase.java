/*
 * Vertical LinearLayout that stacks a header LoadingLayout, the subclass's content view and a
 * footer LoadingLayout, and turns vertical drags into refresh or load requests.
 * onInterceptTouchEvent decides, once the touch slop is passed, whether a drag is a pull, using
 * the subclass's top and bottom checks. onTouchEvent then updates the header or footer text and
 * fires the listener on a release past the pull distance. Header and footer states also act as the
 * busy flag: while either is REFRESHING no new pull starts, and callers must call the matching
 * complete method to clear it.
 */
package com.ray.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ray.pullrefresh.ui.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器：头部提示、可刷新的View、底部提示自上而下排列。
 * 在顶部下拉或在底部上拉超过一定距离后松开即触发回调。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		/** 下拉刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉加载更多 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private final int mTouchSlop;
	private final int mPullDistance;
	private float mDownY;
	private boolean mPulling;
	private boolean mPullDown;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp threshold: at density 3, a drag must pass 180px before a release triggers anything.
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// This runs from the superclass constructor, before subclass fields are initialised, so
		// implementations must not rely on their own fields.
		mRefreshableView = createRefreshableView(context);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 lets the content fill whatever height the header and footer
		// leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容是否已在顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 内容是否已在底部 */
	protected abstract boolean isReadyForPullUp();

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/** false时底部显示没有更多数据，不再加载；下拉刷新时恢复 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// NO_MORE_DATA is shown only when some form of loading is enabled. Turning data back on
		// clears only that state, so a footer in the middle of a load stays REFRESHING.
		if (!hasMoreData && (mPullLoadEnabled || mScrollLoadEnabled)) {
			mFooterLayout.setState(State.NO_MORE_DATA);
		} else if (hasMoreData && mFooterLayout.getState() == State.NO_MORE_DATA) {
			mFooterLayout.setState(State.RESET);
		}
	}

	public void onPullDownRefreshComplete() {
		if (mHeaderLayout.getState() == State.REFRESHING) {
			mHeaderLayout.setState(State.RESET);
		}
	}

	public void onPullUpRefreshComplete() {
		if (mFooterLayout.getState() == State.REFRESHING) {
			// Acts only on a footer that is still REFRESHING; mHasMoreData then decides whether
			// the footer hides or shows the no-more-data text.
			mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
		}
	}

	/** 延迟delayMillis后由代码触发一次下拉刷新 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Runs startRefreshing from the view's message queue after delayMillis, without the busy
		// check that the touch path makes.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	private boolean isBusy() {
		return mHeaderLayout.getState() == State.REFRESHING || mFooterLayout.getState() == State.REFRESHING;
	}

	private void startRefreshing() {
		// A new refresh resets mHasMoreData, so the footer leaves NO_MORE_DATA and loading can
		// resume.
		setHasMoreData(true);
		mHeaderLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** 滚动到底部自动加载（子类在停止滚动时调用） */
	protected void loadMoreOnScroll() {
		// All four conditions must hold: auto-load is on, more data is expected, no refresh or
		// load is running, and the end of the content is visible.
		if (mScrollLoadEnabled && mHasMoreData && !isBusy() && isReadyForPullUp()) {
			startLoading();
		}
	}

	private void startLoading() {
		mFooterLayout.setState(State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			// Each gesture starts undecided; only a later move can set mPulling.
			mPulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mPulling && !isBusy()) {
			float dy = ev.getY() - mDownY;
			// Example: if the touch slop were 16px, a 10px move would be ignored, while a 20px
			// downward move would decide a pull-down.
			if (Math.abs(dy) > mTouchSlop) {
				mPullDown = dy > 0;
				mPulling = mPullDown ? mPullRefreshEnabled && isReadyForPullDown()
						: mPullLoadEnabled && mHasMoreData && isReadyForPullUp();
			}
		}
		// Returning true takes the gesture from the child, so the later events of this gesture go
		// to onTouchEvent.
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPulling) {
			return super.onTouchEvent(ev);
		}
		LoadingLayout layout = mPullDown ? mHeaderLayout : mFooterLayout;
		// Needs both a distance beyond mPullDistance and the same direction the pull started in.
		// With mPullDistance 180 and a pull-down starting at y 300, a release at 500 triggers and
		// a release at 450 does not.
		boolean released = Math.abs(ev.getY() - mDownY) > mPullDistance
				&& (ev.getY() > mDownY) == mPullDown;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			layout.setState(released ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// ACTION_CANCEL always resets the layout, even past the threshold; only a real finger
			// lift starts a refresh or load.
			if (released && ev.getAction() == MotionEvent.ACTION_UP) {
				if (mPullDown) {
					startRefreshing();
				} else {
					startLoading();
				}
			} else {
				layout.setState(State.RESET);
			}
			break;
		default:
			break;
		}
		// Consumes every event of a pull, so the child sees none of them.
		return true;
	}
}
