package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's OnCompletionListener. Called when the video has played to its end.
 */
public interface OnCompletionListener {
    void onCompletion();
}
