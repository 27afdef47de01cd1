/*
 * Shows the result of asking the server to send a password-reset email for the login name passed
 * in as the "mobile" argument. onAttach reads that argument. onCreateView inflates the layout,
 * wires the back button and calls initView, which sends the request at once, so each creation of
 * the view sends one request. The callback then fills tvEmail with either a masked address or the
 * server's message, and shows or removes tvGotoEmail.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.EmailSendTask;

public class GetPwdByEmailFragment extends BaseFragment {
    private TextView tvEmail;
    private TextView tvGotoEmail;
    private Button btnBack = null;
    private String mobile;
    private String email;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is dereferenced, so arguments must be set before attach. Without the key,
        // mobile stays null and String.format later writes it as the text null.
        if (getArguments().containsKey("mobile")) {
            mobile = getArguments().getString("mobile");
            System.out.println("mobile in GetPwdByEmailFragment: " + mobile);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_findpwd_byemail, container, false);
        tvEmail = (TextView) view.findViewById(R.id.tv_email_password_1);
        tvGotoEmail = (TextView) view.findViewById(R.id.tv_email_password_2);
        // INVISIBLE keeps the view's space while the server has not answered. A success makes it
        // VISIBLE, while an error uses GONE so it takes no space.
        tvGotoEmail.setVisibility(View.INVISIBLE);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns to login by starting LoginActivity with an explicit intent.
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
            }
        });

        initView();
        return view;
    }

    @Override
    protected void initView() {
        // Builds {"loginName":"<mobile>"} by hand, and the value is inserted through %s as it
        // stands.
        StringBuffer data = new StringBuffer();
        data.append("{\"loginName\":");
        data.append(String.format("\"%s\"", mobile));
        data.append("}");
        System.out.println("loginname in GetPwdByEmailFragment:" + data.toString());
        EmailSendTask meEmailSendTask = new EmailSendTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object strMsg) {
                ResData res = (ResData) strMsg;
                System.out.println("getStatus" + res.getStatus());
                System.out.println("getMsg" + res.getMsg());
                System.out.println("getData" + res.getData());
                tvGotoEmail.setVisibility(View.VISIBLE);

                // Status 0 means the server put the target address in data. Any other status
                // carries its reason in msg.
                if (res.getStatus() == 0) {
                    email = res.getData();
                    StringBuffer strEmail = new StringBuffer();
                    strEmail.append("已经向邮箱");
                    StringBuffer emailAddress = new StringBuffer(email);
                    // position of the last '@' in the address
                    int index = 0;
                    for (int i = 0; i < emailAddress.toString().toCharArray().length; i++) {
                        if (emailAddress.toString().toCharArray()[i] == '@') {
                            index = i;
                        }
                    }
                    // mask the local part except its first two characters
                    char[] emailAddressStar = emailAddress.toString().toCharArray();
                    for (int i = 2; i < index; i++) {
                        emailAddressStar[i] = '*';
                    }
                    strEmail.append(new String(emailAddressStar));
                    strEmail.append("发送验证邮件");
                    // The text reads: a verification email has been sent to the mailbox <masked
                    // address>.
                    tvEmail.setText(strEmail);
                } else {
                    tvEmail.setText(res.getMsg());
                    tvEmail.setTextColor(Color.RED);
                    tvGotoEmail.setVisibility(View.GONE);
                }
            }

            // A transport failure shows its message in red and hides tvGotoEmail.
            @Override
            public void onFailure(String strMsg) {
                tvEmail.setText(strMsg);
                tvEmail.setTextColor(Color.RED);
                tvGotoEmail.setVisibility(View.GONE);
            }
        });
        // Starts the request built above. Its callbacks write to tvEmail and tvGotoEmail, which
        // onCreateView sets before calling initView.
        meEmailSendTask.getEmailSend();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
