/*
 * Handles the server's reply to a gender update from the edit dialog: on success it notifies the
 * dialog's listener and closes the dialog.
 */
package com.zaldenex.boom.dating.util.dialog;

import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;

import app.network.ApiResultObserver;

public class GenderUpdateObserver extends ApiResultObserver<BaseApiResult> {

    public final MMDatingUserGenderEditMoneyDialog dialog;

    public GenderUpdateObserver(MMDatingUserGenderEditMoneyDialog dialog) {
        this.dialog = dialog;
    }

    public void onGenderUpdated(APIObjectResultKT result) {
        // With no listener set, the dialog stays open after success.
        if (dialog.listener != null) {
            dialog.listener.onSuccess();
            dialog.dismiss();
        }
    }

    @Override
    public void handleSuccess(BaseApiResult result) {
        // A success result that is not an APIObjectResultKT throws ClassCastException here.
        onGenderUpdated((APIObjectResultKT) result);
    }
}
