/*
 * Applies a loaded resource to a target that exposes and accepts a Drawable; true means it was
 * applied.
 */
package image.transition;

import android.graphics.drawable.Drawable;

public interface Transition {

    public interface TransitionTarget {
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }

    boolean transition(Object resource, TransitionTarget transitionTarget);
}
