/*
 * Contract for a pull-to-refresh header or footer that reports its size, pull progress and state.
 */
package com.ray.pullrefresh.ui;

public interface ILoadingLayout {
	int getContentSize();
	
	void onPull(float scale);
	
	void setState(State state);
	State getState();
	enum State{
		NONE,RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING,@Deprecated LOADING,   NO_MORE_DATA
	}

}
