package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API's YouTubePlayer and its listener types, under the
 * obfuscated names the night-club screens use. Members, by their API names: release,
 * try_ = setFullscreenControlFlags, do__2 = setShowFullscreenButton, if__3 =
 * setPlayerStateChangeListener, new_ = setPlaybackEventListener, for_ = setPlaylistEventListener,
 * case_ = loadVideo, else_ = play, isPlaying, getCurrentTimeMillis, getDurationMillis.
 */
public interface YouTubePlayer {

    void release();

    void try_(int fullscreenControlFlags);

    void do__2(boolean showFullscreenButton);

    void if__3(PlayerStateChangeListener listener);

    void new_(PlaybackEventListener listener);

    void for_(PlaylistEventListener listener);

    void case_(String videoId);

    void else_();

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();

    /** ErrorReason. */
    enum ErrorReason {
        NOT_PLAYABLE,
        UNKNOWN
    }

    /** OnInitializedListener: break_ = onInitializationFailure, const_ = onInitializationSuccess. */
    interface OnInitializedListener {
        void break_(Provider provider, YouTubeInitializationResult result);

        void const_(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    /**
     * PlaybackEventListener: switch_ = onPlaying, return_ = onPaused, for_ = onStopped,
     * native_ = onBuffering, private_ = onSeekTo.
     */
    interface PlaybackEventListener {
        void switch_();

        void return_();

        void for_();

        void native_(boolean isBuffering);

        void private_(int newPositionMillis);
    }

    /**
     * PlayerStateChangeListener: default_ = onLoading, static_ = onLoaded, this_ = onError.
     */
    interface PlayerStateChangeListener {
        void default_();

        void static_(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void this_(ErrorReason reason);
    }

    /** PlaylistEventListener: throws_ = onPrevious, try_ = onNext, finally_ = onPlaylistEnded. */
    interface PlaylistEventListener {
        void throws_();

        void try_();

        void finally_();
    }

    /** Provider: continue_ = initialize. */
    interface Provider {
        void continue_(String developerKey, OnInitializedListener listener);
    }
}
