/*
 * Success handler for unblocking a user from a post's block list: it remembers which item the
 * clicked row showed when the request was sent and removes that item's row once the request
 * succeeds.
 */
package com.zaldenex.boom;

import android.content.Context;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

public class MMMemberRecycleViewAdapter$PostBlockClickListener$PostBlockCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter$PostBlockClickListener clickListener;
    private final Object item;

    public MMMemberRecycleViewAdapter$PostBlockClickListener$PostBlockCallback(MMMemberRecycleViewAdapter$PostBlockClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
        // This runs at construction, which happens in the click handler; a negative position, as
        // for a row no longer in the list, leaves item null, and the later success then does
        // nothing.
        int position = clickListener.holder.getAdapterPosition();
        this.item = position < 0 ? null : clickListener.adapter.getItems().get(position);
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Position is looked up once; both calls must happen before any other change to the list.
        int position = item == null ? -1 : clickListener.adapter.getItems().indexOf(item);
        if (position < 0) {
            return;
        }
        clickListener.adapter.getItems().remove(position);
        clickListener.adapter.removeItemAt(position);
    }
}
