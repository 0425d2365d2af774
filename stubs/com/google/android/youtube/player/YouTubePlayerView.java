package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube player API's YouTubePlayerView: a black box with a player that plays
 * nothing. Loading a video reports loading and then loaded; play and release report to the
 * listeners as a real player would, with the position staying at 0.
 */
public class YouTubePlayerView extends FrameLayout {

    final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    static final class Player implements YouTubePlayer {
        private YouTubePlayer.PlayerStateChangeListener stateListener;
        private YouTubePlayer.PlaybackEventListener playbackListener;
        private YouTubePlayer.PlaylistEventListener playlistListener;
        private String videoId;
        private boolean playing;
        private boolean started;
        private boolean released;
        int fullscreenControlFlags;
        boolean showFullscreenButton = true;

        @Override
        public void release() {
            playing = false;
            released = true;
            stateListener = null;
            playbackListener = null;
            playlistListener = null;
        }

        @Override
        public void try_(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void do__2(boolean show) {
            showFullscreenButton = show;
        }

        @Override
        public void if__3(YouTubePlayer.PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void new_(YouTubePlayer.PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void for_(YouTubePlayer.PlaylistEventListener listener) {
            playlistListener = listener;
        }

        @Override
        public void case_(String id) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            videoId = id;
            playing = false;
            started = false;
            if (stateListener != null) {
                stateListener.default_();
                stateListener.static_(id);
            }
        }

        @Override
        public void else_() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            if (videoId == null || playing) {
                return;
            }
            playing = true;
            if (!started) {
                started = true;
                if (stateListener != null) {
                    stateListener.onVideoStarted();
                }
            }
            if (playbackListener != null) {
                playbackListener.switch_();
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            return 0;
        }

        @Override
        public int getDurationMillis() {
            return 0;
        }
    }
}
