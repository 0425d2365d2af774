package app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

public abstract class ViewUtils {

    /**
     * Finds the active content view from either an activity or a view.
     */
    public static View findContentView(Context context,
                                       View view) {
        // Both lookups always run; the activity result wins whenever the context is an Activity.
        View activityContentView = findActivityContentView(context);
        View rootContentView = findContentViewFromRoot(view);
        return activityContentView != null ? activityContentView : rootContentView;
    }


    /**
     * Finds the active content view from the view's root.
     */
    public static View findContentViewFromRoot(View view) {
        if (view == null) {
            return null;
        }

        // The result is discarded, so this call has no effect on the lookup.
        ViewCompat.isAttachedToWindow(view);
        View rootView = view.getRootView();
        // Unreachable for an attached view, kept as a guard for a null root.
        if (rootView == null) {
            return null;
        }
        // Try to find the root@android:id/content.
        View contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView;
        }
        // Falls back to the root itself when no content frame exists, for example in a standalone
        // window.
        return rootView;
    }


    /**
     * Finds the active content view from the activity decor view.
     */
    public static View findActivityContentView(Context context) {
        // Non-activity contexts, such as application or wrapped contexts, give null here.
        if (!(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        // May still return null before setContentView has installed the content frame.
        return window.getDecorView().findViewById(android.R.id.content);
    }

}
