package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Player;
import com.squareup.picasso.Picasso;

import app.list.BaseFragment;

import parser.YoutubeHLSUrlParser;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;
import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore;

import app.player.VideoControls;

/**
 * Plays one video with a preview image; the URL passes through the HLS parser before playback.
 */
public class VideoPlayerFragment extends BaseFragment {
    public View rootView;
    public VideoView videoView;
    public ProgressBar progressBar;
    public Context context;
    public VideoControlsMobile controls;

    public View playButton;

    public String videoUrl = "";
    public String imageUrl = "";
    public long videoTime = 0;

    /** Runs once, when the video first starts playing. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    public void setCallback(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        this.callback = callback;
    }

    public static VideoPlayerFragment newInstance(String videoUrl, String imageUrl) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("KEY_VIDEO_URL", videoUrl);
        args.putString("KEY_IMAGE_URL", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("KEY_VIDEO_URL")) {
            videoUrl = arg.getString("KEY_VIDEO_URL");
        }

        if (arg != null && arg.containsKey("KEY_IMAGE_URL")) {
            imageUrl = arg.getString("KEY_IMAGE_URL");
        }

        // KEY_VIDEO_TIME is read when present, but newInstance never sets it, so videoTime stays 0
        // unless a caller adds it.
        if (arg != null && arg.containsKey("KEY_VIDEO_TIME")) {
            videoTime = arg.getLong("KEY_VIDEO_TIME");
        }

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        context = getActivity();
        // The inflated view is kept across view recreation, so listeners and player setup run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_native_video_player, container, false);

            videoView = (VideoView) rootView.findViewById(R.id.videoView);
            playButton = rootView.findViewById(R.id.imageView_play);
            progressBar = rootView.findViewById(R.id.progressBar);

            videoView.setVisibility(View.VISIBLE);

            // The preview image loads only when a URL was given; an empty or null URL leaves the
            // preview blank.
            if (!TextUtils.isEmpty(imageUrl)) {
                videoView.getPreviewImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .centerCrop()
                        .into(videoView.getPreviewImageView());
            }

            controls = new VideoControls(context);
            videoView.setControls((VideoControlsCore) controls);

            videoView.setVideoPath(YoutubeHLSUrlParser.getInstance().parseUrl(videoUrl));
            // repeat the current video
            videoView.setRepeatMode(Player.REPEAT_MODE_ONE);
            videoView.requestFocus();

            playButton.setOnClickListener(v -> {
                // start playback
                videoView.start();
                playButton.setVisibility(View.GONE);
            });

            // The play button is hidden at once because playback starts by itself when the video
            // is prepared.
            playButton.setVisibility(View.GONE);

            // Playback starts automatically as soon as the source is ready.
            videoView.setOnPreparedListener(() -> {
                videoView.start();
                if (callback != null) {
                    callback.invoke();
                    callback = null;
                }
            });

            videoView.setOnCompletionListener(() -> {

            });
        }

        // A reused rootView may still be attached to the previous container; it must be detached
        // before it is returned or adding it again fails.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // release the player
            videoView.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The view may never have been created, so the null check guards onPause before
        // onCreateView.
        if (videoView != null) {
            // pause playback
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
