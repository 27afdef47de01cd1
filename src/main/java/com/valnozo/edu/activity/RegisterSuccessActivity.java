/*
 * Shows the registration-success page with a custom action bar whose back text reads as a login
 * link. Both that text and the login button open LoginActivity.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnozo.edu.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * "注册成功"页面
 */
public class RegisterSuccessActivity extends BaseEActivity implements
        View.OnClickListener {

    /**
     * Bound through the afinal annotation; onCreate also sets the listener directly.
     */
    @ViewInject(id = R.id.btn_login, click = "onClick")
    private Button btnLogin;

    private TextView mTvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);
        mActionBar.setTitle(getResources().getString(R.string.free_register));
        mTvBack = (TextView) mActionBar.getCustomView().findViewById(
                R.id.nav_back);
        mTvBack.setText("登录");
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either view starts LoginActivity without finishing this one, so this page stays on the
        // back stack.
        if (v == mTvBack || v == btnLogin) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

}
