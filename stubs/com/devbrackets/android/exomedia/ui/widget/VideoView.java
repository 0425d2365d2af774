package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

/**
 * Stand-in for ExoMedia's VideoView: a black video area with a preview image and the controls set
 * on it. It decodes nothing: setting a video reports it prepared (on the next main-loop turn),
 * start and pause switch the playing state, a seek moves the position and reports the seek done.
 * The duration is not known (0), so playback never reaches an end by itself.
 */
public class VideoView extends RelativeLayout {

    private final ImageView previewImageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoControlsCore controls;
    private OnPreparedListener onPreparedListener;
    /**
     * Stored only: nothing here calls the completion or error listener, while ExoMedia calls them
     * when a video ends or fails to load.
     */
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompletionListener onSeekCompletionListener;
    private Uri videoUri;
    private boolean playing;
    private long position;
    private int repeatMode;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        previewImageView = new ImageView(context);
        addView(previewImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    public void setControls(VideoControlsCore newControls) {
        if (controls != null) {
            controls.onDetachedFromView(this);
            if (controls instanceof View) {
                removeView((View) controls);
            }
        }
        controls = newControls;
        if (controls instanceof View) {
            addView((View) controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (controls != null) {
            controls.onAttachedToView(this);
        }
    }

    /** The controls when they are a VideoControls view, else null. */
    public VideoControls getVideoControls() {
        return controls instanceof VideoControls ? (VideoControls) controls : null;
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        playing = false;
        position = 0;
        if (uri == null) {
            return;
        }
        if (controls != null) {
            controls.setLoading(true);
        }
        // Reports prepared for any non-null URI, even one that names no file, where ExoMedia would
        // report an error instead.
        handler.post(() -> {
            if (uri != videoUri) {
                return;
            }
            if (controls != null) {
                controls.setLoading(false);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    /** Repeat mode of the player (1 repeats one video); with no end reached it changes nothing. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void start() {
        if (videoUri == null || playing) {
            return;
        }
        playing = true;
        if (controls != null) {
            controls.updatePlaybackState(true);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (controls != null) {
            controls.updatePlaybackState(false);
        }
    }

    /** Stops playback and lets go of the video. */
    public void release() {
        playing = false;
        videoUri = null;
        position = 0;
        if (controls != null) {
            controls.updatePlaybackState(false);
        }
    }

    public void seekTo(long milliseconds) {
        position = Math.max(0, milliseconds);
        if (controls instanceof VideoControls) {
            ((VideoControls) controls).updateTimeline();
        }
        handler.post(() -> {
            if (onSeekCompletionListener != null) {
                onSeekCompletionListener.onSeekComplete();
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Always 0 here, where ExoMedia gives the loaded video's length.
     */
    public long getDuration() {
        return 0;
    }

    /**
     * The position does not move forward while playing. It changes only through seekTo or a new
     * video.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        onSeekCompletionListener = listener;
    }
}
