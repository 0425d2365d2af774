package app.player;

import android.content.Context;
import android.widget.SeekBar;

import controls.OnPreparedListener;

public class VideoControls extends OnPreparedListener {
    public VideoControls(Context context) {
        super(context);
    }

    @Override
    public void initSeekBar() {
        super.initSeekBar();

        // Replaces the listener installed by super.initSeekBar, so this must run after it.
        seekBar.setOnSeekBarChangeListener(new SeekListener());
    }

    public class SeekListener extends OnPreparedListener.SeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by code is ignored; only user drags reach the player.
            if (!fromUser) {
                return;
            }

            if (videoView != null) {
                videoView.break_(progress);
                updateTimeline();
                videoView.const_();
            }

            super.onProgressChanged(seekBar, progress, fromUser);
        }
    }
}
