/*
 * Two-button confirm dialog. Its message, button texts and highlight flags are gathered through
 * constructors and setters, then applied once in onCreate when the dialog is first shown. The
 * views are looked up only in onCreate, so the text and highlight setters have an effect only when
 * called before that. The listener setters need the buttons to exist, so they work only after it.
 * By default the left button dismisses the dialog and the right one does nothing.
 */
package com.valnozo.edu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valnozo.edu.R;

/**
 * 双按钮对话框
 */
public class DialogDoubleButton extends Dialog{
	
	// 上下文对象
	private Context context;
	// 提示信息
	private String msg;
	// 左侧按钮文字 默认为"取消"
	private String leftString = "取消";
	// 右侧按钮文字
	private String rightString;
	// 左侧按钮是否加强
	private boolean leftBtnStrengthen = false;
	// 右侧按钮是否加强，true则使用加强背景，false则不改变背景
	private boolean rightBtnStrengthen = false;

	private View view;

	private TextView tvContent;
	
	private Button btnLeft,btnRight;


	/**
	 * With no message, the message view gets setText(null), which shows empty text, and both
	 * buttons keep the labels from the layout, apart from the default left text.
	 */
	public DialogDoubleButton(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            提示信息
	 */
	public DialogDoubleButton(Context context, String msg) {
		super(context);
		this.context = context;
		this.msg = msg;
	}
	
	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            提示信息
	 * @param rightString
	 *            右侧按钮文字
	 */
	public DialogDoubleButton(Context context, String msg, String rightString) {
		super(context);
		this.context = context;
		this.msg = msg;
		this.rightString = rightString;
	}
	
	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            提示信息
	 * @param leftString
	 *            左侧按钮文字
	 * @param rightString
	 *            右侧按钮文字
	 */
	public DialogDoubleButton(Context context, String msg, String leftString,String rightString) {
		super(context);
		this.context = context;
		this.msg = msg;
		this.leftString = leftString;
		this.rightString = rightString;
	}
	
	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文对象
	 * @param msg
	 *            提示信息
	 * @param leftString
	 *            左侧按钮文字
	 * @param rString
	 *            未使用
	 * @param rightString
	 *            右侧按钮文字
	 */
	public DialogDoubleButton(Context context, String msg, String leftString, String rString, String rightString) {
		super(context);
		this.context = context;
		this.msg = msg;
		this.leftString = leftString;
		this.rightString = rightString;
	}

	/**
	 * Call this only after show(): btnLeft is null until onCreate runs. The listener replaces the
	 * default dismiss, so it must close the dialog itself if that is wanted.
	 */
	public void setLeftBttonOnClickListener(
			View.OnClickListener leftBttonOnClickListener) {
		btnLeft.setOnClickListener(leftBttonOnClickListener);
	}

	/**
	 * Also valid only after onCreate. The right button has no default listener, so without this
	 * call it does nothing.
	 */
	public void setRightBttonOnClickistener(
			View.OnClickListener rightBttonOnClickistener) {
		btnRight.setOnClickListener(rightBttonOnClickistener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(R.layout.dialog_double_button, null);
		setContentView(view);

		tvContent = (TextView) view.findViewById(R.id.tv_msg);
		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnRight = (Button) view.findViewById(R.id.btn_right);
		tvContent.setText(msg);
		// A null or empty text keeps the label defined in the layout rather than blanking the
		// button.
		if (leftString != null && !"".equals(leftString)) {
			btnLeft.setText(leftString);
		}
		if (rightString != null && !"".equals(rightString)) {
			btnRight.setText(rightString);
		}
		// Only a true flag changes the background. False leaves the layout's drawable as it is.
		if (leftBtnStrengthen) {
			btnLeft.setBackgroundResource(R.drawable.coners_blue_bg);
		}
		if (rightBtnStrengthen) {
			btnRight.setBackgroundResource(R.drawable.coners_blue_bg);
		}
			// This default dismiss listener is installed last in onCreate. Setting a left listener
			// later replaces it.
			btnLeft.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogDoubleButton.this.dismiss();
				}
			});
		// Touches outside the window no longer cancel the dialog, so one of the two buttons, or
		// the back key, has to close it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示信息
	 *
	 * @param msg
	 *            提示信息
	 */
	public void setMsg(String msg) {
		// This and the setters below only store a value. The shown dialog reflects them only if
		// they are called before onCreate has run.
		this.msg = msg;
	}

	/**
	 * 设置左侧按钮文字
	 *
	 * @param leftString
	 *            左侧按钮文字
	 */
	public void setLeftString(String leftString) {
		this.leftString = leftString;
	}

	/**
	 * 设置右侧按钮文字
	 *
	 * @param rightString
	 *            右侧按钮文字
	 */
	public void setRightString(String rightString) {
		this.rightString = rightString;
	}
	
	/**
	 * 设置左侧按钮是否加强
	 *
	 * @param leftBtnStrengthen
	 *            左侧按钮是否加强
	 */
	public void setLeftBtnStrengthen(boolean leftBtnStrengthen) {
		this.leftBtnStrengthen = leftBtnStrengthen;
	}
	
	/**
	 * 设置右侧按钮是否加强
	 *
	 * @param rightBtnStrengthen
	 *            右侧按钮是否加强
	 */
	public void setRightBtnStrengthen(boolean rightBtnStrengthen) {
		this.rightBtnStrengthen = rightBtnStrengthen;
	}
}
