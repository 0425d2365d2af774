/*
 * Shows the user's favorite groups in a single-column list with pull-to-refresh. When the user
 * picks the complete menu action, it sends the ids of the adapter's favorite groups to the server
 * and closes once the call succeeds. The adapter holds the group data and reloads it itself. The
 * activity only hands the adapter the swipe layout on each reload, once in onCreate and again on
 * every swipe.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.output.MDOGroupFavoriteAdd;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import animator.CustomItemAnimator;

import app.network.ApiResultObserver;

@Deprecated
public class MMGroupEditFavoriteActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    public MenuItem menuComplete;
    /**
     * Alias for this activity, used wherever a Context is passed to the adapter and layout
     * manager.
     */
    public Context context = this;
    public MMGroupEditFavoriteRecyclerViewAdapter favoriteAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MMGroupEditFavoriteActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmgroup_edit_favorite);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        favoriteAdapter = new MMGroupEditFavoriteRecyclerViewAdapter(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(favoriteAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFavorites();
            }
        });
        mSwipeRefreshLayout.setEnabled(true);

        // Initial load, so the list fills without a swipe; it needs favoriteAdapter, so it must
        // come after the adapter is created.
        refreshFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_create_complete, menu);
        menuComplete = menu.findItem(R.id.menu_complete);
        // The navigation listener is attached once the menu exists; it closes the screen without
        // sending anything.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including home, returns false so default menu handling applies.
        if(item.getItemId()!=R.id.menu_complete)
            return false;

        // Ids follow the order of getFavoriteGroups; an empty list is still sent as a request.
        ArrayList<Integer> groupIdList = new ArrayList<>();
        for (MDGroup group : favoriteAdapter.getFavoriteGroups()) {
            groupIdList.add(group.getId());
        }

        // The result is observed on the main thread because finish touches the UI; on failure the
        // screen stays open and ApiResultObserver deals with the error.
        MMAPI.getEndpointInstance().putGroupFavorite(new MDOGroupFavoriteAdd(groupIdList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver(){

                    @Override
                    public void handleSuccess(BaseApiResult apiResultObject) {
                        apiResultObject = (APIObjectResultKT) apiResultObject;
                        finish();
                    }
                });
        return true;
    }



    /**
     * Pure delegation: the adapter reloads its data and receives the swipe layout along with the
     * call.
     */
    public void refreshFavorites(){
        favoriteAdapter.refreshGroupData(mSwipeRefreshLayout);
    }

}
