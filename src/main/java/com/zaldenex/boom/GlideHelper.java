package com.zaldenex.boom;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class GlideHelper {

    public static ImageRequestBuilder getRequestManager(Context context) {
        // The cast assumes the generated request manager type; any other return throws
        // ClassCastException.
        return (ImageRequestBuilder) Glide.with(context);
    }

    public static ImageRequestBuilder getRequestManager(FragmentActivity activity) {
        return (ImageRequestBuilder) Glide.with(activity);
    }

    public static ImageRequestBuilder getRequestManager(View view) {
        return (ImageRequestBuilder) Glide.with(view);
    }

}
