/*
 * Binds MMMediaViewerActivity's toolbar, pager and photo count view, and releases them in unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

/**
 * Binds the media viewer's toolbar, pager and page count; all are required.
 */
public final class MMMediaViewerActivity_ViewBinding implements Unbinder {
    public MMMediaViewerActivity target;

    @UiThread
    public MMMediaViewerActivity_ViewBinding(MMMediaViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MMMediaViewerActivity_ViewBinding(MMMediaViewerActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another class under it, throws here with the field's name in
        // the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTextViewPhotoCount = Utils.findRequiredViewAsType(source, R.id.textViewPhotoCount, "field 'mTextViewPhotoCount'", TextView.class);
    }

    @Override
    public void unbind() {
        MMMediaViewerActivity target = this.target;
        // unbind may run only once. target is cleared before the fields, so a repeated call is
        // caught by this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.mTextViewPhotoCount = null;
    }
}
