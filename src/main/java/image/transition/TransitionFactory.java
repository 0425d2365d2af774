/*
 * Picks a Transition from the data source and the first-resource flag.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    Transition create(DataSource dataSource, boolean isFirstResource);
}
