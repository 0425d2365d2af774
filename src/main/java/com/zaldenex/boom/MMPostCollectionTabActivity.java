/*
 * Shows a screen with a toolbar and a tab strip over swipeable pages. onCreate inflates the
 * layout, lets ButterKnife fill the four view fields, makes the toolbar's navigation icon act as
 * Back, and gives a CollectionPagerAdapter to the ViewPager, whose pages the TabLayout then
 * mirrors as tabs. newIntent and start put no extras in the intent, so the screen takes no input
 * from its caller.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.api.BaseRewardActivity;

import java.util.ArrayList;

public class MMPostCollectionTabActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    public CollectionPagerAdapter pagerAdapter;

    public ArrayList fragments = null;
    /**
     * Holds the activity itself, which onCreate passes to the pager adapter as its Context.
     */
    public Context context = this;

    public static Intent newIntent(Context context) {
        return new Intent(context, MMPostCollectionTabActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(MMPostCollectionTabActivity.newIntent(context));
    }

    // lifecycle callback function

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_collection_tab);
        // Must follow setContentView, because binding finds the views in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // init viewpager
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), context);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of destroying them
        // when they scroll out of view.
        mViewPager.setOffscreenPageLimit(2);

        // init tablayout
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
