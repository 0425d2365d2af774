package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.widget.SeekBar;

import com.bc3ts.baoliao.R;

/**
 * Stand-in for ExoMedia's VideoControlsMobile: the default controls layout, with a seek bar the
 * user drags to seek the video (when the seek listener, if any, allows it).
 */
public class VideoControlsMobile extends VideoControls {

    public VideoControlsMobile(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.exomedia_default_controls_mobile;
    }

    @Override
    public void initSeekBar() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        }
    }

    /** Seeks the video to where the user lets go of the seek bar. */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        private long seekTo;
        private boolean allowed;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // The current-time text does not follow the drag here, unlike ExoMedia, which
                // updates it as the user drags.
                seekTo = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            seekTo = bar.getProgress();
            allowed = seekListener == null || seekListener.canSeek();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (allowed && videoView != null
                    && (seekListener == null || seekListener.onSeekRequest(seekTo))) {
                videoView.seekTo(seekTo);
            }
        }
    }
}
