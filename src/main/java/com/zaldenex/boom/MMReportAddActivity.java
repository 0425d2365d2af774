/*
 * Lets the user pick one reason from a list loaded into ReportConfigAdapter and send it as a
 * report or as a violation deletion against a post, comment, group or user. startReport packs the
 * target ids into the intent and parks the post object in a static field. onCreate reads both
 * back, sets up the list and pull-to-refresh, and records each tapped item in reportId and
 * reportName. The menu action checks the choice and then calls submitReport for type 5 or
 * submitViolation for type 6. Each of these sends an MDOReportAdd, logs analytics on success and
 * closes the screen.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.snackbar.Snackbar;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDPost;
import com.zaldenex.boom.model.MDReportConfig;
import com.zaldenex.boom.model.output.MDOReportAdd;

import app.analytics.AnalyticsTracker;
import app.network.ApiResultObserver;

import com.trello.rxlifecycle3.android.ActivityEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import logging.Logger2;

public class MMReportAddActivity extends BaseRewardActivity {

    /**
     * Supplies the selectable reasons, and through getOtherContent the free text typed for the 其他
     * item.
     */
    private ReportConfigAdapter adapter;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // Handed over by startReport and cleared again once onCreate has taken it
    static private MDPost pendingPost;

    private MDPost post = null;

    /**
     * Id of the reason tapped last. It stays 0 until an item is clicked and is sent unchanged by
     * both submit methods.
     */
    private int reportId = 0;
    /**
     * For these target ids, null means no target. onCreate maps both a missing extra and a 0 extra
     * to null.
     */
    private Integer postId;
    private Integer commentId;
    private Integer groupId;
    private String reportUserData;
    /**
     * Free text sent with the request. It is kept only when the picked name contains 其他 and is
     * reset to null before any other submission.
     */
    private String reportReason = null;
    /**
     * Name of the picked reason. While it is null, the submit action sends nothing.
     */
    private String reportName = null;
    /**
     * In submitViolation this picks whether the deletion is logged as an admin or a moderator
     * action. Any other value, including null, logs no deletion event.
     */
    private MDEGroupStatus groupStatus;

    /**
     * Each id and the status are added only when non-null, so onCreate finds no extra for an
     * absent one. reportType picks the submit path later: 5 calls submitReport and 6 calls
     * submitViolation. Any other value still loads the list but never submits.
     */
    public static void startReport(MDPost post, Integer postId, Integer commentId, Integer groupId, String reportUserData, Context context, int reportType, MDEGroupStatus status) {
        Intent intent = new Intent(context, MMReportAddActivity.class);

        if (postId != null) {
            intent.putExtra("REPORT_POST_DATA", postId);
        }
        if (commentId != null) {
            intent.putExtra("REPORT_COMMENT_DATA", commentId);
        }
        if (groupId != null) {
            intent.putExtra("REPORT_GROUP_DATA", groupId);
        }
        if (reportUserData != null) {
            intent.putExtra("REPORT_USER_DATA", reportUserData);
        }
        if (status != null) {
            intent.putExtra("REPORT_GROUP_ADMIN_DATA", status);
        }
        pendingPost = post;
        intent.putExtra("REPORT_TYPE", reportType);
        //5是檢舉,6是刪除違規
        context.startActivity(intent);
    }
    /**
     * Passes a null status, so a type 6 submission started here logs no admin or moderator
     * deletion event.
     */
    public static void startReportWithoutStatus(MDPost post,Integer postId, Integer commentId, Integer groupId, String reportUserData, Context context, int reportType) {
        startReport(post,postId,commentId,groupId,reportUserData,context,reportType,null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmreport_add);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Type 6 also renames the menu action in onCreateOptionsMenu, which reads the intent again
        // instead of using a stored field.
        int type = getIntent().getIntExtra("REPORT_TYPE", 0);
        if (type == 6) { //刪除違規
            mToolbar.setTitle("刪除列表");
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clearing the static right after reading it leaves this activity with the only reference.
        // A recreated activity reads null here, and submitViolation then skips the list removal
        // and the logging.
        post = pendingPost;
        pendingPost = null;
        // getIntExtra gives 0 for a missing extra and for an id that really is 0, and the checks
        // below turn 0 into null, so an id of 0 counts as no target. For example, postId 12 with
        // commentId null ends as postId 12 and commentId null.
        postId = getIntent().getIntExtra("REPORT_POST_DATA", 0);
        commentId = getIntent().getIntExtra("REPORT_COMMENT_DATA", 0);
        groupId = getIntent().getIntExtra("REPORT_GROUP_DATA", 0);
        reportUserData = getIntent().getStringExtra("REPORT_USER_DATA");
        groupStatus = (MDEGroupStatus) getIntent().getSerializableExtra("REPORT_GROUP_ADMIN_DATA");

        if (commentId == 0) {
            commentId = null;
        }
        if (groupId == 0) {
            groupId = null;
        }
        if(postId == 0) {
            postId = null;
        }

        // One column, vertical, not reversed, so the grid acts as a plain list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1,
                GridLayoutManager.VERTICAL, false);

        adapter = new ReportConfigAdapter(this);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReports();
            }
        });

        mSwipeRefreshLayout.setEnabled(true);
        // Loads the reasons once when the screen opens; pull-to-refresh repeats the same call.
        loadReports();

        // A tap only records the chosen id and name, and a later tap overwrites them. Nothing is
        // sent until the menu action.
        adapter.setItemInnerClickListener((innerPos, outerPos, itemData) -> {
            reportId = itemData.getId();
            reportName = itemData.getName();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_report_add, menu);
        // Type 6 renames the first item of menu_report_add.
        int type = getIntent().getIntExtra("REPORT_TYPE", 0);
        if (type == 6) { //刪除違規
            menu.getItem(0).setTitle("刪除");
        }
        // Checks the choice, then dispatches on report type. With no reason picked, nothing
        // happens. A name containing 其他 needs non-empty text from the adapter; without it a
        // snackbar is shown and nothing is sent. Any other name clears reportReason, so typed text
        // is not sent. The click is consumed in every one of these cases, even when the type is
        // neither 5 nor 6.
        MenuItem.OnMenuItemClickListener listener = item -> {
            int id = item.getItemId();
            if (id == R.id.menu_add_report) {
                reportReason = adapter.getOtherContent();
                if (reportName == null) {
                } else if (reportName.contains("其他")) {
                    if (TextUtils.isEmpty(reportReason)) {
                        Snackbar.make(mCoordinatorLayout, R.string.info_not_complete, Snackbar.LENGTH_LONG)
                                .show();
                    } else {
                        int type1 = getIntent().getIntExtra("REPORT_TYPE", 0);
                        if (type1 == 5) { //檢舉
                            submitReport();
                        } else if (type1 == 6) { //刪除違規
                            submitViolation();
                        }
                    }
                } else {
                    reportReason = null;
                    int type1 = getIntent().getIntExtra("REPORT_TYPE", 0);
                    if (type1 == 5) { //檢舉
                        submitReport();
                    } else if (type1 == 6) { //刪除違規
                        submitViolation();
                    }
                }
                return true;
            }
            return false;
        };

        menu.findItem(R.id.menu_add_report).setOnMenuItemClickListener(listener);

        return true;
    }

    /**
     * The subscription is bound to ActivityEvent.DESTROY, so it is disposed when the activity is
     * destroyed. Errors are only logged.
     */
    public void loadReports() {
        adapter.loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(this.<ArrayList<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        MMReportAddActivity::onReportsLoaded
                        , MMReportAddActivity::onError4
                );
    }

    private static void onReportsLoaded(ArrayList<Object> arrayList) {
    }

    private static void onError4(Throwable t) {
        Logger2.logError(t, "");
    }

    /**
     * Sends the picked reason and whichever target ids are non-null through addReport and handles
     * the result on the main thread. On success it logs one event for each non-null target among
     * group, post and user, so one report can log up to three events, and then closes. Only
     * success is handled in this class.
     */
    public void submitReport() {
        MDOReportAdd data2 = new MDOReportAdd(
                reportId,
                reportReason,
                reportUserData,
                postId,
                groupId,
                commentId
        );

        MMAPI.getEndpointInstance()
                .addReport(data2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT>(this) {
                           @Override
                           public void handleSuccess(APIObjectResultKT resultKT) {
                               if (groupId != null) {
                                   AnalyticsTracker.getInstance().logGroupReport(groupId, reportId, reportName);
                               }
                               // Assumes a post with group and user was handed in whenever postId
                               // is set; a null post, as after recreation, skips this event.
                               if (postId != null && post != null) {
                                   AnalyticsTracker.getInstance().logPostReport(post.getGroup().getId(), postId, reportId, reportName, post.getUser().getId());
                               }
                               if (reportUserData != null) {
                                   AnalyticsTracker.getInstance().logUserReview(reportUserData, reportId, reportName);
                               }
                               finish();
                           }
                       }
                );
    }

    /**
     * Builds the same payload as submitReport but sends it through addViolation. On success the
     * post, when known, is removed from its parent array, and a deletion event is logged according
     * to groupStatus. RESULT_OK is set before finish, because a result set after finish would not
     * reach the caller.
     */
    public void submitViolation() {
        MDOReportAdd data2 = new MDOReportAdd(
                reportId,
                reportReason,
                reportUserData,
                postId,
                groupId,
                commentId
        );
        MMAPI.getEndpointInstance()
                .addViolation(data2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT>(this) {
                           @Override
                           public void handleSuccess(APIObjectResultKT resultKT) {
                               if (post != null && post.getParentArray() != null) {
                                   post.getParentArray().remove(post);
                               }
                               if (post != null) {
                                   if (groupStatus == MDEGroupStatus.管理員_4) {
                                       AnalyticsTracker.getInstance().logAdminDeletePost(post.getGroup().getId(), post.getId(), post.getCreatedTimeDifferenceSeconds(), post.getUser().getId(),reportId, reportName);
                                   } else if (groupStatus == MDEGroupStatus.板主_3) {
                                       AnalyticsTracker.getInstance().logModeratorDeletePost(post.getGroup().getId(), post.getId(), post.getCreatedTimeDifferenceSeconds(), post.getUser().getId(),reportId, reportName);
                                   }
                               }
                               finishWithResultOk();
                               finish();
                           }
                       }
                );
    }

    /**
     * Only sets RESULT_OK with an empty intent and does not finish, which is why submitViolation
     * calls finish right after it.
     */
    public void finishWithResultOk() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
    }
}
