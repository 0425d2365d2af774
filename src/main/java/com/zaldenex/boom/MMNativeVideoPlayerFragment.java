/*
 * Plays a single video in an ExoMedia VideoView, looping it and starting as soon as it is
 * prepared. newInstance stores the video and preview image URLs in the arguments, and onCreate
 * reads them back. onCreateView builds the player once: it shows the preview image, attaches
 * mobile controls and hands the player the URL obtained from VideoCache. The inflated view is kept
 * in rootView and reused on later onCreateView calls. onPause pauses playback and onDestroy
 * releases the player.
 */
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

import app.list.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cache.VideoCache;

import com.bc3ts.baoliao.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Player;
import com.squareup.picasso.Picasso;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsCore;
import com.devbrackets.android.exomedia.ui.widget.VideoControls;

public class MMNativeVideoPlayerFragment extends BaseFragment {

    // for static init
    public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";
    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
    /**
     * Read in onCreate but not written by newInstance, so videoTime stays 0 unless a caller puts
     * it in the arguments itself.
     */
    public static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";

    // Binding

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.videoView)
    VideoView mVideoView;

    @BindView(R.id.imageView_play)
    View mViewPlay;

    public View rootView;
    public Context activity;
    /**
     * These defaults stay when the matching argument key is absent.
     */
    public String videoUrl = "";
    public String imageUrl = "";
    public long videoTime = 0;

    /**
     * Values go through the arguments Bundle because Android restores a fragment's arguments when
     * it re-creates the fragment.
     */
    public static MMNativeVideoPlayerFragment newInstance (String videoUrl, String imageUrl) {
        MMNativeVideoPlayerFragment fragment = new MMNativeVideoPlayerFragment();

        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_URL, videoUrl);
        args.putString(KEY_IMAGE_URL, imageUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is checked on its own, so a missing key keeps that field's default;
        // getArguments is null when no arguments were set.
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(KEY_VIDEO_URL)) {
            videoUrl = bundle.getString(KEY_VIDEO_URL);
        }

        if(bundle != null && bundle.containsKey(KEY_IMAGE_URL)) {
            imageUrl = bundle.getString(KEY_IMAGE_URL);
        }

        if(bundle != null && bundle.containsKey(KEY_VIDEO_TIME)) {
            videoTime = bundle.getLong(KEY_VIDEO_TIME);
        }

        activity = getActivity();
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, @Nullable final ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        activity = getActivity();

        // rootView is kept after the first call, so binding, listeners and player setup happen
        // only once and later calls reuse the same player.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_native_video_player, container, false);

            ButterKnife.bind(this, rootView);

            // show view
            mVideoView.setVisibility(View.VISIBLE);

            // show thumb if there's one
            if(!TextUtils.isEmpty(imageUrl)) {
                // A null or empty URL skips the preview; fit() waits for the image view's size,
                // and centerCrop then fills it.
                mVideoView.getPreviewImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.get()
                        .load(imageUrl)
                        .fit()
                        .centerCrop()
                        .into(mVideoView.getPreviewImageView());
            }

            // setup exoplayer
            mediaControls = new VideoControlsMobile(activity);
            mVideoView.setControls((VideoControlsCore) mediaControls);

            // for cache
            final String uri = VideoCache.getInstance().getProxyUrl(videoUrl);
            mVideoView.setVideoPath(uri);
            // REPEAT_MODE_ONE makes the player restart the same video when it reaches the end.
            mVideoView.setRepeatMode(Player.REPEAT_MODE_ONE);
            mVideoView.requestFocus();

            // Play Video Button
            mViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mVideoView.start();
                    mViewPlay.setVisibility(View.GONE);

                }
            });

            // The play button starts hidden, since playback begins on its own in onPrepared.
            mViewPlay.setVisibility(View.GONE);

            mVideoView.setOnPreparedListener(new com.devbrackets.android.exomedia.listener.OnPreparedListener() {
                @Override
                public void onPrepared () {

                    // Autoplay once the media is ready.
                    mVideoView.start();

                }
            });

            mVideoView.setOnCompletionListener(new com.devbrackets.android.exomedia.listener.OnCompletionListener() {
                @Override
                public void onCompletion() {
                }
            });
        }

        // Detach the cached view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();

        // A view that still has a parent cannot be added to another ViewGroup, so the reused
        // rootView is removed from its old container before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public VideoControls mediaControls;

    @Override
    public void onDestroy() {
        // Null until onCreateView has bound the views; release frees the player.
        if(mVideoView != null) {
            mVideoView.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause () {
        super.onPause();

        // Null check covers a pause before the view was ever created.
        if(mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume () {
        super.onResume();
    }
}
