package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's OnErrorListener. Called when the video cannot be played; true when the error was handled.
 */
public interface OnErrorListener {
    boolean onError(Exception e);
}
