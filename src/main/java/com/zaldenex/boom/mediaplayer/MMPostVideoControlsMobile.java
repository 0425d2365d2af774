package com.zaldenex.boom.mediaplayer;

import android.content.Context;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

public class MMPostVideoControlsMobile extends VideoControlsMobile {
	public MMPostVideoControlsMobile(Context context) {
		super(context);
	}

	/**
	 * Replaces the seek bar listener after the parent setup, so the version below takes effect.
	 */
	@Override
	public void throw_() {
		super.throw_();
		protected_.setOnSeekBarChangeListener(new ProgressChangeListener());
	}

	public class ProgressChangeListener extends b_2 {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Programmatic progress updates are passed by. Only user drags trigger the calls to
			// switch_.
			if (!fromUser) {
				return;
			}

			if (switch_ != null) {
				switch_.break_(progress);

				MMPostVideoControlsMobile.this.for_();

				switch_.const_();
			}

			// The parent handler still runs after the extra calls, and it is skipped for non-user
			// updates.
			super.onProgressChanged(seekBar, progress, fromUser);
		}
	}
}
