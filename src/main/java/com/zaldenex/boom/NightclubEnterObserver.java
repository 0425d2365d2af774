/*
 * Receives the reply to the gate-money payment sent from NightclubEnterDialog. On success the
 * result is cast to APIObjectResultKT and handed to enterNightclub. That method ignores the
 * contents, opens the room list when the dialog's context wraps an Activity, and dismisses the
 * dialog.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.network.ApiResultObserver;

import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;

public class NightclubEnterObserver extends ApiResultObserver
{
    public final NightclubEnterDialog dialog;

    public NightclubEnterObserver(NightclubEnterDialog dialog,Context context)
    {
        super(context);
        this.dialog =dialog;
    }

    public void enterNightclub(APIObjectResultKT user)
    {

        if (dialog.getContext() instanceof ContextWrapper && ((ContextWrapper)dialog.getContext()).getBaseContext() instanceof Activity)
        {
            MMChatNightClubRoomListActivity.Companion.start((Activity) ((ContextWrapper)dialog.getContext()).getBaseContext());
        }
        dialog.dismiss();
    }

    @Override
    public void handleSuccess(BaseApiResult result)
    {
        // The cast throws ClassCastException if the reply is not an APIObjectResultKT.
        enterNightclub((APIObjectResultKT)result);
    }

}
