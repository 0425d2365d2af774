package w5;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube player API's YouTubePlayerView: a black box with a player that plays
 * nothing. Loading a video reports loading and then loaded; play and release report to the
 * listeners as a real player would, with the position staying at 0.
 */
public class e_2 extends FrameLayout {

    final Player player = new Player();

    public e_2(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    static final class Player implements c_2 {
        private c_2.d_2 stateListener;
        private c_2.c_3 playbackListener;
        private c_2.e_2 playlistListener;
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
        public void if__3(c_2.d_2 listener) {
            stateListener = listener;
        }

        @Override
        public void new_(c_2.c_3 listener) {
            playbackListener = listener;
        }

        @Override
        public void for_(c_2.e_2 listener) {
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
