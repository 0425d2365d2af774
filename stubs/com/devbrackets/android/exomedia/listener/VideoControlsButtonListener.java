package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for ExoMedia's VideoControlsButtonListener: presses on the controls' buttons. Returning
 * true means the press was handled; false lets the controls do their own action.
 */
public interface VideoControlsButtonListener {
    boolean onPlayPause();

    boolean onPrevious();

    boolean onNext();

    boolean onRewind();

    boolean onFastForward();
}
