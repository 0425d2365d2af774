package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener;

import java.util.Locale;

/**
 * Stand-in for ExoMedia's VideoControls: inflates getLayoutResource() and drives the views of it
 * that carry the exomedia_controls_* ids (title texts, play/pause, previous and next buttons, the
 * loading spinner, the times and the seek bar) for the VideoView it is attached to.
 */
public abstract class VideoControls extends RelativeLayout implements VideoControlsCore {

    protected VideoView videoView;
    protected TextView currentTimeTextView;
    protected TextView endTimeTextView;
    protected TextView titleTextView;
    protected TextView subTitleTextView;
    protected ImageButton playPauseButton;
    protected ImageButton previousButton;
    protected ImageButton nextButton;
    protected ProgressBar loadingProgressBar;
    protected View controlsContainer;
    protected SeekBar seekBar;
    protected VideoControlsButtonListener buttonListener;
    protected VideoControlsSeekListener seekListener;
    /**
     * Stored only: nothing here hides the controls after this delay, while ExoMedia hides them by
     * itself once the delay has passed.
     */
    protected long hideDelay = 2000;
    private Drawable playDrawable;
    private Drawable pauseDrawable;

    public VideoControls(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutResource(), this);
        currentTimeTextView = findViewById(R.id.exomedia_controls_current_time);
        endTimeTextView = findViewById(R.id.exomedia_controls_end_time);
        titleTextView = findViewById(R.id.exomedia_controls_title);
        subTitleTextView = findViewById(R.id.exomedia_controls_sub_title);
        playPauseButton = findViewById(R.id.exomedia_controls_play_pause_btn);
        previousButton = findViewById(R.id.exomedia_controls_previous_btn);
        nextButton = findViewById(R.id.exomedia_controls_next_btn);
        loadingProgressBar = findViewById(R.id.exomedia_controls_video_loading);
        controlsContainer = findViewById(R.id.exomedia_controls_interactive_container);
        seekBar = findViewById(R.id.exomedia_controls_video_seek);
        registerButtons();
        initSeekBar();
    }

    /** The layout with the controls' views. */
    public abstract int getLayoutResource();

    /** Gives the seek bar its listener; subclasses set their own after calling this. */
    public void initSeekBar() {
    }

    private void registerButtons() {
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(v -> {
                if ((buttonListener == null || !buttonListener.onPlayPause()) && videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
            });
        }
        if (previousButton != null) {
            previousButton.setOnClickListener(v -> {
                if (buttonListener != null) {
                    buttonListener.onPrevious();
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(v -> {
                if (buttonListener != null) {
                    buttonListener.onNext();
                }
            });
        }
    }

    public void setButtonListener(VideoControlsButtonListener listener) {
        buttonListener = listener;
    }

    public void setSeekListener(VideoControlsSeekListener listener) {
        seekListener = listener;
    }

    public void setTitle(CharSequence title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        if (subTitleTextView != null) {
            subTitleTextView.setText(subTitle);
        }
    }

    public void setPlayPauseDrawables(Drawable playDrawable, Drawable pauseDrawable) {
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        updatePlaybackState(videoView != null && videoView.isPlaying());
    }

    public void setPreviousDrawable(Drawable drawable) {
        if (previousButton != null) {
            previousButton.setImageDrawable(drawable);
        }
    }

    public void setNextDrawable(Drawable drawable) {
        if (nextButton != null) {
            nextButton.setImageDrawable(drawable);
        }
    }

    public void setPreviousButtonEnabled(boolean enabled) {
        if (previousButton != null) {
            previousButton.setEnabled(enabled);
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void setPreviousButtonRemoved(boolean removed) {
        if (previousButton != null) {
            previousButton.setVisibility(removed ? GONE : VISIBLE);
        }
    }

    public void setNextButtonRemoved(boolean removed) {
        if (nextButton != null) {
            nextButton.setVisibility(removed ? GONE : VISIBLE);
        }
    }

    /** How long the controls stay after an interaction, in milliseconds. */
    public void setHideDelay(long delay) {
        hideDelay = delay;
    }

    @Override
    public void hide() {
        if (controlsContainer != null) {
            controlsContainer.setVisibility(GONE);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(isLoading ? VISIBLE : GONE);
        }
        if (playPauseButton != null) {
            playPauseButton.setVisibility(isLoading ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public void updatePlaybackState(boolean isPlaying) {
        if (playPauseButton != null) {
            Drawable drawable = isPlaying ? pauseDrawable : playDrawable;
            if (drawable != null) {
                playPauseButton.setImageDrawable(drawable);
            }
        }
        updateTimeline();
    }

    /** Shows the video's position and duration in the time texts and the seek bar. */
    public void updateTimeline() {
        if (videoView == null) {
            return;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(formatTime(position));
        }
        if (endTimeTextView != null) {
            endTimeTextView.setText(formatTime(duration));
        }
        if (seekBar != null) {
            // This package's VideoView always gives a duration of 0, so the seek bar's max is 0
            // and the end time reads 0:00.
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
        }
    }

    private static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onAttachedToView(VideoView view) {
        videoView = view;
        updatePlaybackState(view.isPlaying());
    }

    @Override
    public void onDetachedFromView(VideoView view) {
        if (videoView == view) {
            videoView = null;
        }
    }
}
