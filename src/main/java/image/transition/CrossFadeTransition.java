/*
 * Applies a loaded Drawable by setting a TransitionDrawable on the target that fades from the
 * target's current drawable to the new one.
 */
package image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition {
    public final boolean crossFadeEnabled;
    public final int duration;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    public boolean crossFade(Drawable drawable, Transition.TransitionTarget transitionTarget) {
        Drawable currentDrawable = transitionTarget.getCurrentDrawable();
        // With no current drawable, the fade starts from a fully transparent color.
        if (currentDrawable == null) {
            currentDrawable = new ColorDrawable(0);
        }
        // Layer order is old then new; startTransition fades from layer 0 to layer 1 over duration
        // milliseconds.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{currentDrawable, drawable});
        transitionDrawable.setCrossFadeEnabled(this.crossFadeEnabled);
        transitionDrawable.startTransition(this.duration);
        transitionTarget.setDrawable(transitionDrawable);
        // Reports that the drawable was set on the target.
        return true;
    }

    @Override
    public boolean transition(Object resource, Transition.TransitionTarget transitionTarget) {
        return crossFade((Drawable) resource, transitionTarget);
    }
}
