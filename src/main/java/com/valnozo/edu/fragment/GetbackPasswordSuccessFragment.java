/*
 * Shows the password-reset success screen. It reuses the find-password-by-email layout, replaces
 * its first message, hides the second, and wires the back button to open LoginActivity.
 */
package com.valnozo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;

/**
 * 找回密码成功：提示用新密码登录，按钮回到登录页
 */
public class GetbackPasswordSuccessFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is shared with the email flow, so initView rewrites its texts for this
		// screen.
		view = inflater.inflate(R.layout.fragment_findpwd_byemail, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		((TextView) view.findViewById(R.id.tv_email_password_1)).setText("密码修改成功，请使用新密码登录");
		// The second line only applies to the email flow, so it is hidden here.
		view.findViewById(R.id.tv_email_password_2).setVisibility(View.GONE);
		view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Starts LoginActivity as a new screen; this fragment does not finish itself here.
				intent.setClass(mContext, LoginActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
