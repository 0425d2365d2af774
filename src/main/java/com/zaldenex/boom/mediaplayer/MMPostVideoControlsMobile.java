/*
 * Mobile video controls whose seek bar handles each user drag step itself. On each step it seeks
 * the video, refreshes the timeline and resumes playback, then passes the event on to the base
 * listener.
 */
package com.zaldenex.boom.mediaplayer;

import android.content.Context;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

public class MMPostVideoControlsMobile extends VideoControlsMobile {
	public MMPostVideoControlsMobile(Context context) {
		super(context);
	}

	@Override
	public void initSeekBar() {
		super.initSeekBar();
		// Replaces the listener that the base setup installed.
		seekBar.setOnSeekBarChangeListener(new ProgressChangeListener());
	}

	public class ProgressChangeListener extends SeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Programmatic progress updates are passed by. Only user drags trigger the calls to
			// the video view.
			if (!fromUser) {
				return;
			}

			if (videoView != null) {
				videoView.seekTo(progress);

				MMPostVideoControlsMobile.this.updateTimeline();

				// start runs after every seek, so dragging while paused resumes playback.
				videoView.start();
			}

			super.onProgressChanged(seekBar, progress, fromUser);
		}
	}
}
