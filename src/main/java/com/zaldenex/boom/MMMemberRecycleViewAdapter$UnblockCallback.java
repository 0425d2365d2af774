package com.zaldenex.boom;

import android.content.Context;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

/**
 * On a successful group unblock, drops the holder's row from the adapter.
 */
public class MMMemberRecycleViewAdapter$UnblockCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter adapter;
    public final MMMemberRecycleViewAdapter.NormalViewHolder holder;

    public MMMemberRecycleViewAdapter$UnblockCallback(MMMemberRecycleViewAdapter adapter, Context context, MMMemberRecycleViewAdapter.NormalViewHolder holder) {
        super(context);
        this.adapter  = adapter;
        this.holder = holder;
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Removes by index at the holder's current position, then notifies that same position.
        adapter.getItems().remove(holder.getAdapterPosition());
        adapter.removeItemAt(holder.getAdapterPosition());
    }
}
