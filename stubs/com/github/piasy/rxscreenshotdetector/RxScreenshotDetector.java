package com.github.piasy.rxscreenshotdetector;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

import io.reactivex.Observable;

/**
 * Stand-in for RxScreenshotDetector: watches the media store for new images while subscribed and
 * emits the path of each one that looks like a screenshot (its path names "screenshot" and it was
 * added within the last ten seconds).
 */
public final class RxScreenshotDetector {
    private static final long RECENT_SECONDS = 10;

    private RxScreenshotDetector() {
    }

    /**
     * The library first asks for storage read permission and fails the stream if it is refused;
     * this stub asks for nothing and starts watching at once.
     */
    public static Observable<String> start(Activity activity) {
        final ContentResolver resolver = activity.getContentResolver();
        return Observable.create(emitter -> {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    try {
                        String path = latestScreenshot(resolver, uri);
                        if (path != null) {
                            emitter.onNext(path);
                        }
                    } catch (RuntimeException e) {
                        emitter.tryOnError(e);
                    }
                }
            };
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
        });
    }

    @SuppressWarnings("deprecation")
    private static String latestScreenshot(ContentResolver resolver, Uri uri) {
        Uri query = uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(query, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase(Locale.US).contains("screenshot")
                    && Math.abs(now - added) <= RECENT_SECONDS) {
                return path;
            }
            return null;
        }
    }
}
