/*
 * Chooses the transition for a loaded image: none when the image came from the memory cache,
 * otherwise one shared cross-fade built on first use from duration and crossFadeEnabled.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory {
    public final boolean crossFadeEnabled;
    public final int duration;
    public CrossFadeTransition resourceTransition;

    /**
     * Duration defaults to 300; crossFadeEnabled stays false unless the public field is set before
     * build.
     */
    public static class Builder {
        public boolean crossFadeEnabled;
        public final int duration;

        public Builder() {
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(this.duration, this.crossFadeEnabled);
        }
    }

    public CrossFadeFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public Transition create(DataSource dataSource, boolean isFirstResource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.getTransition();
        }
        return getCrossFadeTransition();
    }

    public final Transition getCrossFadeTransition() {
        // Built once and then reused for every non-cache load.
        if (this.resourceTransition == null) {
            this.resourceTransition = new CrossFadeTransition(this.duration, this.crossFadeEnabled);
        }
        return this.resourceTransition;
    }
}
