/*
 * Single-button notice dialog that shows the message given at construction and closes when the
 * confirm button is pressed. The layout is inflated and the button found only in onCreate. So
 * setConfirmButtonOnClickistener works only after the dialog has been shown.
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
 * 单按钮对话框
 */
public class DialogSingleButton extends Dialog {
	
	// 上下文对象
	private Context context;
	// 提示信息
	private String msg;

	// 确定按钮的点击事件
	private View.OnClickListener btnConfirmOnClickListener;

	private View view;

	private TextView tvContent;
	
	private Button btnConfirm;

	public DialogSingleButton(Context context, String msg) {
		super(context);
		this.context = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(R.layout.dialog_single_button, null);
		setContentView(view);

		tvContent = (TextView) view.findViewById(R.id.tv_msg);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		tvContent.setText(msg);
		btnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSingleButton.this.dismiss();
			}
		});
		
		// Outside touches do not close the dialog, leaving the confirm button or the back key as
		// the way out.
		setCanceledOnTouchOutside(false);
	}

	public void setConfirmButtonOnClickistener(View.OnClickListener btnConfirmOnClickListener) {
		this.btnConfirmOnClickListener = btnConfirmOnClickListener;
		// This replaces the default dismiss listener, so the given listener must call dismiss
		// itself if the dialog should close.
		btnConfirm.setOnClickListener(btnConfirmOnClickListener);
	}
}
