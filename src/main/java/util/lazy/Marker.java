package util.lazy;

/**
 * Shared singleton instance with no state.
 */
public final class Marker {
    public static final Marker INSTANCE = new Marker();
}
