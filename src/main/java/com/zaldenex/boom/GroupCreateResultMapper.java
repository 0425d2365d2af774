package com.zaldenex.boom;

import android.app.Activity;

import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDGroupCreateResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.analytics.FirebaseUploadTool;

/**
 * Maps the create-group API result to a picture upload stream for the new group's thumbnail path.
 */
public class GroupCreateResultMapper implements Function {

    public final MMGroupCreateGateDialog dialog;

    public GroupCreateResultMapper(MMGroupCreateGateDialog dialog) {
        this.dialog = dialog;
    }

    public Observable mapResult(APIObjectResultKT result) {
        // The path is groupThumbPath followed by the picture name from the server, so data must be
        // an MDGroupCreateResult.
        String picturePath = MMAPI.groupThumbPath + ((MDGroupCreateResult) result.getData()).getPicture();
        if ( MMGroupCreateGateDialog.getPictureUri(dialog) != null ) {

            // The group exists once the server has answered, so a failed upload (its toast already
            // shown) ends as a success does; else confirm stays open and creates a second group.
            return FirebaseUploadTool.uploadFromUri(
                    dialog.getContext(), picturePath,
                    MMGroupCreateGateDialog.getPictureUri(dialog) ).toObservable()
                    .cast( Object.class ).onErrorReturnItem( result );

        } else {
            // No picture to upload: close the dialog and the calling activity right away
            dialog.dismiss();
            ( (Activity) MMGroupCreateGateDialog.getDialogContext(dialog) ).finish();
            // Returning null from a flatMap function makes RxJava signal an error, which reaches
            // handleError after the dialog has closed.
            return null;
        }
    }

    @Override
    public Object apply(Object o) {
        return mapResult( (APIObjectResultKT) o );
    }
}
