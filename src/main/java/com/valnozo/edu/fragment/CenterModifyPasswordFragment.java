/*
 * Shows a change-password form with fields for the old password, the new password and its
 * confirmation, and sends the change to the server through CenterModifyPasswordTask. A tap on the
 * submit button runs the checks in a fixed order and stops at the first one that fails, showing
 * its message in a single-button dialog. Only when every check passes is a JSON body with the old
 * and new password built and the task started. On status 0 a success toast is shown and
 * LoginActivity is opened. On status 1 the server's message is shown in tvMsg, and on failure the
 * failure text is toasted.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterModifyPasswordTask;

public class CenterModifyPasswordFragment extends BaseFragment implements
		View.OnClickListener {
	private EditText etOldPassword;
	private EditText etNewPassword;
	private EditText etConfirmNewPassword;
	private Button btnSubmit;
	/**
	 * Made visible and filled with the server message only when the response status is 1; other
	 * outcomes leave it as it is.
	 */
	private TextView tvMsg;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is kept in the inherited view field before initView runs, because initView
		// looks up every widget through view.findViewById.
		view = inflater.inflate(R.layout.center_profile_modify_password,
				container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		etOldPassword = (EditText) view.findViewById(R.id.et_old_password);
		etNewPassword = (EditText) view.findViewById(R.id.et_new_password);
		etConfirmNewPassword = (EditText) view
				.findViewById(R.id.et_new_password_confirm);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		// The submit button is the only view given this fragment as its click listener, so onClick
		// only ever receives btnSubmit here.
		btnSubmit.setOnClickListener(this);
		tvMsg=(TextView) view.findViewById(R.id.modify_pwd_msg);

	}

	@Override
	protected void initData() {
		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		// All three texts are read on every click, before the check that the click came from
		// btnSubmit.
		String oldPassword = etOldPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		String confirmNewPassword = etConfirmNewPassword.getText().toString();
		if (view == btnSubmit) {
			if(TextUtils.isEmpty(oldPassword)){
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "请输入旧密码");
				mDialogSingleButton.show();
			}
			else if(TextUtils.isEmpty(newPassword)){
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "请输入新密码");
				mDialogSingleButton.show();
			}
			else if(newPassword.length()<6){
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "密码最小长度为6，请确认后重新输入！");
				mDialogSingleButton.show();
			}
			else if(TextUtils.isEmpty(confirmNewPassword)){
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "请输入确认密码");
				mDialogSingleButton.show();

			}else if(!newPassword.equals(confirmNewPassword)){
				DialogSingleButton mDialogSingleButton = new DialogSingleButton(
						mContext, "新密码不一致");
				mDialogSingleButton.show();
			}
			else {
				// JSONObject.quote adds the surrounding quotes and escapes characters such as "
				// and \, so a password of a"b is written as "a\"b". The body becomes
				// {"oldPwd":"...","newPwd":"..."}.
				StringBuffer data = new StringBuffer();
				data.append("{");
				data.append("\"oldPwd\":").append(
						JSONObject.quote(oldPassword));
				data.append(",");
				data.append("\"newPwd\":").append(
						JSONObject.quote(newPassword));
				data.append("}");
				CenterModifyPasswordTask mCenterModifyPasswordTask = new CenterModifyPasswordTask(
						mContext, data.toString(), new IDataCallBack() {
							
							@Override
							public void onSuccess(Object o) {
								// Assumes the task hands back a ResData. A null result, or any
								// status other than 0 or 1, shows nothing.
								ResData res = (ResData) o;
								if (res != null) {
									if (res.getStatus() == 0) {
										showToast("修改密码成功");
										Intent intent=new Intent(mContext, LoginActivity.class);
										startActivity(intent);
									} else if (res.getStatus() == 1) {
										tvMsg.setVisibility(View.VISIBLE);
										tvMsg.setText(res.getMsg());
									} 
								}
							}
							
							@Override
							public void onFailure(String strMsg) {
								showToast(strMsg);
								
							}
						});
				// The request starts only here, after the callback has been attached.
				mCenterModifyPasswordTask.getCenterModifyPassword();
			}
		}
	}
}
