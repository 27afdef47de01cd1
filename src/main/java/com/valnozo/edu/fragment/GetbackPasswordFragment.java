/*
 * Entry step of password recovery: the user types a phone number or user name and picks recovery
 * by SMS or by email. Both buttons run the same check on the trimmed text and hand it to the host
 * FogPasswordActivity through updateMobile. Only after that do they pass a flag naming the next
 * step, so the value is stored before the step changes. The IDataCallBack and focus methods are
 * empty.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.FogPasswordActivity;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;

public class GetbackPasswordFragment extends BaseFragment implements View.OnClickListener, IDataCallBack, View.OnFocusChangeListener {
    private Button btnGetbackByMobile;
    private Button btnGetbackByEmail;
    private EditText etMobile;
    /**
     * Null if the host is not a FogPasswordActivity; onClick uses it without a check.
     */
    private FogPasswordActivity parentActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FogPasswordActivity) {
            parentActivity = (FogPasswordActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fregment_getbackpwd_index, container, false);
        initView();
        return view;
    }


    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onFailure(String statusCode) {

    }

    @Override
    public void onClick(View view) {
        if (view == btnGetbackByMobile) {
            // The text is trimmed, so whitespace alone fails this check and the trimmed text is
            // passed on.
            if (etMobile.getText() != null && !etMobile.getText().toString().trim().equals("")) {
                parentActivity.updateMobile(etMobile.getText().toString().trim());
                // Logs the untrimmed text, which can differ from the stored value by surrounding
                // spaces.
                System.out.println("mobile in getmobile: "+etMobile.getText().toString());
                parentActivity.updateDetailsFlag("FRAGMENT_FORGOT_PWD_MOBILE");
            } else {
                // The message says the phone number or user name cannot be empty.
                DialogSingleButton alertDialog = new DialogSingleButton(mContext,"手机号/用户名不能为空");
                alertDialog.show();
            }
        } else if (view == btnGetbackByEmail) {
            // Same check and storing as the SMS branch; only the step flag passed differs.
            if (etMobile.getText() != null && !etMobile.getText().toString().trim().equals("")) {
                parentActivity.updateMobile(etMobile.getText().toString().trim());
                System.out.println("mobile in getmobile: "+etMobile.getText().toString());
                parentActivity.updateDetailsFlag("FRAGMENT_FORGOT_PWD_EMAIL");
            } else {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext,"手机号/用户名不能为空");
                alertDialog.show();
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    protected void initView() {
        btnGetbackByMobile = (Button) view.findViewById(R.id.btn_getback_bymobile);
        btnGetbackByEmail = (Button) view.findViewById(R.id.btn_getback_byemail);
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // comparing the view with each field.
        btnGetbackByEmail.setOnClickListener(this);
        btnGetbackByMobile.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
