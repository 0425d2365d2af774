/*
 * The view's one player lasts as long as the view; it never pauses, stops, ends or moves, so only
 * the loading, loaded, video-started and playing events ever fire, and the playlist listener is
 * never called.
 */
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
        /**
         * These fullscreen settings are only stored and change nothing on screen.
         */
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
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            showFullscreenButton = show;
        }

        @Override
        public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlaylistEventListener(YouTubePlayer.PlaylistEventListener listener) {
            playlistListener = listener;
        }

        @Override
        public void loadVideo(String id) {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
            videoId = id;
            playing = false;
            started = false;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(id);
            }
        }

        @Override
        public void play() {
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
                playbackListener.onPlaying();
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
