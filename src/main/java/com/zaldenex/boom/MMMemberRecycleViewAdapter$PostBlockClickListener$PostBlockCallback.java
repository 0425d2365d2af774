package com.zaldenex.boom;

import android.content.Context;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.BaseApiResult;

/**
 * On a successful post block call, removes the listener's row from the adapter.
 */
public class MMMemberRecycleViewAdapter$PostBlockClickListener$PostBlockCallback extends ApiResultObserver {
    public final MMMemberRecycleViewAdapter$PostBlockClickListener clickListener;

    public MMMemberRecycleViewAdapter$PostBlockClickListener$PostBlockCallback(MMMemberRecycleViewAdapter$PostBlockClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // Position is read twice; both calls must happen before any other change to the list.
        clickListener.adapter.getItems().remove(clickListener.holder.getAdapterPosition());
        clickListener.adapter.removeItemAt(clickListener.holder.getAdapterPosition());
    }
}
