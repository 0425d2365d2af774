/*
 * Lets a user reward a post and see the rewards it already has. start packs the post into the
 * intent, and onCreate reads it back and builds a two-page pager whose tabs show an icon and a
 * count. It also shows a floating button that opens the reward flow through RewardClickListener,
 * but only when the post is not the user's own. The adapter keeps references to both page
 * fragments so that RewardCallback can ask the matching page to reload after a reward succeeds.
 * setFirstTabTitle and setSecondTabTitle let other code replace the placeholder count in each tab.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.model.MDPost;

import java.util.ArrayList;

public class MMPostMoneyRewardActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab)
    FloatingActionButton mFAB;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Read from the EXTRA_POST extra in onCreate. RewardClickListener and RewardCallback reach the
     * post through this field.
     */
    public MDPost post;
    public RewardPagerAdapter pagerAdapter;

    public Context context = this;

    public static void start(Context context, MDPost post) {
        Intent intent = new Intent(context, MMPostMoneyRewardActivity.class);
        // MDPost goes in as a Serializable to match the getSerializableExtra read in onCreate.
        // Launching this activity without this extra leaves post null, and onCreate then fails
        // when it reads the post's user.
        intent.putExtra("EXTRA_POST", post);
        context.startActivity(intent);
    }

    // lifecycle callback function

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_money_reward);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        post = (MDPost) intent.getSerializableExtra("EXTRA_POST");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // init viewpager
        pagerAdapter = new RewardPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);

        // init tablayout
        mTabLayout.setupWithViewPager(mViewPager);
        // Must come after setupWithViewPager, because the tabs it decorates exist only once the
        // TabLayout has filled itself from the adapter; before that, getTabAt returns null.
        setupTabIcons();

        // floating action button, hidden on the user's own post
        mFAB.setVisibility(post.getUser().getId().equals(FirebaseAuth.getInstance().getUid()) ? View.GONE : View.VISIBLE);
        mFAB.setOnClickListener(new RewardClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();

        return true;
    }

    public void setSecondTabTitle( int count){
        // Index 1 is the diamond tab. The tab exists only after onCreate has run
        // setupWithViewPager, so this call is valid only from then on.
        mTabLayout.getTabAt(1).setText(String.valueOf(count));
    }

    public void setFirstTabTitle(int count){
        mTabLayout.getTabAt(0).setText(String.valueOf(count));
    }

    public final void setupTabIcons() {
        mTabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_reward_diamond);
        mTabLayout.getTabAt(0).setIcon(R.drawable.ic_tab_reward_money);
    }

    public class RewardPagerAdapter extends FragmentPagerAdapter {

        /**
         * Gains one entry on each getItem call. FragmentPagerAdapter calls getItem only when the
         * FragmentManager does not yet hold a fragment for that position.
         */
        public ArrayList fragments = new ArrayList<PostListFragment>();

        public PostListFragment firstFragment;
        public PostListFragment secondFragment;

        /**
         * Reloads the first page through loadMembers, and does nothing if that page has not been
         * created yet.
         */
        public void releaseFirstFragment(){
            if(firstFragment != null){
                firstFragment.loadMembers();
            }
        }

        public void releaseSecondFragment(){
            if(secondFragment != null){
                secondFragment.loadMembers();
            }
        }

        public RewardPagerAdapter(FragmentManager fm, Context context) {
            super(fm);

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns either a new fragment from getItem or one the
            // FragmentManager already holds, for example after the activity is recreated. The
            // references are refreshed here because getItem is skipped in that second case.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                secondFragment = (PostListFragment) item;
            } else {
                firstFragment = (PostListFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Both tabs start with the text "0", and any other position gets an empty title.
            String title = "";
            switch (position) {
                case 0:
                case 1:
                    title = "0";
                    break;
            }

            return title;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                // Any position other than 1, not just 0, builds the first page, with 0 as the
                // first argument to newInstance.
                default:
                    fragment = PostListFragment.newInstance(0, post);
                    firstFragment = (PostListFragment) fragment;

                    break;
                case 1:
                    fragment = PostListFragment.newInstance(1, post);
                    secondFragment = (PostListFragment) fragment;
                    break;
            }

            fragments.add(fragment);
            return fragment;
        }
    }
}
