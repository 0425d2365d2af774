package click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * onClick listener for handling only the first click until the main looper runs the next
 * * posted message. This is used for avoiding double clicks.
 * * Usage: replace onClickListener with this one and override onDebouncedClick(View view)
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * These fields are static, so one click blocks every debounced listener until the main looper
     * runs resetRunnable.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Runnable resetRunnable = DebouncedClickListener::enableClicks;
    public static boolean clickable = true;

    @Override
    public final void onClick(View view) {
        if (clickable) {
            // The reset is posted before onDebouncedClick runs, so clicks are re-enabled even if
            // the callback throws.
            clickable = false;
            // post after onClick to ignore clicks from current,
            // but still be prepared for clicks from next draw
            handler.post(resetRunnable);
            onDebouncedClick(view);
        }
    }

    public static void enableClicks() {
        clickable = true;
    }

    /**
     * You should use this method instead of {@link #onClick(View)}
     *
     * @param view On click view
     */
    public abstract void onDebouncedClick(View view);
}
