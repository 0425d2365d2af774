/*
 * Sets a view back to an untransformed state: fully opaque, unscaled, untranslated, unrotated on
 * all three axes, with its pivot at the center.
 */
package app.view2;

import android.view.View;

import androidx.core.view.ViewCompat;

public abstract class ViewReset {

    public static void reset(View view) {
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        // Uses measured size with integer division, so an unmeasured view gets pivot 0; a measured
        // height of 101 gives 50.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Clears the interpolator and the start delay on the view's animator so a later animation
        // does not inherit them.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }

}
