/*
 * Declares only part of the player API: many of its methods, most error reasons and the fullscreen
 * flag constants are absent.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API's YouTubePlayer and its listener types.
 */
public interface YouTubePlayer {

    void release();

    void setFullscreenControlFlags(int fullscreenControlFlags);

    void setShowFullscreenButton(boolean showFullscreenButton);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlaylistEventListener(PlaylistEventListener listener);

    void loadVideo(String videoId);

    void play();

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();

    enum ErrorReason {
        NOT_PLAYABLE,
        UNKNOWN
    }

    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }
}
