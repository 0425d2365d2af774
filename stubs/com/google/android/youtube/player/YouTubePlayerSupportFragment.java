/*
 * Initialization ignores the key and always succeeds, synchronously, once both initialize and
 * onStart have run with the view made; wasRestored is always false.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube player API's YouTubePlayerSupportFragment: shows a YouTubePlayerView;
 * once initialized and started, it hands the view's player to the listener as ready.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayerView playerView;
    private YouTubePlayer.OnInitializedListener pendingListener;

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pendingListener = listener;
        deliverPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new YouTubePlayerView(inflater.getContext());
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        deliverPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playerView = null;
    }

    private void deliverPlayer() {
        if (pendingListener == null || playerView == null || !isAdded()) {
            return;
        }
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        listener.onInitializationSuccess(this, playerView.player, false);
    }
}
