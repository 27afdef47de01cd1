/*
 * Shows the coupon-choice step of a video purchase as one VideoBuyUseCouponFragment, chosen when
 * the "KEY_FRAGMENT" extra is "FRAGMENT_USE_COUPON". onCreate and onNewIntent both store the
 * latest extras and call setTabSelection, which removes any current fragment and adds a fresh one
 * with the bundle as its arguments. onCreateOptionsMenu checks the same flag to set the title and
 * build the custom action bar. The back label, the arrow and the system back key all end in
 * openClassDetailsVideo, which finishes the activity.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.VideoBuyUseCouponFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IAttentionAllListener;
import com.valnozo.edu.interfaces.ISendSignCodeListener;

public class UseCouponActivity extends BaseEActivity implements View.OnClickListener, AppListener.IBackPressListener
{
    private TextView mTvBack;
    private ImageView mTvBackImage;
    private ImageView mTvShareImage;
    private ImageView mIvShoppingCard;
    private TextView mTvSend;
    private TextView mTvTitle;
    private Bundle bundle;
    private BaseFragment mBackHandedFragment;
    /**
     * Overwritten in onCreate by the extra; setTabSelection and onCreateOptionsMenu both test this
     * flag.
     */
    private String mainFlag = "FRAGMENT_MAP_CLASS";
    private String actionBarTitle;
    private VideoBuyUseCouponFragment mVideoBuyUseCouponFragment;
    /**
     * Read from the "classId" extra and passed to openClassDetailsVideo on every back path.
     */
    private String classId;

    private MenuItem mMenuItem;
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        bundle = getIntent().getExtras();
        // Extras are required here, because bundle is dereferenced without a null check.
        mainFlag = bundle.getString("KEY_FRAGMENT");
        classId = bundle.getString("classId");
        System.out.println("bundle: " + bundle);
        setTabSelection();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        bundle = intent.getExtras();
        // An intent without extras still sets bundle to null, but it leaves the flag and the shown
        // fragment unchanged.
        if (intent.getExtras() != null)
        {
            mainFlag = intent.getExtras().getString("KEY_FRAGMENT");
            setTabSelection();
        }
    }

    private void setTabSelection()
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // hideFragments removes the current fragment and sets the field to null, so the check
        // below always passes and every call builds a new instance.
        hideFragments(transaction);

        if (mainFlag.equals("FRAGMENT_USE_COUPON"))
        {
            if (mVideoBuyUseCouponFragment == null)
            {
                mVideoBuyUseCouponFragment = new VideoBuyUseCouponFragment();
                // replace clears whatever else is in R.id.content, not only the fragment removed
                // above.
                transaction.replace(R.id.content, mVideoBuyUseCouponFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
            // Arguments are set before commit attaches the fragment, while setArguments is still
            // allowed on it.
            mVideoBuyUseCouponFragment.setArguments(bundle);
            transaction.show(mVideoBuyUseCouponFragment);
        }
        // For any other flag the transaction only removes the old fragment.
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Any other flag leaves the action bar in its default state with no title.
        if (mainFlag.equals("FRAGMENT_USE_COUPON"))
        {
            actionBarTitle = getResources().getString(R.string.using_coupons);
            initDetailsActionbar();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public static void startActivity(Context mContext, String value)
    {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT", value);
        startActivity(mContext, bundle);
    }

    public static void startActivity(Context mContext, Bundle bundle)
    {
        Intent intent = new Intent(mContext, UseCouponActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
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
        mTvTitle.setText(actionBarTitle);
        mTvTitle.setVisibility(View.VISIBLE);

        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);

    }

    /**
     * Removes the fragment and forgets it rather than hiding it, so the next selection always
     * starts from a new fragment.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (mVideoBuyUseCouponFragment != null)
        {
            transaction.remove(mVideoBuyUseCouponFragment);
            mVideoBuyUseCouponFragment = null;
        }
    }

    private boolean isAttention = false;

    private IAttentionAllListener.ISetAttentionListener setAttentionListener;
    private ISendSignCodeListener sendSignCodeListener;

    @Override
    public void onClick(View v)
    {
        // The back label and the arrow image are matched here, and a tap on either closes the
        // screen through openClassDetailsVideo.
        if (v == mTvBackImage || v == mTvBack)
        {
            openClassDetailsVideo(classId);
        }
    }

    /**
     * Both back routes end here, and the method closes the activity.
     */
    protected void openClassDetailsVideo(String classId)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The default handling runs first, then openClassDetailsVideo finishes the activity, so
        // back closes the screen even when the fragment back stack has entries;
        // mBackHandedFragment is not consulted.
        super.onBackPressed();
        openClassDetailsVideo(classId);
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment)
    {
        // Stores the fragment that registers for back handling.
        this.mBackHandedFragment = selectedFragment;
    }


}
