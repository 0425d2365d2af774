/*
 * Contract for configuring a ripple effect. Each radius setter also takes a flag for whether the
 * change is animated, and the duration is given in milliseconds.
 */
package ripple;

/**
 * Setters return the controller so calls can be chained. setFilled returns void, so it has to come
 * last in a chain.
 */
public interface RippleController {

    RippleController setMaxRadius(float maxRadiusDp, boolean animate);

    RippleController setColor(int color);

    RippleController setTag(String tag);

    RippleController setDuration(int millis);

    RippleController setLooping(boolean isLooping);

    RippleController setMinRadius(float minRadiusDp, boolean animate);

    void setFilled(boolean isFilled);
}
