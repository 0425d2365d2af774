/*
 * Success handler for lifting a group block from a mode 256 row: it captures the item on the
 * clicked row when the request is made, and on success removes that row from the items and from
 * the view.
 */
package com.zaldenex.boom;

import android.content.Context;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

public class MMMemberRecycleViewAdapter$UnblockCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter adapter;
    public final MMMemberRecycleViewAdapter.NormalViewHolder holder;
    private final Object item;

    public MMMemberRecycleViewAdapter$UnblockCallback(MMMemberRecycleViewAdapter adapter, Context context, MMMemberRecycleViewAdapter.NormalViewHolder holder) {
        super(context);
        this.adapter  = adapter;
        this.holder = holder;
        // The position is read at click time, before a later removal can shift positions.
        int position = holder.getAdapterPosition();
        this.item = position < 0 ? null : adapter.getItems().get(position);
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Removes the member captured when the call was made, then notifies its current position.
        int position = adapter.getItems().indexOf(item);
        if (position < 0) {
            return;
        }
        adapter.getItems().remove(position);
        adapter.removeItemAt(position);
    }
}
