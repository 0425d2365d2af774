package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's VideoControlsSeekListener: asked when the user starts dragging the seek
 * bar (canSeek) and when the drag ends at a position (onSeekRequest); the controls seek the video
 * only when both answer true.
 */
public interface VideoControlsSeekListener {
    boolean canSeek();

    boolean onSeekRequest(long newPosition);
}
