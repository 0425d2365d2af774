package w5;

/**
 * Stand-in for the YouTube player API's YouTubePlayer and its listener types, under the
 * obfuscated names the night-club screens use. Members, by their API names: release,
 * try_ = setFullscreenControlFlags, do__2 = setShowFullscreenButton, if__3 =
 * setPlayerStateChangeListener, new_ = setPlaybackEventListener, for_ = setPlaylistEventListener,
 * case_ = loadVideo, else_ = play, isPlaying, getCurrentTimeMillis, getDurationMillis.
 */
public interface c_2 {

    void release();

    void try_(int fullscreenControlFlags);

    void do__2(boolean showFullscreenButton);

    void if__3(d_2 listener);

    void new_(c_3 listener);

    void for_(e_2 listener);

    void case_(String videoId);

    void else_();

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();

    /** ErrorReason. */
    enum a_2 {
        NOT_PLAYABLE,
        UNKNOWN
    }

    /** OnInitializedListener: break_ = onInitializationFailure, const_ = onInitializationSuccess. */
    interface b_2 {
        void break_(f_2 provider, w5.b_2 result);

        void const_(f_2 provider, c_2 player, boolean wasRestored);
    }

    /**
     * PlaybackEventListener: switch_ = onPlaying, return_ = onPaused, for_ = onStopped,
     * native_ = onBuffering, private_ = onSeekTo.
     */
    interface c_3 {
        void switch_();

        void return_();

        void for_();

        void native_(boolean isBuffering);

        void private_(int newPositionMillis);
    }

    /**
     * PlayerStateChangeListener: default_ = onLoading, static_ = onLoaded, this_ = onError.
     */
    interface d_2 {
        void default_();

        void static_(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void this_(a_2 reason);
    }

    /** PlaylistEventListener: throws_ = onPrevious, try_ = onNext, finally_ = onPlaylistEnded. */
    interface e_2 {
        void throws_();

        void try_();

        void finally_();
    }

    /** Provider: continue_ = initialize. */
    interface f_2 {
        void continue_(String developerKey, b_2 listener);
    }
}
