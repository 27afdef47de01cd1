/*
 * Shows a modal confirm dialog built from one layout with title, content, confirm and cancel text
 * views. init inflates that layout and sets the dialog itself as click listener on both buttons.
 * Setters change the texts after construction. The two stored DialogInterface listeners are called
 * from onClick, which then dismisses the dialog whether or not a listener was set.
 */
package com.ray.commonapi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ray.commonapi.R;

/**
 * 提示常用提示确认对话框
 *
 */

public class AlertView extends Dialog implements View.OnClickListener {

	private TextView mContent, mTitle, mConfirm, mCancel;
	private View mVerticalBar;
	private DialogInterface.OnClickListener confirmListener, cancelListener;

	public AlertView(Context context) {
		// Defaults to cancelable, so the back key closes the dialog.
		this(context, true);
	}

	public AlertView(Context context, boolean canceble) {
		super(context, R.style.process_dialog);
		init(context);
		// Runs after init, so the caller's flag is applied after the outside-touch setting made
		// there.
		setCancelable(canceble);
	}

	private void init(Context context) {
		setContentView(R.layout.view_alertview);

		mTitle = (TextView) findViewById(R.id.tv_title);
		mContent = (TextView) findViewById(R.id.tv_content);
		mConfirm = (TextView) findViewById(R.id.tv_ok);
		mCancel = (TextView) findViewById(R.id.tv_cancel);
		mVerticalBar = findViewById(R.id.split_line);

		mConfirm.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The argument is passed straight to setVisibility, so it must be a View visibility constant
	 * such as View.GONE.
	 */
	public void setTitleVisivility(int resID) {
		mTitle.setVisibility(resID);
	}

	public void setContent(int resid) {
		mContent.setText(resid);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	@Override
	public void setTitle(int resid) {
		mTitle.setText(resid);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setConfirmText(int resid) {
		mConfirm.setText(resid);
	}

	public void setConfirmText(String okText) {
		mConfirm.setText(okText);
	}

	public void setCancelText(int resid) {
		mCancel.setText(resid);
	}

	public void setCancelText(String text) {
		mCancel.setText(text);
	}

	public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setOnCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Confirm reports which=0 and cancel reports which=1. A click with no matching listener
		// still falls through to dismiss.
		if (v == mConfirm && confirmListener != null) {
			confirmListener.onClick(this, 0);
		} else if (v == mCancel && cancelListener != null) {
			cancelListener.onClick(this, 1);
		}
		dismiss();
	}

	public void hideCancel() {
		// Hides the divider together with the cancel button, so only confirm remains.
		mCancel.setVisibility(View.GONE);
		mVerticalBar.setVisibility(View.GONE);
	}

}
