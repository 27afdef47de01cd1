/*
 * Shows the user agreement page from TaskUtil.USER_PROTOCAL in a WebView with JavaScript enabled,
 * under a custom action bar titled with the user_items string. The back label and the arrow both
 * call onBackPressed. That method pops a fragment back stack entry if there is one and otherwise
 * leaves the screen.
 */
package com.valnozo.edu.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.valnozo.edu.R;
import com.valnozo.edu.util.TaskUtil;
import com.ray.commonapi.utils.CommUtil;

public class UserItemActivity extends BaseEActivity implements View.OnClickListener
{
    private TextView mTvBack;
    private ImageView mTvBackImage;
    private TextView mNavTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_item);
        // Hides the soft keyboard as the page opens.
        CommUtil.hideSoftInputMethod(mContext);
        WebView webView = (WebView) findViewById(R.id.web_user_item);
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(TaskUtil.USER_PROTOCAL);
    }

    private void initActionbar()
    {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);

        mTvBack = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_back);
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);

        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);

        mNavTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);
        mNavTitle.setText(getResources().getString(R.string.user_items));
        mNavTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The action bar is built when the options menu is created; returning true shows the menu
        // even though it is empty.
        initActionbar();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if (v == mTvBack || v == mTvBackImage)
        {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back never steps through the WebView's own page history: it pops a fragment entry if
        // there is one, and otherwise closes the activity.
        if (fragmentManager.getBackStackEntryCount() == 0)
        {
            super.onBackPressed();
        }
        else
        {
            fragmentManager.popBackStack();
        }
    }
}
