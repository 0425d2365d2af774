/*
 * Opens a screen whose single-column list is built by ReportDetailAdapter for a given post,
 * comment and group id, and reloads it on pull-to-refresh. createIntent packs the ids, and
 * onCreate unpacks them and builds the adapter from them. loadDetail hands the swipe layout to
 * adapter.refresh, both when the screen opens and on every pull.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;

public class MMReprotDetailActivity extends AppCompatActivity {

    private Context context = this;
    private ReportDetailAdapter adapter;

    /**
     * Kept as a primitive, so a missing group extra stays 0 and reaches the adapter as 0. postId
     * and commentId are turned into null instead.
     */
    private int groupId;

    private Integer postId;
    private Integer commentId;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Ids are always put, even when null, and a null Integer extra reads back as the default 0 in
     * onCreate.
     */
    public static Intent createIntent(Context context, Integer postId, Integer commentId, Integer groupId) {
        Intent intent = new Intent(context, MMReprotDetailActivity.class);
        intent.putExtra("EXTRA_REPORT_POST_ID", postId);
        intent.putExtra("EXTRA_REPORT_COMMENT_ID", commentId);
        intent.putExtra("EXTRA_REPORT_GROUP_ID", groupId);
        return intent;
    }
    public static void start(Integer postId, Integer commentId, Integer groupId, Context context) {
        context.startActivity(createIntent(context, postId, commentId, groupId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmreprot_detail);
        ButterKnife.bind(this);

        // 0 also stands for an absent id, so a real post or comment id of 0 reaches the adapter as
        // null.
        postId = getIntent().getIntExtra("EXTRA_REPORT_POST_ID", 0);
        commentId = getIntent().getIntExtra("EXTRA_REPORT_COMMENT_ID", 0);
        groupId = getIntent().getIntExtra("EXTRA_REPORT_GROUP_ID", 0);
        if (commentId == 0) {
            commentId = null;
        }
        if(postId == 0) {
            postId = null;
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1,
                GridLayoutManager.VERTICAL, false);

        adapter = new ReportDetailAdapter(context, postId, commentId, groupId);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });

        mSwipeRefreshLayout.setEnabled(true);
        loadDetail();
    }

    /**
     * Called when the screen opens and on every pull; the adapter receives the swipe layout with
     * each call.
     */
    public void loadDetail() {
        adapter.refresh(mSwipeRefreshLayout);
    }

}
