/*
 * Plays one video with the platform VideoView and a MediaController, looping it and starting once
 * it is prepared. onCreate reads its arguments under the keys defined in
 * MMNativeVideoPlayerFragment, so callers must build the arguments with those keys. onCreateView
 * builds the player once and keeps rootView for later calls, and onPause pauses playback.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.list.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cache.VideoCache;

import com.bc3ts.baoliao.R;

public class MMNativeVideoPlayerFragment2 extends BaseFragment {

    // Binding

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.videoView)
    VideoView mVideoView;

    @BindView(R.id.imageView_play)
    View mViewPlay;

    public View rootView;
    public Context activity;
    public String videoUrl = "";
    public String imageUrl = "";
    public long videoTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Keys are shared with MMNativeVideoPlayerFragment; an absent key leaves the field's
        // default.
        if(bundle != null && bundle.containsKey(MMNativeVideoPlayerFragment.KEY_VIDEO_URL)) {
            videoUrl = bundle.getString(MMNativeVideoPlayerFragment.KEY_VIDEO_URL);
        }

        if(bundle != null && bundle.containsKey(MMNativeVideoPlayerFragment.KEY_IMAGE_URL)) {
            imageUrl = bundle.getString(MMNativeVideoPlayerFragment.KEY_IMAGE_URL);
        }

        if(bundle != null && bundle.containsKey(MMNativeVideoPlayerFragment.KEY_VIDEO_TIME)) {
            videoTime = bundle.getLong(MMNativeVideoPlayerFragment.KEY_VIDEO_TIME);
        }

        activity = getActivity();
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, @Nullable final ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        activity = getActivity();

        // Setup runs only while rootView is null; later calls reuse the same view and player.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_native_video_player2, container, false);

            ButterKnife.bind(this, rootView);

            // show view
            mVideoView.setVisibility(View.VISIBLE);

            // video control
            mediaController = new MediaController(activity);
            mVideoView.setMediaController(mediaController);
            // The player is given whatever VideoCache returns for videoUrl, not videoUrl itself.
            mVideoView.setVideoPath(VideoCache.getInstance().getProxyUrl(videoUrl));

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // setLooping needs the MediaPlayer, which is only handed over in this
                    // callback, so looping is switched on here as playback starts.
                    mVideoView.start();
                    mp.setLooping(true);
                }
            });

            mVideoView.requestFocus();

            // Play Video Button
            mViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mVideoView.start();
                    mViewPlay.setVisibility(View.GONE);

                }
            });
            // Hidden at once, because onPrepared starts playback.
            mViewPlay.setVisibility(View.GONE);

            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }

        // Detach the cached view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();

        // Removing the reused view from its old parent avoids the exception thrown when adding a
        // view that already has one.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public MediaController mediaController;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause () {
        super.onPause();

        // Null check covers a pause before the view was ever bound.
        if(mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume () {
        super.onResume();
    }
}
