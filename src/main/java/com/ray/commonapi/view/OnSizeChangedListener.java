/*
 * Callback with a single method that receives a boolean when a change is reported.
 */
package com.ray.commonapi.view;

/**
 * 输入框发生变化监听
 * 
 *
 */
public interface OnSizeChangedListener {

	void onChanged(boolean visible);
}
