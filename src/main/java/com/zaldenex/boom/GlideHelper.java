/*
 * Static shortcuts that return Glide's RequestManager for a Context, a FragmentActivity or a View;
 * each calls the matching Glide.with overload, so requests follow the lifecycle Glide derives from
 * that target.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public abstract class GlideHelper {

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getRequestManager(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager getRequestManager(View view) {
        return Glide.with(view);
    }

}
