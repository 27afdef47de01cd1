/*
 * Resets a password with a code sent by SMS, in three server steps: request a code, verify it,
 * then store the new password. The code button sends the login name from the "mobile" argument. On
 * success it keeps the returned noteId, shows the masked number and starts a 60-second TimeCount
 * that locks the button. The submit button first checks the inputs with invalid() and requires a
 * noteId, then verifies the code, receives a userId and sends the new password. A final success
 * tells the host FogPasswordActivity to show its success step. password and passwordConfirm are
 * refreshed by the text watcher on both password fields.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.FogPasswordActivity;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.GetIdentifyTask;
import com.valnozo.edu.task.ModifyPasswordTask;
import com.valnozo.edu.task.VerifyIdentifyTask;

import org.json.JSONObject;

public class GetPwdByMobileFragment extends BaseFragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private String mobile;
    /**
     * Set only by a successful code request, and required before submit will verify; it ties the
     * entered code to that request.
     */
    private String noteId;
    private String mobileNumber;
    /**
     * Null when the host is not a FogPasswordActivity; the success branch of the password change
     * calls it without a check.
     */
    private FogPasswordActivity parentActivity;
    private TextView tvHintSendIdentify;
    private Button btnGetIdentify;
    private EditText etMobileIdentify;
    private EditText etNewPassword;
    private EditText etNewPasswordConfirm;
    private Button btnSubmit;
    /**
     * Trimmed copies of both password fields, updated by afterTextChanged on every edit in either
     * field.
     */
    private String password;
    private String passwordConfirm;
    /**
     * Created in onCreate, started after a successful code request and cancelled in onDestroyView.
     */
    private TimeCount btnGetIdentifyTimeCount;
    private String userId;
    private DialogSingleButton alertDialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FogPasswordActivity) {
            parentActivity = (FogPasswordActivity) activity;
        }

        if (getArguments().containsKey("mobile")) {
            mobile = getArguments().getString("mobile");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 60000 ms with 1000 ms ticks gives a 60-second lock on the code button. The string is the
        // label restored at the end ("get code").
        btnGetIdentifyTimeCount = new TimeCount(60000, 1000, "获取验证码");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_findpwd_bymobile, container, false);
        initView();

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == btnGetIdentify) {
            // The hint appears at once, but its text is replaced only when the server confirms the
            // send.
            tvHintSendIdentify.setVisibility(View.VISIBLE);
            StringBuffer data = new StringBuffer();
            data.append("{\"loginName\":");
            data.append(String.format("\"%s\"", mobile));
            data.append(",");
            data.append("\"registered\":");
            // registered "1" is sent both with the code request and with the verification.
            data.append(String.format("\"%s\"", "1"));
            data.append("}");
            GetIdentifyTask getIdentifyTask = new GetIdentifyTask(mContext, data.toString(), new IDataCallBack() {
                @Override
                public void onSuccess(Object strMsg) {
                    System.out.println("callback onSucess in notesend...");
                    ResData res = (ResData) strMsg;
                    if (res != null) {
                        if (res.getStatus() == 0) {
                            // The countdown starts only after the server confirms, so a failed
                            // request leaves the button usable.
                            btnGetIdentifyTimeCount.start();
                            noteId = (String) res.getObj();
                            mobileNumber = res.getData();
                            StringBuffer hint = new StringBuffer();
                            hint.append("已向注册手机");
                            System.out.println("mobile in bymobile: " + mobileNumber);
                            // mask the middle digits of the phone number
                            StringBuffer mobileBuffer = new StringBuffer(mobileNumber);
                            // Keeps the first three characters and anything from index 10 on:
                            // "12345678901" becomes "123*******1". StringBuffer.replace clamps an
                            // end past the length, so a shorter value loses everything after index
                            // 3, while a value under three characters makes replace throw.
                            mobileBuffer.replace(3, 10, "*******");
                            hint.append(mobileBuffer.toString());
                            hint.append("发送验证码");
                            tvHintSendIdentify.setText(hint.toString());
                        } else {
                            // Asks the user to check whether the phone number or user name is
                            // correct.
                            DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "请检查手机号或用户名是否无误");
                            mDialogSingleButton.show();
                        }
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, strMsg);
                    mDialogSingleButton.show();
                }
            });
            getIdentifyTask.getRegistIdentify();
        } else if (view == btnSubmit) {
            // invalid() returns true only when every input check passes; otherwise it has already
            // shown a dialog.
            if (invalid()) {
                // With no successful code request there is nothing to verify against, so the user
                // is asked to get a code first.
                if (noteId != null) {
                    // The progress dialog covers only the verification. Both of its callbacks
                    // dismiss it, and the password change that follows runs without one.
                    pg.show();
                    String identify = etMobileIdentify.getText().toString().trim();
                    StringBuffer data = new StringBuffer();
                    data.append("{\"noteId\":");
                    data.append(String.format("\"%s\"", noteId));
                    data.append(",");
                    data.append("\"verifyCode\":");
                    data.append(String.format("\"%s\"", identify));
                    data.append(",");
                    data.append("\"registered\":");
                    data.append(String.format("\"%s\"", "1"));
                    data.append("}");
                    System.out.println("json in verify: " + data.toString());
                    VerifyIdentifyTask verifyIdentifyTask = new VerifyIdentifyTask(mContext, data.toString(), new IDataCallBack() {
                        @Override
                        public void onSuccess(Object strMsg) {
                            ResData res = (ResData) strMsg;
                            pg.dismiss();
                            if (res.getStatus() == 0) {
                                // userId is read from obj, but the branch is guarded by data being
                                // non-null. With null data, no change is sent and no dialog
                                // appears.
                                if (res.getData() != null) {
                                    userId = (String) res.getObj();
                                    StringBuffer data = new StringBuffer();
                                    data.append("{\"userId\":");
                                    data.append(String.format("\"%s\"", userId));
                                    data.append(",");
                                    data.append("\"pwd\":");
                                    // JSONObject.quote wraps the password in quotes and escapes
                                    // characters such as quotes and backslashes, so any typed
                                    // password still yields valid JSON.
                                    data.append(JSONObject.quote(password));
                                    data.append("}");
                                    System.out.println("userId: " + userId);
                                    ModifyPasswordTask modifyPasswordTask = new ModifyPasswordTask(mContext, data.toString(), userId, new IDataCallBack() {
                                        @Override
                                        public void onSuccess(Object strMsg) {
                                            if (strMsg != null) {
                                                ResData res = (ResData) strMsg;
                                                System.out.println("msg in callback :" + res.getMsg());
                                                if (res.getStatus() == 0) {
                                                    // Passes the success flag to the host activity.
                                                    parentActivity.updateDetailsFlag("FRAGMENT_FORGOT_PWD_SUCCESS");
                                                } else {
                                                    alertDialog = new DialogSingleButton(mContext, res.getMsg());
                                                    alertDialog.show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String strMsg) {
                                            alertDialog = new DialogSingleButton(mContext, strMsg);
                                            alertDialog.show();
                                        }
                                    });
                                    modifyPasswordTask.modifyPwd();
                                }
                            } else {
                                alertDialog = new DialogSingleButton(mContext, res.getMsg());
                                alertDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(String strMsg) {
                            pg.dismiss();
                            alertDialog = new DialogSingleButton(mContext, strMsg);
                            alertDialog.show();
                        }
                    });
                    verifyIdentifyTask.getIdentifyUserId(1);
                } else {
                    DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "请点击获取验证码");
                    mDialogSingleButton.show();
                }
            }
        }
    }

    /**
     * Checks run in order: code present, password present, at least 6 characters after trimming,
     * then confirmation equal. Only the first failing check shows its dialog; for example,
     * password "12345" with a code entered stops at the length check.
     */
    private boolean invalid() {
        boolean flag = false;
        if (TextUtils.isEmpty(etMobileIdentify.getText().toString().trim())) {
            DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "请输入验证码");
            mDialogSingleButton.show();
        } else if (TextUtils.isEmpty(password)) {
            DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "请输入密码");
            mDialogSingleButton.show();
        } else if (password.length() < 6) {
            DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "密码最少为6位数");
            mDialogSingleButton.show();
        } else if (!password.equals(passwordConfirm)) {
            DialogSingleButton mDialogSingleButton = new DialogSingleButton(mContext, "两次密码不一致");
            mDialogSingleButton.show();
        } else
            flag = true;
        return flag;
    }

    @Override
    protected void initView() {
        tvHintSendIdentify = (TextView) view.findViewById(R.id.tv_hint_sendidentify);
        btnGetIdentify = (Button) view.findViewById(R.id.btn_getidentify);
        btnGetIdentify.setOnClickListener(this);
        etMobileIdentify = (EditText) view.findViewById(R.id.et_mobile_identify);
        etMobileIdentify.setOnFocusChangeListener(this);
        etNewPassword = (EditText) view.findViewById(R.id.et_new_password);
        etNewPassword.addTextChangedListener(this);
        etNewPasswordConfirm = (EditText) view.findViewById(R.id.et_new_password_confirm);
        etNewPasswordConfirm.addTextChangedListener(this);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so no later tick or finish writes to the button of a destroyed view.
        btnGetIdentifyTimeCount.cancel();
        super.onDestroyView();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read whichever one changed, because the same watcher is registered on
        // each.
        password = etNewPassword.getText().toString().trim();
        passwordConfirm = etNewPasswordConfirm.getText().toString().trim();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


    }

    /**
     * Driven by the timer's callbacks: it locks btnGetIdentify and shows the seconds left, then
     * restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        private String btnTitle;

        public TimeCount(long millisInFuture, long countDownInterval, String btnTitle) {
            super(millisInFuture, countDownInterval);
            this.btnTitle = btnTitle;
        }

        @Override
        public void onFinish() {
            btnGetIdentify.setText(btnTitle);
            btnGetIdentify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetIdentify.setClickable(false);
            // Integer division drops the remainder, so 45300 ms shows "45秒".
            btnGetIdentify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
