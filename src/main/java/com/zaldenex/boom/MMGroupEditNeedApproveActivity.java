/*
 * Switches whether joining a group needs approval. The group comes from the intent. Tapping the no
 * or yes row sends an edit request with value 0 or 1. On success, the local group is updated, set
 * as the activity result and the check marks are redrawn. updateCheckmarks reads the group, so it
 * runs only after the group has been checked.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.output.MDOEditGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger2;
import app.network.ApiResultObserver;

public class MMGroupEditNeedApproveActivity extends BaseRewardActivity {


    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_yes)
    View mViewYes;
    @BindView(R.id.view_no)
    View mViewNo;

    @BindView(R.id.imageView_check_yes)
    View mViewYesCheck;
    @BindView(R.id.imageView_check_no)
    View mViewNoCheck;

    public Context context = this;

    /**
     * Copy of the group being edited; its joinNeedApprove changes only after the server accepts an
     * edit.
     */
    public MDGroup group;

    /**
     * The group is passed as a Serializable extra under EXTRA_GROUP_DATA, the same key used for
     * the result.
     */
    public static void start(MDGroup group, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MMGroupEditNeedApproveActivity.class);
        intent.putExtra("EXTRA_GROUP_DATA", group);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_need_approve);
        ButterKnife.bind(this);

        this.group = (MDGroup) getIntent().getSerializableExtra("EXTRA_GROUP_DATA");
        // A missing group or an id of 0 closes the screen before any listener is attached.
        if (group == null || group.getId() == 0) {
            finish();
            return;
        }
        Logger2.log(group.toString());


        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);

        // Shows the current setting before the user taps anything.
        updateCheckmarks();

        mViewNo.setOnClickListener(this::onApproveChoice);
        mViewYes.setOnClickListener(this::onApproveChoice);

    }


    /**
     * Called after each successful edit, so the caller receives the group with the latest value
     * even if the user then goes back.
     */
    public final void setGroupResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_GROUP_DATA", group);
        setResult(RESULT_OK, resultIntent);
    }

    public final void updateCheckmarks() {
        // A value other than 0 or 1 hides both check marks.
        mViewNoCheck.setVisibility(group.getJoinNeedApprove() == 0 ? View.VISIBLE : View.GONE);
        mViewYesCheck.setVisibility(group.getJoinNeedApprove() == 1 ? View.VISIBLE : View.GONE);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    /**
     * Both rows share this handler; the tapped view's id picks 0 or 1, and any other id gives -1,
     * which sends nothing.
     */
    private void onApproveChoice(View view) {
        final int approveValue;
        switch (view.getId()) {
            default:
                approveValue = -1;
                break;
            case R.id.view_no:
                approveValue = 0;
                break;
            case R.id.view_yes:
                approveValue = 1;
                break;
        }
        if (approveValue == -1) return;
        MDOEditGroup approveRequest = new MDOEditGroup();
        approveRequest.setGroupId(group.getId());
        approveRequest.setGroupJoinNeedApprove(approveValue);

        // Local state changes only inside handleSuccess, so a failed request leaves the check
        // marks and the result as they were.
        MMAPI.getEndpointInstance().editGroup(approveRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver(context){

                    @Override
                    public void handleSuccess(BaseApiResult apiResultObject) {
                        apiResultObject = (APIObjectResultKT) apiResultObject;
                        group.setJoinNeedApprove(approveValue);
                        setGroupResult();
                        updateCheckmarks();
                    }
                });

    }

}
