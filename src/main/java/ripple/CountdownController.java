package ripple;

/**
 * Setters return the controller so calls can be chained. setFilled returns void, so it has to come
 * last in a chain.
 */
public interface CountdownController {

    CountdownController setMaxRadius(float maxRadiusDp, boolean animate);

    CountdownController setColor(int color);

    CountdownController setTag(String tag);

    CountdownController setDuration(int millis);

    CountdownController setLooping(boolean isLooping);

    CountdownController setMinRadius(float minRadiusDp, boolean animate);

    void setFilled(boolean isFilled);
}
