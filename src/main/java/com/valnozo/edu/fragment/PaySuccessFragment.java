/*
 * Shows the payment result passed in the fragment arguments and offers two ways out. onAttach
 * reads payType and paySuccess; initView wires the buttons and then calls initData, which sets the
 * text. paySuccess "1" shows success, records a statistics event and opens a notice dialog; "0"
 * shows failure. payType "0" and "1" take the same path, and any other payType leaves the text
 * unchanged. The home button and the back press both return to the main index screen.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.dialog.DialogSingleButton;

/**
 * 支付成功 fragment
 *
 */
public class PaySuccessFragment extends BaseFragment implements
        View.OnClickListener {
    private Button btnPaySuccess;
    private Button btnCheckClass;
    private TextView tvSuccess;

    /**
     * onAttach replaces these defaults. getString returns null for a missing key, and null matches
     * neither value in initData, so no text is set.
     */
    private String payType = "0"; // 购买类型
    private String paySuccess = "0"; // 支付结果 0 失败  1 成功

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before attach; without them, bundle is null and getString throws.
        Bundle bundle = this.getArguments();
        payType = bundle.getString("payType");
        paySuccess = bundle.getString("paySuccess");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pay_success,
                container, false);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        btnPaySuccess = (Button) view.findViewById(R.id.btn_pay_success);
        btnCheckClass = (Button) view.findViewById(R.id.btn_check_class);
        tvSuccess = (TextView) view.findViewById(R.id.tv_success);
        btnPaySuccess.setOnClickListener(this);
        btnCheckClass.setOnClickListener(this);

        initData();
    }

    @Override
    protected void initData() {
        if ("0".equals(payType)) {
            //支付失败
            if ("0".equals(paySuccess)) {
                tvSuccess.setText("支付失败！");
            } else if ("1".equals(paySuccess)) {
                tvSuccess.setText("支付成功！");

                StatService.onEvent(mContext, "1", "支付成功", 1);
                DialogSingleButton alertDialog = new DialogSingleButton(mContext,"已将听课码信息发送到您的站内信及手机短信,请查收");
                alertDialog.show();
            }
        } else if ("1".equals(payType)) {
            //支付失败
            if ("0".equals(paySuccess)) {
                tvSuccess.setText("支付失败！");
            } else if ("1".equals(paySuccess)) {
                tvSuccess.setText("支付成功！");

                StatService.onEvent(mContext, "1", "支付成功", 1);
                DialogSingleButton alertDialog = new DialogSingleButton(mContext,"已将听课码信息发送到您的站内信及手机短信,请查收");
                alertDialog.show();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back opens the main index screen and then returns false.
        MainActivity.startActivity(mContext, "FRAGMENT_MAIN_INEX");
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v == btnPaySuccess) {
            MainActivity.startActivity(mContext, "FRAGMENT_MAIN_INEX");
        } else if (v == btnCheckClass) {
            // The class button opens the main class screen with an empty class id.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CLASS_ID", "");
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_CLASS");
            MainActivity.startActivity(mContext, bundle);
        }
    }
}
