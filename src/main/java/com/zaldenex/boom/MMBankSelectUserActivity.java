/*
 * Shows a screen with a toolbar and a tabbed pager whose pages come from FollowPagerAdapter.
 * onCreate inflates the layout, fills the three view fields through ButterKnife, makes the toolbar
 * the action bar with an up arrow, and links the tabs to the pager. onCreateOptionsMenu then
 * installs the toolbar listeners. Menu item clicks are consumed with no action, and the navigation
 * arrow closes the screen.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.api.BaseRewardActivity;

public class MMBankSelectUserActivity extends BaseRewardActivity {

    /**
     * Holds this activity so it can be handed to the pager adapter.
     */
    public Context context = this;

    @BindView(R.id.toolbar)      Toolbar mToolbar;
    @BindView(R.id.viewPager)    ViewPager mViewPager;
    @BindView(R.id.tabLayout)    TabLayout mTabLayout;

    public FollowPagerAdapter pagerAdapter;

    /**
     * Builds a plain launch intent for this screen, with no extras.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, MMBankSelectUserActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_bank_select_user);

        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // must precede any use of mToolbar.
        ButterKnife.bind(this);

        this.setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagerAdapter = new FollowPagerAdapter(this.getSupportFragmentManager(), context);

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(2);

        // Runs after setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Listeners are attached here rather than in onCreate. The empty switch means every item
        // click is consumed with no effect.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                }

                return true;
            }
        });

        // The up arrow simply finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return true;
    }
}
