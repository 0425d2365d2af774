/*
 * Success handler for the allow or refuse request on a pending applicant: it finds the applicant's
 * row in the adapter's items by equality and removes it, and does nothing if that row is already
 * gone.
 */
package com.zaldenex.boom;

import android.content.Context;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

public class MMMemberRecycleViewAdapter$ApplyClickListener$ApplyCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter$ApplyClickListener clickListener;

    public MMMemberRecycleViewAdapter$ApplyClickListener$ApplyCallback(MMMemberRecycleViewAdapter$ApplyClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        int position = clickListener.adapter.getItems().indexOf(clickListener.user);
        if (position < 0) {
            return;
        }
        // The data is changed first and the adapter notified second, so the item count already
        // matches when RecyclerView reacts to the removal.
        clickListener.adapter.getItems().remove(position);
        clickListener.adapter.removeItemAt(position);
    }
}
