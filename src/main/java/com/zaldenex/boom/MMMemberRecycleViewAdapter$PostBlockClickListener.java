/*
 * Click handler for the unblock control on a mode 128 row: it sends a post-block request for the
 * adapter's target post and this user, and passes the response to PostBlockCallback on the main
 * thread.
 */
package com.zaldenex.boom;

import android.view.View;

import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOPostBlockUser;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMMemberRecycleViewAdapter$PostBlockClickListener implements View.OnClickListener {
    public final MMMemberRecycleViewAdapter adapter;
    public final MDUser user;
    public final MMMemberRecycleViewAdapter.NormalViewHolder holder;

    public MMMemberRecycleViewAdapter$PostBlockClickListener(MMMemberRecycleViewAdapter adapter, MDUser user, MMMemberRecycleViewAdapter.NormalViewHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // targetId is unboxed with intValue, so it must have been set, and only the (Context, int,
        // int) constructor sets it.
        MMAPI.getEndpointInstance().postBlock(new MDOPostBlockUser(MMMemberRecycleViewAdapter.getTargetId(adapter).intValue(), user.getId(), 0)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MMMemberRecycleViewAdapter$PostBlockClickListener$PostBlockCallback(this, MMMemberRecycleViewAdapter.getContext(adapter)));
    }

}
