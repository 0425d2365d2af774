/*
 * Publishes every lifecycle callback of the activity as an ActivityEvent on one shared
 * BehaviorSubject. bindUntilEvent and bindToLifecycle hand that subject to helpers that build
 * stream transformers. CREATE, START and RESUME are emitted after the super call, while PAUSE,
 * STOP and DESTROY are emitted before it.
 */
package activity.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle3.android.ActivityEvent;
import events.LifecycleHelper;

import app.lifecycle.LifecycleBinder;
import app.lifecycle.LifecycleProvider;
import app.lifecycle.LifecycleTransformer;

import io.reactivex.subjects.BehaviorSubject;

/** Base {@link Activity} that emits each of its lifecycle events to a subject. */
public abstract class LifecycleActivity extends Activity implements LifecycleProvider<ActivityEvent> {
	/**
	 * A BehaviorSubject replays its latest event to each new subscriber, so a transformer bound
	 * after onResume still starts from RESUME.
	 */
	public final BehaviorSubject lifecycleSubject = BehaviorSubject.create();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleSubject.onNext(ActivityEvent.CREATE);
	}

	@Override
	public void onDestroy() {
		// Emitting before super.onDestroy lets subscribers react before the framework runs the
		// activity's own teardown.
		lifecycleSubject.onNext(ActivityEvent.DESTROY);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		lifecycleSubject.onNext(ActivityEvent.PAUSE);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleSubject.onNext(ActivityEvent.RESUME);
	}

	@Override
	public void onStart() {
		super.onStart();
		lifecycleSubject.onNext(ActivityEvent.START);
	}

	@Override
	public void onStop() {
		lifecycleSubject.onNext(ActivityEvent.STOP);
		super.onStop();
	}

	@Override
	public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
		return LifecycleBinder.bind(lifecycleSubject, event);
	}

	@Override public final <T> LifecycleTransformer<T> bindToLifecycle() {
		return LifecycleHelper.forSubject(lifecycleSubject);
	}
}
