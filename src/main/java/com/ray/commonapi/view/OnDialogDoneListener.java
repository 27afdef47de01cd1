/*
 * Callback that reports a finished dialog by tag, a cancelled flag and a message string.
 */
package com.ray.commonapi.view;

public interface OnDialogDoneListener {

	public void onDialogDone(String tag, boolean cancelled, String message);

}
