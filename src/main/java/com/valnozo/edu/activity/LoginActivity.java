/*
 * Collects an account and password, checks them, and sends them through LoginTask. When the
 * launching intent carries OTHER_LOGIN set to "otherLogin", the request is a binding login that
 * also carries the third-party name, id and icon from the extras; otherwise it is a plain login.
 * afterTextChanged refreshes the account and password fields on every edit, so onClick and login
 * read the latest trimmed values instead of querying the views. The task reports back through
 * onSuccess or onFailure, and both dismiss the progress dialog that onClick shows before login
 * starts.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.LoginTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.StoreUtils;
import com.valnozo.edu.util.TaskUtil;
import com.ray.commonapi.utils.CommUtil;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends BaseEActivity implements TextWatcher, IDataCallBack, View.OnClickListener {
    @ViewInject(id = R.id.et_account)
    private EditText etAccount;
    @ViewInject(id = R.id.et_password)
    private EditText etPassword;
    @ViewInject(id = R.id.login_msg)
    private TextView tvLoginMsg; // 登录提示信息
    /**
     * The click attribute sends taps on this view to onClick, which tells the sources apart by
     * comparing view references.
     */
    @ViewInject(click = "onClick", id = R.id.btn_other_register)
    private LinearLayout btnOtherLogin;// 其它方式登录
    @ViewInject(click = "onClick", id = R.id.btn_submit)
    private Button btnLogin;// 登录按钮
    @ViewInject(click = "onClick", id = R.id.tv_fog_password)
    private TextView tv_fog_Password; // 忘记密码

    private TextView mTvBack; // 返回按钮
    private TextView mTvFunc; // 注册按钮
    private TextView mNavTitle;// 自定义nav标题
    private ImageView mTvBackImage;// 返回箭头

    // 自己的账号，密码
    private String account;
    private String password;

    // 第三方登录返回的 昵称，id
    private String otherName;
    private String otherId;
    /**
     * Only the value "otherLogin" selects binding mode, both in login and in the action bar setup.
     */
    private String fromOtherLogin;
    private String otherIcon;

    /**
     * Read from the "fromFlag" extra and compared with "1" when the back text or arrow is tapped.
     */
    private String fromFlag;// 来源页面标记
    String ip;
    private EditText ip_et;
    StoreUtils mStoreUtils;
    private Bundle bundle;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // 接收其它页面的数据

        bundle = getIntent().getExtras();
        // When the activity is opened without extras, all third-party fields stay null and login
        // uses the plain login API.
        if (bundle != null) {
            fromOtherLogin = bundle.getString("OTHER_LOGIN");
            otherName = bundle.getString("OTHER_LOGIN_NAME");
            otherId = bundle.getString("OTHER_LOGIN_ID");
            otherIcon = bundle.getString("OTHER_LOGIN_ICON");

        }
        fromFlag = this.getIntent().getStringExtra("fromFlag");

        // Hooks both input fields to this watcher so that account and password follow what is
        // typed.
        initData();

        mStoreUtils = StoreUtils.getInstance(this);

        // ip_et is looked up by hand rather than injected, and onClick reads it on every click, so
        // it must be set before any click can arrive.
        ip_et = (EditText) this.findViewById(R.id.et_ip);
    }

    private void initData() {
        etAccount.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    /**
     * Builds the JSON body from the current field values, picks the binding or plain endpoint, and
     * passes this activity as the callback so the result comes back to onSuccess or onFailure.
     */
    private void login() {
        if (fromOtherLogin != null) {
            if (fromOtherLogin.equals("otherLogin")) {
                // 绑定账号登录
                String data = JsonCreateUtils.getUtil().loginBindingJson(account, password, otherName, otherId, otherIcon, mContext);
                LoginTask loginTask = new LoginTask(mContext, data, this);
                loginTask.startLogin(TaskUtil.API_LOGIN_BINDING);
            }
        } else {
            String data = JsonCreateUtils.getUtil().loginJson(account, password, mContext);
            LoginTask loginTask = new LoginTask(mContext, data, this);
            loginTask.startLogin(TaskUtil.API_LOGIN);
        }
    }

    /**
     * 构造ActionBar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The default arrow, title and logo are switched off so that only the custom layout loaded
        // below is shown.
        mActionBar.setDisplayHomeAsUpEnabled(false);// 左侧是否有向左的小箭头
        mActionBar.setDisplayShowTitleEnabled(false);// 标题
        mActionBar.setDisplayShowHomeEnabled(false);// logo
        mActionBar.setDisplayShowCustomEnabled(true); // 自定义view

        mActionBar.setCustomView(R.layout.view_general_details); // 加载自定义的布局文件
        // The back text and the arrow both get this listener, and onClick handles them the same
        // way.
        mTvBack = ((TextView) mActionBar.getCustomView().findViewById(R.id.nav_back));// 包含左侧两个控件，一个文本，一个箭头
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);
        mTvBack.setVisibility(View.VISIBLE);

        mTvBackImage = ((ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow));
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);
        mTvBackImage.setVisibility(View.VISIBLE);

        mNavTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);

        mTvFunc = ((TextView) mActionBar.getCustomView().findViewById(R.id.nav_right_func));// menu item
        mTvFunc.setOnClickListener(this);

        mTvFunc.setText(getResources().getString(R.string.register));

        // Binding mode hides the register entry and the other-login button, so from this screen
        // the user can only bind an existing account.
        if (fromOtherLogin != null) {
            if (fromOtherLogin.equals("otherLogin")) {
                mNavTitle.setText(getResources().getString(R.string.we_chat_union_login_binding));// 绑定微信
                mTvFunc.setVisibility(View.GONE);
                btnOtherLogin.setVisibility(View.GONE);
            } else {
                mNavTitle.setText(getResources().getString(R.string.login));// 登录
                mTvFunc.setVisibility(View.VISIBLE);
                btnOtherLogin.setVisibility(View.VISIBLE);
            }
        } else {
            mNavTitle.setText(getResources().getString(R.string.login));// 登录
            mTvFunc.setVisibility(View.VISIBLE);
            btnOtherLogin.setVisibility(View.VISIBLE);
        }

        mNavTitle.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    public void onBackPressed() {
        // A press pops one fragment from the back stack at a time, and the default back handling
        // runs only when the stack is empty.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        // This runs for every clicked view, not only the login button, so the stored IP follows
        // the field even when the user navigates away.
        ip = ip_et.getText().toString().trim();
        mStoreUtils.setUserip(ip);

        if (v == btnLogin) {
            // inValid shows its own dialog when input is missing, and in that case no progress
            // dialog is opened.
            if (inValid()) {
                CommUtil.hideSoftInputMethod(mContext);
                // The progress dialog is shown before login so that onSuccess and onFailure, which
                // both dismiss it, have a dialog to close.
                pg.setMessage("正在登录...");
                pg.show();
                login();
            }
        } else if (v == tv_fog_Password) {
            startActivity(new Intent(mContext, FogPasswordActivity.class));
        } else if (v == mTvFunc) {
            startActivity(new Intent(mContext, RegisterActivity.class));
        } else if (v == mTvBack || v == mTvBackImage) {
            if ("1".equals(fromFlag)) {
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
            }
        } else if (v == btnOtherLogin) {
            // 其它方式登录
            Intent intent = new Intent(this, OtherLoginActivity.class);
            startActivity(intent);
            // Finishing here takes this login instance off the task, so leaving OtherLoginActivity
            // does not return to it.
            finish();
        }
    }

    /**
     * Checks the account first and then the password, and stops at the first failure. For example,
     * if both are empty, only the phone-number prompt appears. The values are already trimmed by
     * afterTextChanged, so input made only of spaces counts as empty.
     */
    private boolean inValid() {

        if (TextUtils.isEmpty(account)) {
            DialogSingleButton mdiDialogSingleButton = new DialogSingleButton(mContext, "请输入手机号");
            mdiDialogSingleButton.show();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            DialogSingleButton mdiDialogSingleButton = new DialogSingleButton(mContext, "请输入密码");
            mdiDialogSingleButton.show();
            return false;
        }

        if (password.trim().length() == 0) {
            DialogSingleButton mdiDialogSingleButton = new DialogSingleButton(mContext, "密码至少为6位数");
            mdiDialogSingleButton.show();
            return false;
        }

        return true;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Both fields are reread on any edit because the same watcher serves both and the Editable
        // argument does not say which field changed.
        account = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onSuccess(Object o) {
        pg.dismiss();
        // 处理登录结果
        ResData res = (ResData) o;
        // Status 0 saves the user info with the credentials that were sent, and status 1 shows the
        // server message under the form. Any other status only dismisses the progress dialog and
        // shows nothing.
        if (res.getStatus() == 0) {
            saveUserInfo(o, account, password);
        } else if (res.getStatus() == 1) {
            tvLoginMsg.setVisibility(View.VISIBLE);
            tvLoginMsg.setText(res.getMsg());
        }
    }

    @Override
    public void onFailure(String strMsg) {
        pg.dismiss();
        // Request failures use the same message label as status 1, so the user sees both kinds of
        // error in one place.
        tvLoginMsg.setVisibility(View.VISIBLE);
        tvLoginMsg.setText(strMsg);
        System.out.println("onFailure login:   " + strMsg);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 在onPause()中调用StatService.onPause，供统计SDK检测用户路径。
     */
    @Override
    protected void onPause() {
        // The statistics call runs before the superclass pause, and onResume below mirrors this
        // order in reverse.
        StatService.onPause(mContext);
        super.onPause();
    }

    /**
     * 在onResume()中调用StatService.onResume，供统计SDK检测用户路径。
     */
    @Override
    protected void onResume() {
        StatService.onResume(mContext);
        super.onResume();
    }
}
