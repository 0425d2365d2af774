/*
 * Transition that leaves the target untouched and returns false; there is one shared INSTANCE, and
 * FACTORY hands it out for any data source and flag.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition implements Transition {
    public static final TransitionFactory FACTORY = new NoTransitionFactory();
    public static final NoTransition INSTANCE = new NoTransition();

    public static class NoTransitionFactory implements TransitionFactory {
        @Override
        public Transition create(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.INSTANCE;
        }
    }

    public static TransitionFactory getFactory() {
        return FACTORY;
    }

    public static Transition getTransition() {
        return INSTANCE;
    }

    @Override
    public boolean transition(Object resource, Transition.TransitionTarget transitionTarget) {
        // Returns false without calling setDrawable, so the target keeps its current drawable.
        return false;
    }
}
