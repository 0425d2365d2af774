package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's OnSeekCompletionListener. Called when a seek has finished.
 */
public interface OnSeekCompletionListener {
    void onSeekComplete();
}
