/*
 * Greets a user who signed in through WeChat by name and avatar, then offers two paths: link to an
 * existing account or register a new one. onCreate reads the avatar URL, the display name and the
 * third-party id from the launch extras. The two buttons send those three values to LoginActivity
 * or RegisterActivity under the OTHER_LOGIN_* keys. The action-bar back label and arrow close the
 * screen.
 */
package com.valnozo.edu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UnionLoginActivity extends BaseEActivity implements View.OnClickListener
{

    /**
     * Avatar URL, read from the extra stored under "KEY_CLASS_ID".
     */
    private String photo = "";
    private String name = "";
    private String otherId = "";
    private TextView nameTv;
    private SimpleDraweeView urlP;
    private Bundle bundle;
    private TextView mTvBack;
    private ImageView mTvBackImage;
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The launcher must supply extras, because bundle is read here without a null check.
        bundle = getIntent().getExtras();
        photo = bundle.getString("KEY_CLASS_ID");
        name = bundle.getString("KEY_TYPE_NAME");
        otherId = bundle.getString("OTHER_LOGIN_ID");
        setContentView(R.layout.activity_uniton_login);
        // The action bar is set up before initView fills in the greeting and the avatar.
        initDetailsActionbar();
        initView();
    }

    private void initDetailsActionbar()
    {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);

        mTvBack = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_back);
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);

        mTvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);
        mTvTitle.setText(getString(R.string.we_chat_union_login));
        mTvTitle.setVisibility(View.VISIBLE);

        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);

    }

    private void initView()
    {
        urlP = (SimpleDraweeView) findViewById(R.id.union_login_photo);
        findViewById(R.id.union_now).setOnClickListener(this);
        findViewById(R.id.union_register).setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.union_name);
        initData();
    }

    private void initData()
    {
        // The greeting is a fixed Chinese "Dear WeChat user," prefix followed by the display name
        // from the extras.
        nameTv.setText("亲爱的微信用户，" + name);
        // The photo string is parsed as a URI and handed to the SimpleDraweeView, which loads the
        // image.
        urlP.setImageURI(Uri.parse(photo));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.union_now:
            // Link path: the "OTHER_LOGIN" marker tells LoginActivity this is a third-party login.
            // finish() then closes this screen, so pressing back from login does not return here.
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("OTHER_LOGIN", "otherLogin");
            bundle.putString("OTHER_LOGIN_NAME", name);
            bundle.putString("OTHER_LOGIN_ID", otherId);
            bundle.putString("OTHER_LOGIN_ICON", photo);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            break;
        case R.id.union_register:
            Intent intent1 = new Intent(this, RegisterActivity.class);
            Bundle bundle1 = new Bundle();
            // Register path: the marker is sent under "KEY_CLASS_ID" instead of "OTHER_LOGIN".
            // This screen is not finished, so pressing back from registration returns to this
            // choice.
            bundle1.putString("KEY_CLASS_ID", "otherLogin");
            bundle1.putString("OTHER_LOGIN_NAME", name);
            bundle1.putString("OTHER_LOGIN_ID", otherId);
            bundle1.putString("OTHER_LOGIN_ICON", photo);
            intent1.putExtras(bundle1);
            startActivity(intent1);
            break;
        // Both action-bar back views close the screen directly, without any other navigation.
        case R.id.nav_back:
        case R.id.nav_left_arrrow:
            finish();
            break;
        default:
            break;
        }
    }
}
