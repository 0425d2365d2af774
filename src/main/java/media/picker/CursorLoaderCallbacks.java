/*
 * Drives one cursor loader (id 1) through the support LoaderManager and hands its first cursor to
 * a CursorListener, while saving and restoring the selected index across recreation. attach must
 * run before startLoading, and every callback returns early once the weakly held activity is gone.
 */
package media.picker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import loader.MediaLoaderFactory;

import java.lang.ref.WeakReference;

public class CursorLoaderCallbacks
		implements LoaderManager.LoaderCallbacks<Cursor> {
	public WeakReference<Context> contextRef;
	public LoaderManager loaderManager;
	public CursorListener callbacks;
	public int selectedIndex;
	/**
	 * Set once a cursor has been passed on and cleared in onCreateLoader, so each loader creation
	 * delivers at most one cursor even if onLoadFinished fires again.
	 */
	public boolean cursorDelivered;

	public void restoreState(Bundle savedInstanceState) {
		if(savedInstanceState == null)
			return;
		selectedIndex = savedInstanceState.getInt("state_current_selection");
	}

	public void saveState(Bundle outState) {
		outState.putInt("state_current_selection", selectedIndex);
	}

	public void attach(FragmentActivity activity, CursorListener callbacks) {
		contextRef = new WeakReference<>(activity);
		loaderManager = activity.getSupportLoaderManager();
		this.callbacks = callbacks;
	}

	public void detach() {
		if(loaderManager != null) {
			// Uses the same id as startLoading, so this destroys the loader that call created.
			loaderManager.destroyLoader(1);
		}
		callbacks = null;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id,
																	Bundle args) {
		Context context = contextRef.get();
		if(context == null) {
			return null;
		}
		// Reset the loading state
		cursorDelivered = false;
		return MediaLoaderFactory.create(context);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		onCursorLoaded(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		Context context = contextRef.get();
		if(context == null) {
			return;
		}
		callbacks.onCursorReset();
	}

	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		Context context = contextRef.get();
		if(context == null) {
			return;
		}
		if(!cursorDelivered) {
			cursorDelivered = true;
			callbacks.onCursorReady(cursor);
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void startLoading() {
		// initLoader reuses an existing loader with id 1 rather than creating a new one, so
		// repeated calls do not restart loading.
		loaderManager.initLoader(1, null, this);
	}

	public interface CursorListener {
		void onCursorReady(Cursor cursor);
		void onCursorReset();
	}
}
