package com.devbrackets.android.exomedia.ui.widget;

/**
 * Stand-in for ExoMedia's VideoControlsCore: what a VideoView tells the controls it shows.
 */
public interface VideoControlsCore {
    void onAttachedToView(VideoView videoView);

    void onDetachedFromView(VideoView videoView);

    void updatePlaybackState(boolean isPlaying);

    void setLoading(boolean isLoading);

    void hide();
}
