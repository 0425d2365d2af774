/*
 * Click handler for a pending applicant's allow and refuse buttons: it turns the clicked view into
 * an apply-edit request for the adapter's group and this user, then hands the response to the
 * callback that removes the row.
 */
package com.zaldenex.boom;

import android.view.View;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOApplyEdit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMMemberRecycleViewAdapter$ApplyClickListener implements View.OnClickListener
{
    public final MMMemberRecycleViewAdapter adapter;
    public final MDUser user;
    public final MMMemberRecycleViewAdapter.NormalViewHolder holder;

    public MMMemberRecycleViewAdapter$ApplyClickListener(MMMemberRecycleViewAdapter adapter, MDUser user, MMMemberRecycleViewAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
         // status only marks that a known button was clicked; the request itself carries confirm,
         // which is true for allow and false for refuse.
         MDEGroupStatus status = null;
        boolean confirm = false;
        switch (view.getId()) {
            case R.id.view_allow:
                status = MDEGroupStatus.一般成員_2;
                confirm = true;
                break;
            case R.id.view_refuse:
                status = MDEGroupStatus.EMPTY_0;
                break;
            default:
        }
        // A click from any other view id sends nothing.
        if (status == null) {
            return;
        }
        // The response is observed on the main thread because the callback edits adapter data.
        MMAPI.getEndpointInstance().applyEdit(new MDOApplyEdit(MMMemberRecycleViewAdapter.getGroup(adapter).getId(), user.getId(), confirm)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MMMemberRecycleViewAdapter$ApplyClickListener$ApplyCallback(this, MMMemberRecycleViewAdapter.getContext(adapter)));
    }


}
