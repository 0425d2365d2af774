package w5;

/**
 * Stand-in for the YouTube player API's YouTubeInitializationResult (its obfuscated name is the
 * one the night-club screens use): why a player could not be made.
 */
public enum b_2 {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING,
    NETWORK_ERROR
}
