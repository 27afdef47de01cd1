/*
 * Shows one search fragment inside the main layout with its tab bar hidden, picking the fragment
 * from the "KEY_FRAGMENT" extra. The static startActivity helpers put that key, or a caller's
 * whole bundle, into the launch intent. onCreate reads the extras, clears restored fragments and
 * calls setFragmentSelection, which adds a ClassSearchFragment for "FRAGMENT_CLASS_SEARCH" and
 * gives it the whole bundle as arguments. A back press goes first to the fragment registered
 * through setSelectedFragment, then to the fragment back stack, then to the default behaviour, and
 * the action-bar back views use the same path.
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
import com.valnozo.edu.R;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.ClassSearchFragment;
import com.valnozo.edu.interfaces.AppListener;

public class SearchResultActivity extends BaseEActivity implements AppListener.IBackPressListener, View.OnClickListener
{
    /**
     * The launch extras, kept so the same bundle can become the fragment's arguments; null when
     * the activity is started without extras.
     */
    private Bundle bundle;
    private String detailsFlag;
    private TextView mTvBack;
    private ImageView mTvBackImage;
    /**
     * The fragment that gets the first chance at back presses; null until a fragment registers
     * through setSelectedFragment.
     */
    private BaseFragment mBackHandedFragment;

    private ClassSearchFragment mClassSearchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The shared main layout has a tab group that this screen does not show.
        findViewById(R.id.rg_tab).setVisibility(View.GONE);
        bundle = getIntent().getExtras();
        // Runs before initData adds its own fragment to the same R.id.content container.
        removeRestoredFragments(savedInstanceState, R.id.content);
        initData();
    }

    public void initData()
    {
        // Without extras no fragment is added and the content area stays empty.
        if (bundle != null)
        {
            detailsFlag = bundle.getString("KEY_FRAGMENT");
            setFragmentSelection();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The selected fragment gets the first chance to handle back
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed())
        {
            // With nothing left on the fragment back stack, the default behaviour runs and the
            // activity closes; otherwise only the top entry is popped.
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

    private void setFragmentSelection()
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Any other flag value commits a transaction that only removes the previous fragment, so
        // the content area ends up empty.
        if (detailsFlag.equals("FRAGMENT_CLASS_SEARCH"))
        {
            mClassSearchFragment = new ClassSearchFragment();
            mClassSearchFragment.setArguments(bundle);
            transaction.add(R.id.content, mClassSearchFragment);
            transaction.show(mClassSearchFragment);
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction)
    {
        // The old fragment is removed rather than hidden, so each selection starts a new instance.
        if (mClassSearchFragment != null) transaction.remove(mClassSearchFragment);
    }

    /**
     * Wraps a single fragment key in a new bundle, so startActivity(context,
     * "FRAGMENT_CLASS_SEARCH") opens the class search.
     */
    public static void startActivity(Context mContext, String value)
    {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FRAGMENT", value);
        startActivity(mContext, bundle);
    }

    /**
     * The caller's bundle holds the fragment key along with any arguments the fragment reads,
     * since the whole bundle is passed on.
     */
    public static void startActivity(Context mContext, Bundle bundle)
    {
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment)
    {
        this.mBackHandedFragment = fragment;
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

        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The custom action bar is built here rather than in onCreate; returning true keeps the
        // options menu shown even though nothing is inflated into it.
        initDetailsActionbar();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // The back label and the arrow both go through onBackPressed, so they act like the
        // hardware back key.
        if (v == mTvBack || v == mTvBackImage)
        {
            onBackPressed();
        }
    }
}
