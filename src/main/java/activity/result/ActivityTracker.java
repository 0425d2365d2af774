/*
 * Tracks the current activity through application lifecycle callbacks and offers a polled
 * Observable that emits the first tracked activity. The callbacks write currentActivity on create
 * and resume and clear it on pause. observeActivity reads that field every 50 ms, so the callback
 * thread and the polling thread share the volatile fields.
 */
package activity.result;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * Helper class to track the currently visible activity.
 */
public class ActivityTracker {
    public final Application application;
    /**
     * Set on create and resume and cleared on pause, so it is null between one activity pausing
     * and the next resuming.
     */
    public volatile Activity currentActivity;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Shared by every stream from observeActivity and reset by each call, so overlapping observers
     * can end each other's streams.
     */
    public volatile boolean activityEmitted = false;

    public ActivityTracker(Application application) {
        this.application = application;
        registerCallbacks();
    }

    public final void registerCallbacks() {
        // Unregisters any earlier callbacks so that calling this again does not leave two sets
        // updating currentActivity.
        if (lifecycleCallbacks != null) {
            this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clearing on pause means getCurrentActivity returns null while no activity is in
                // the foreground.
                currentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

    }

    public Observable observeActivity() {
        // Reset here so that a stream created after an earlier one has finished can emit again.
        activityEmitted = false;
        // Example: with no activity tracked at the 50 and 100 ms ticks, each tick yields 0, passes
        // takeWhile and is dropped by the filter. At 150 ms an activity is present, so takeWhile
        // lets it through and sets the flag. At 200 ms the test returns false and the stream
        // completes, so exactly one activity is emitted.
        return Observable.interval(50, 50, TimeUnit.MILLISECONDS)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // 0 stands in while no activity is tracked
                        return currentActivity == null ? 0 : currentActivity;
                    }
                })
                .takeWhile(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        // The decision uses the flag as it was before this item, so the first
                        // Activity still passes and only the item after it ends the stream.
                        boolean empty = !activityEmitted;
                        if (o instanceof Activity) {
                            activityEmitted = true;
                        }
                        return empty;
                    }
                })
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        // Drops the 0 placeholder, so subscribers see only Activity instances.
                        return o instanceof Activity;
                    }
                }).map(new Function() {
                    @Override
                    public Activity apply(Object o) {
                        return (Activity) o;
                    }
                });
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
