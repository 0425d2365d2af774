/*
 * Starts an Intent on behalf of an activity or fragment and returns its result as an Observable. A
 * request records the target's runtime class, builds a ResultCallback for that kind of target,
 * stores itself with HolderActivity.setRequest, then waits on the shared ActivityTracker for a
 * current activity from which to launch HolderActivity. When the callback fires, it looks for an
 * object of the target class among the current activity or its fragments. It then pushes one
 * ActivityResultData, followed by completion, into that request's subject. register must run
 * before any request is constructed.
 */
package activity.result;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import rx_activity_result2.HolderActivity;

public abstract class ActivityResultLauncher2 {
    /**
     * Shared tracker set by register. Every request constructor checks that it exists, and both
     * callbacks read the current activity through it when a result arrives.
     */
    public static ActivityTracker instance;

    /**
     * Each call creates a new, independent request whose subject is tied only to that call.
     */
    public static <T extends Activity> ActivityResultRequest forActivity(T activity) {
        return new ActivityResultRequest(activity);
    }

    /**
     * Starts tracking activities; must be called before any request is created.
     *
     * @param application Your application instance.
     */
    public static void register(Application application) {
        // Each call replaces the shared tracker with a new one, which registers its own lifecycle
        // callbacks.
        instance = new ActivityTracker(application);
    }

    /**
     * One-shot request. The PublishSubject emits at most one ActivityResultData and then
     * completes. Because a PublishSubject does not replay, only observers subscribed before the
     * callback fires receive the result.
     */
    public static class ActivityResultRequest {
        public final Class targetClass;
        public final boolean targetIsActivity;
        public final PublishSubject<ActivityResultData> subject = PublishSubject.create();

        /**
         * Only the exact runtime class is kept. Later matching uses class equality, so an instance
         * of a subclass or superclass of the target never matches.
         */
        public <T> ActivityResultRequest(T target) {
            if (instance == null) {
                throw new IllegalStateException("You must call RxActivityResult.register(application) before attempting to use startIntent");
            }
            targetClass = target.getClass();
            targetIsActivity = (target instanceof Activity);
        }

        /**
         * Depth-first search. A fragment matches if it is visible and its class equals
         * targetClass; otherwise the children of an added fragment are searched before moving to
         * the next sibling. Example: with fragments [A, B], where B is a visible target and A is
         * added and has a visible target child C, the search returns C. A null list or no match
         * gives null.
         */
        public Fragment findFragment(List<Fragment> fragments) {
            if (fragments == null) {
                return null;
            }

            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible() && fragment.getClass() == targetClass) {
                    return fragment;
                }
                if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager() != null) {
                    Fragment result = findFragment(fragment.getChildFragmentManager().getFragments());
                    if (result != null) {
                        return result;
                    }
                }
            }

            return null;
        }

        public final Observable<ActivityResultData> startRequest(ActivityRequest request, ActivityOptions options) {
            // Activity targets are matched against the current activity itself; any other target
            // is searched for among the current activity's fragments.
            ResultCallback callback = targetIsActivity ? createActivityCallback() : createFragmentCallback();

            request.setCallback(callback);
            request.setOptions(options);
            // The request, with its callback, must be stored before HolderActivity is launched
            // below, since the launch is the next step in the chain.
            HolderActivity.setRequest(request);

            // observeActivity emits the first tracked activity and then completes, so
            // HolderActivity is started once, from whichever activity is current when polling
            // finds one.
            instance.observeActivity()
                    .subscribe(new Consumer<Activity>() {
                        @Override
                        public void accept(Activity activity) {
                            activity.startActivity(new Intent(activity, HolderActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                    });
            // The subject is returned at once, before any result exists; subscribe before the
            // callback runs.
            return subject;
        }

        public Observable<ActivityResultData> startIntent(Intent intent,
                                      ActivityOptions options) {
            return startRequest(new ActivityRequest(intent), options);
        }

        public final ResultCallback createFragmentCallback() {
            return new ResultCallback() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    // With no current activity, for example between one activity pausing and the
                    // next resuming, the result is dropped and the subject neither emits nor
                    // completes.
                    if (instance.getCurrentActivity() == null) return;
                    // Precondition: the current activity must be a FragmentActivity, or this cast
                    // throws ClassCastException.
                    FragmentActivity activity = (FragmentActivity) instance.getCurrentActivity();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Fragment fragment = findFragment(fragmentManager.getFragments());
                    // If no visible fragment of the target class is found, nothing is emitted and
                    // the subject stays open.
                    if (fragment != null) {

                        ActivityResultRequest.this.subject.onNext(new ActivityResultData(fragment, requestCode, resultCode, data));
                        ActivityResultRequest.this.subject.onComplete();
                    }
                }

                @Override
                public void error(Throwable error) {
                    // Errors reach subscribers as onError; no completion follows.
                    ActivityResultRequest.this.subject.onError(error);
                }
            };
        }

        public final ResultCallback createActivityCallback() {
            return new ResultCallback() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    if (instance.getCurrentActivity() == null) return;
                    // The result is delivered only when the current activity's class equals the
                    // target class; otherwise it is dropped and the subject stays open.
                    if (instance.getCurrentActivity().getClass() != targetClass) return;
                    Activity activity = instance.getCurrentActivity();
                    ActivityResultRequest.this.subject.onNext(new ActivityResultData(activity, requestCode, resultCode, data));
                    ActivityResultRequest.this.subject.onComplete();
                }

                @Override
                public void error(Throwable error) {
                    ActivityResultRequest.this.subject.onError(error);
                }
            };
        }

        /**
         * Shorthand for startIntent with null options.
         */
        public Observable<ActivityResultData> startIntentWithoutOptions(Intent intent) {
            return startIntent(intent, null);
        }
    }
}
