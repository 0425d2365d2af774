/*
 * Holds only four of the player API's results, and none of its error-dialog helpers.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API's YouTubeInitializationResult: why a player could not be
 * made.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING,
    NETWORK_ERROR
}
