/*
 * ExoMedia mobile controls whose seek bar jumps the video while the user drags it.
 */
package app.player;

import android.content.Context;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

public class VideoControls extends VideoControlsMobile {
    public VideoControls(Context context) {
        super(context);
    }

    @Override
    public void initSeekBar() {
        super.initSeekBar();

        // Must run after super.initSeekBar, which sets up seekBar; this replaces the listener
        // installed there.
        seekBar.setOnSeekBarChangeListener(new SeekListener());
    }

    public class SeekListener extends VideoControlsMobile.SeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes made by code, such as timeline updates during playback, are
            // ignored, so only user drags cause a seek.
            if (!fromUser) {
                return;
            }

            // Seeks to the bar's progress, refreshes the timeline and resumes playback before the
            // parent listener does its own handling.
            if (videoView != null) {
                videoView.seekTo(progress);
                updateTimeline();
                videoView.start();
            }

            super.onProgressChanged(seekBar, progress, fromUser);
        }
    }
}
