/*
 * Form that binds an account, password and phone to the stored user. afterTextChanged keeps the
 * three trimmed values and enables submit only when none is empty. Submit builds a JSON string
 * from them plus the user's name and sends it through BindUserTask. On success any id the server
 * returns is stored on user. Success, failure and cancel all open MainActivity and close this
 * screen.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valnozo.edu.R;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BindUserTask;
import com.valnozo.edu.util.JsonCreateUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class BindUserActivity extends BaseEActivity implements View.OnClickListener, TextWatcher{
	@ViewInject(id=R.id.et_account)
	private EditText etAccount;
	@ViewInject(id=R.id.et_password)
	private EditText etPassword;
	@ViewInject(id=R.id.et_phone)
	private EditText etPhone;
	@ViewInject(id=R.id.btn_submit, click="onClick")
	private Button btnConfrm;
	@ViewInject(id=R.id.btn_cancel, click="onClick")
	private Button btnCancel;
	
	/**
	 * Filled by afterTextChanged and null until the first text change in any of the three fields.
	 */
	private String account;
	private String password;
	private String phone;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_user);
		initView();
	}

	private void initView(){
		etAccount.addTextChangedListener(this);
		etPassword.addTextChangedListener(this);
		etPhone.addTextChangedListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnConfrm){
			pg.show();
			//参数说明： 登陆账号；登陆密码；用户姓名；手机号作为首次登陆的手机号
			StringBuffer data = new StringBuffer();
			data.append("{");
			// Each value goes through formatForJson before it is placed between quotes. The result
			// is one object with the keys username, password, name and mobile, and name comes from
			// the stored user rather than from the form.
			data.append(String.format("\"username\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(account)));
			data.append(",");
			data.append(String.format("\"password\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(password)));
			data.append(",");
			data.append(String.format("\"name\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(user.getName())));
			data.append(",");
			data.append(String.format("\"mobile\":\"%s\"", JsonCreateUtils.getUtil().formatForJson(phone)));
			data.append("}");
			BindUserTask bindUser = new BindUserTask(mContext, data.toString(), new IDataCallBack() {
				@Override
				public void onSuccess(Object data) {
					pg.dismiss();
					ResData res = (ResData) data;
					if (!isNullData(res)) {
					   // getObj is non-null here because isNullData returned false. Its string
					   // form, when not empty, becomes the user's id and the user is stored again.
					   if (!TextUtils.isEmpty(res.getObj().toString())) {
						   user.setId(res.getObj().toString());
						   saveLoginInfo(user);
					   }
					   showToast("绑定成功");
					}
					// Runs whether or not the reply had an object, so the screen also leaves after
					// isNullData has shown the server message.
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void onFailure(String strMsg) {
					pg.dismiss();
					showToast("绑定失败");
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
			bindUser.bindUser();
		}else if(v ==  btnCancel){
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable txt) {
		// The same watcher serves all three fields, so all of them are read again on every change
		// rather than just the edited one.
		account = etAccount.getText().toString().trim();
		password = etPassword.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && 
			!TextUtils.isEmpty(phone)){
			btnConfrm.setEnabled(true);
		}else{
			btnConfrm.setEnabled(false);
		}
	}
	


}
