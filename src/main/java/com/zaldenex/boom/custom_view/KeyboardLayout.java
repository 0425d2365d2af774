/*
 * Frame layout that, on every global layout pass, compares the window's visible bottom edge with
 * the display height to decide whether a soft keyboard is showing, and records the result in
 * keyboardOpen and keyboardHeight.
 */
package com.zaldenex.boom.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import lombok.Getter;

public class KeyboardLayout extends FrameLayout {
    public boolean keyboardOpen = false;
    /**
     * Keeps the last measured height while the keyboard is closed; 0 until the keyboard is first
     * seen open.
     */
    @Getter public int keyboardHeight = 0; //keyboard height in pixel

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs , defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    // No listener is kept: the getter always returns null and the setter ignores its argument.
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
    }

    public interface KeyboardListener {
    }

    private KeyboardListener obtainListener() {
        return null;
    }

    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public int cachedHeight = 0;

        public final int getScreenHeight() {
            // The display height is read on the first call and then reused, so it is not read
            // again if the display changes.
            return cachedHeight > 0 ? cachedHeight : (cachedHeight = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight());
        }

        @Override
        public void onGlobalLayout() {
            final Rect r = new Rect();
            // The context must be an Activity, otherwise this cast throws.
            Activity activity = (Activity)getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            int screenHeight = getScreenHeight();
            int heightDiff = screenHeight - r.bottom;
            // Example: a 2000 px display with visible bottom 1200 gives a difference of 800, above
            // 400, so open; a bottom of 1950 gives 50, so closed.
            boolean mKeyboardOpen = Math.abs(heightDiff) > (screenHeight / 5); // if more than 1/5 of height, assume keyboard open

            if (mKeyboardOpen) {
               keyboardHeight = heightDiff;
            }

            keyboardOpen = mKeyboardOpen;
            obtainListener();
        }
    }
}
